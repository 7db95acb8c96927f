/*
 * Orders media server responses for sorting. Kind 0 puts the highest maxScore first, and kind 1
 * puts the lowest latencyMs first. The difference is cast to int to give the comparison result.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.net.MediaServerResponse;

import java.util.Comparator;

public final class ScoreComparator<T> implements Comparator<T> {
  public static final ScoreComparator BY_MAX_SCORE = new ScoreComparator<>(0);
  public static final ScoreComparator BY_LATENCY = new ScoreComparator<>(1);

  public final int kind;

  @Override
  public final int compare(T o1, T o2) {
    switch (this.kind) {
      case 0:
        MediaServerResponse response1 = (MediaServerResponse) o1;
        MediaServerResponse response2 = (MediaServerResponse) o2;
        if (response1 == null) {
          Intrinsics.throwParameterIsNullException("o1");
          throw null;
        }
        if (response2 == null) {
          Intrinsics.throwParameterIsNullException("o2");
          throw null;
        }
        // Reversed operands give descending order. For example, maxScore 90 against 75 gives 75 -
        // 90 = -15, so the 90 entry sorts first.
        return (int) (response2.maxScore - response1.maxScore);
      case 1:
        MediaServerResponse r1 = (MediaServerResponse) o1;
        MediaServerResponse r2 = (MediaServerResponse) o2;
        if (r1 == null) {
          Intrinsics.throwParameterIsNullException("o1");
          throw null;
        }
        if (r2 == null) {
          Intrinsics.throwParameterIsNullException("o2");
          throw null;
        }
        // For example, latencyMs 40 against 55 gives -15, so the faster entry sorts first.
        return (int) (r1.latencyMs - r2.latencyMs);
      default:
        // Only 0 and 1 are handled; any other kind throws NullPointerException through throw null.
        throw null;
    }
  }

  public ScoreComparator(int i) {
    this.kind = i;
  }
}
