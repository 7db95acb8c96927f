/*
 * Observes every network request (focus pattern "*") and keeps the latest stats for each URL, up
 * to the configured sample count. Entries older than five minutes are dropped whenever new info
 * arrives. isNetworkHealthy reports healthy only when a full sample is present and every entry is
 * recent and at or above the speed threshold.
 */
package image;

import com.netease.epay.sdk.base.npm.NpmInfo;
import com.netease.epay.sdk.base.npm.NpmObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetworkMonitor2 implements NpmObserver {
    /**
     * Insertion order makes the first key the oldest. A URL seen again is removed and reinserted
     * at the end.
     */
    private Map<String, NetStats> recentRequests = new LinkedHashMap<>(8);


    private NetStats buildStats(NpmInfo info) {
        NetStats stats = new NetStats();
        stats.url = info.url;
        stats.callTime = info.callTime();
        long t1 = info.requestBodyTime(), t2 = info.responseBodyTime();
        // Speed is body size divided by body time, and a zero time divides by 1 instead. For
        // example, 2048 bytes in 4 gives 512, and 2048 bytes in 0 gives 2048.
        stats.upwardSpeed = t1 > 0 ? info.upwardBodySize / t1 : info.upwardBodySize / 1;
        stats.downwardSpeed = t2 > 0 ? info.downwardBodySize / t2 : info.downwardBodySize / 1;
        stats.totalSpeed = (t1 + t2) > 0 ? (info.upwardBodySize + info.downwardBodySize) / (t1 + t2) : (info.upwardBodySize + info.downwardBodySize) / 1;
        stats.timestamp = System.currentTimeMillis();
        return stats;
    }

    @Override
    public List<String> focusUrls() {
        return Collections.singletonList("*");
    }

    @Override
    public void onNpmInfo(NpmInfo info) {
        synchronized (NetworkMonitor2.class) {
            if (recentRequests.containsKey(info.url)) {
                recentRequests.remove(info.url);
            }
            // When the map is full, the oldest entry is evicted before the new one is added, so
            // the size never exceeds the sample count.
            if (recentRequests.size() >= NetMonitorConfig.getInstance().getSampleCount()) {
                recentRequests.remove(recentRequests.keySet().iterator().next());
            }

            // 超过5分钟的记录视为过期
            List<String> expiredKeys = new ArrayList<>();
            for (Map.Entry<String, NetStats> entry : recentRequests.entrySet()) {
                NetStats stats = entry.getValue();
                // 300000 ms is five minutes.
                if (System.currentTimeMillis() - stats.timestamp > 300000L) {
                    expiredKeys.add(entry.getKey());
                }
            }
            for (String key : expiredKeys) {
                recentRequests.remove(key);
            }
            NetStats stats = buildStats(info);
            recentRequests.put(info.url, stats);
        }
    }

    public boolean isNetworkHealthy() {
        // Having fewer samples than configured counts as unhealthy, so a fresh monitor reports
        // false.
        if (recentRequests.size() < NetMonitorConfig.getInstance().getSampleCount()) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long threshold = NetMonitorConfig.getInstance().getSpeedThreshold();
        for (NetStats stats : recentRequests.values()) {
            // Expiry is checked again here, because entries are pruned only when new info arrives.
            if (stats.totalSpeed < threshold || currentTime - stats.timestamp > 300000L) {
                return false;
            }
        }
        return true;
    }
}
