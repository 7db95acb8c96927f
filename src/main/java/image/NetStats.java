package image;

/**
 * One sample of NetworkMonitor2: durations in ms, speeds in bytes per ms, timestamp of the sample.
 */
public class NetStats {
    public String url;
    public long callTime;
    public long upwardSpeed;
    public long downwardSpeed;
    public long totalSpeed;
    public long timestamp;
}
