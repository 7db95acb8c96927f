package image;

import com.netease.epay.sdk.base.qconfig.ConfigQuery;
import com.netease.epay.sdk.base.qconfig.IConfigFromJson;

import org.json.JSONObject;

/**
 * Settings of NetworkMonitor2, read from the remote config
 * {"sampleCount": n, "speedThreshold": bytes per ms}. Until a config is read the defaults apply
 * and every getInstance queries again.
 */
public class NetMonitorConfig implements IConfigFromJson {
    private static NetMonitorConfig instance;

    private int sampleCount = 3;
    private long speedThreshold = 50;
    private boolean initFlag;

    public static NetMonitorConfig getInstance() {
        if (instance != null) {
            return instance;
        }
        NetMonitorConfig config = new NetMonitorConfig();
        ConfigQuery.getInstance().queryCfg("EP_SDK_AOS_Net_Monitor_Config", config);
        if (config.initFlag) {
            instance = config;
        }
        return config;
    }

    /**
     * Number of recent requests kept, and needed before the network counts as healthy.
     */
    public int getSampleCount() {
        return sampleCount;
    }

    /**
     * Lowest total speed, in bytes per ms, of a healthy sample.
     */
    public long getSpeedThreshold() {
        return speedThreshold;
    }

    @Override
    public IConfigFromJson json(JSONObject conf) {
        if (conf != null) {
            sampleCount = conf.optInt("sampleCount", sampleCount);
            speedThreshold = conf.optLong("speedThreshold", speedThreshold);
            initFlag = true;
        }
        return this;
    }
}
