package image;

import android.content.Context;
import android.os.Build;

/**
 * Min-version check of the host app: records when the host can be installed on an Android version
 * older than the SDK supports. The host's minSdkVersion is only readable from API 24 on.
 */
public class SdkVersionChecker implements Checker {
    private final Context context;
    private final int sdkMinVersion;

    public SdkVersionChecker(Context context, int sdkMinVersion) {
        this.context = context;
        this.sdkMinVersion = sdkMinVersion;
    }

    @Override
    public void check(LogSink sink) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int hostMin = context.getApplicationInfo().minSdkVersion;
            if (hostMin < sdkMinVersion) {
                sink.add(new LogRecord("MinVersion", "host minSdkVersion " + hostMin
                        + " is lower than sdk minSdkVersion " + sdkMinVersion));
            }
        }
    }
}
