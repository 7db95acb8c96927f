/*
 * Helpers over a list of media server responses, used to choose a server. They look up an entry by
 * region, copy cached latency or UDP results onto each entry, check whether any entry passes, and
 * sort the list. The test method and the sort order come from the first entry. A null or empty
 * list gives -1 or false and is left untouched.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.net.MediaServerResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MediaServerListKt {
  /**
   * Returns getMaxScoreIndex of the first entry whose region matches. It returns -1 when nothing
   * matches or the list is null or empty.
   */
  public static final int findIndexByRegion(List<? extends MediaServerResponse> list,
      String region) {
    if (region == null) {
      Intrinsics.throwParameterIsNullException("region");
      throw null;
    }
    if (list != null && (!list.isEmpty())) {
      for (MediaServerResponse response : list) {
        if (Intrinsics.areEqual(region, response.region)) {
          return response.getMaxScoreIndex();
        }
      }
    }
    return -1;
  }

  /**
   * Copies latencies from data, keyed by pingUrl, into each entry's latencyMs. Returns true if any
   * valid URL had no cache entry. Entries with a null or empty pingUrl are skipped and do not
   * count as a miss.
   */
  public static final boolean applyCachedLatency(List<? extends MediaServerResponse> list,
      Map<String, Long> data, HashMap<String, Long> newValues) {
    boolean invalid;
    if (data == null) {
      Intrinsics.throwParameterIsNullException("data");
      throw null;
    }
    if (list == null || list.isEmpty()) {
      return false;
    }
    boolean hasMiss = false;
    for (MediaServerResponse response : list) {
      String pingUrl = response.pingUrl;
      if (pingUrl != null) {
        invalid = pingUrl.length() == 0;
      } else {
        invalid = true;
      }
      if (invalid) {
        Logger2.infoObjects("not valid ping url,skipping");
      } else if (data.containsKey(pingUrl)) {
        Long latency = data.get(pingUrl);
        // A key that is present with a null value leaves the entry unchanged and does not count as
        // a miss.
        if (latency != null) {
          long l = response.latencyMs = latency.longValue();
          // newValues, when given, collects only the latencies for which latencyPass holds.
          if (newValues != null && response.latencyPass()) {
            newValues.put(pingUrl, l);
          }
        }
      } else {
        Logger2.info("find url not in cache", pingUrl);
        hasMiss = true;
      }
    }
    return hasMiss;
  }

  /**
   * Returns true if any entry found no matching UDP result. Every entry is still updated; the loop
   * does not stop at the first failure.
   */
  public static final boolean applyUdpResults(List<? extends MediaServerResponse> list,
      Map<String, NetworkTestResult> udpResults) {
    if (udpResults == null) {
      Intrinsics.throwParameterIsNullException("data");
      throw null;
    } else if (list == null || list.isEmpty()) {
      return false;
    } else {
      boolean hasInvalid = false;
      for (MediaServerResponse response : list) {
        if (!response.updateUdpRet(udpResults)) {
          Logger2.infoObjects("no udp data match", response);
          hasInvalid = true;
        }
      }
      return hasInvalid;
    }
  }

  /**
   * The method is taken from the first entry only. A null list, an empty list or a null field
   * falls back to "ping".
   */
  public static final String getNetworkTestMethod(List<? extends MediaServerResponse> list) {
    if (list != null && !list.isEmpty()) {
      String str = ((MediaServerResponse) list.get(0)).networkTestMethod;
      if (str != null) {
        return str;
      }
    }
    return "ping";
  }

  public static final boolean anyPass(List<? extends MediaServerResponse> list) {
    if (list != null && (!list.isEmpty())) {
      Iterator<? extends MediaServerResponse> it = list.iterator();
      while (it.hasNext()) {
        if (it.next().pass()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Decided by the first entry alone, the same rule getNetworkTestMethod uses.
   */
  public static final boolean isUdpTest2(List<? extends MediaServerResponse> list) {
    if (list == null || list.isEmpty()) {
      return false;
    }
    return ((MediaServerResponse) list.get(0)).isUdpTest();
  }

  /**
   * Sorts in place: by maxScore, highest first, for UDP tests, and otherwise by latencyMs, lowest
   * first.
   */
  public static final void sortByPreference(List<? extends MediaServerResponse> list) {
    if (list != null && (!list.isEmpty())) {
      Collections.sort(list,
          isUdpTest2(list) ? ScoreComparator.BY_MAX_SCORE : ScoreComparator.BY_LATENCY);
    }
  }
}
