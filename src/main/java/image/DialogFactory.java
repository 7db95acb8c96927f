package image;

import android.content.Context;

/**
 * Target-version check of the host app: records when the host targets a newer Android version
 * than the SDK was built for, since newer targets change platform behaviour the SDK relies on.
 */
public class DialogFactory implements Checker {
    private final Context context;
    private final int sdkTargetVersion;

    public DialogFactory(Context context, int sdkTargetVersion) {
        this.context = context;
        this.sdkTargetVersion = sdkTargetVersion;
    }

    @Override
    public void check(LogSink sink) {
        int hostTarget = context.getApplicationInfo().targetSdkVersion;
        if (hostTarget > sdkTargetVersion) {
            sink.add(new LogRecord("TargetVersion", "host targetSdkVersion " + hostTarget
                    + " is higher than sdk targetSdkVersion " + sdkTargetVersion));
        }
    }
}
