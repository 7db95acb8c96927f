/*
 * Contract for a named report item with a validity check and a parameter map.
 */
package com.netease.ncg.hex;

import java.util.Map;

public interface ReportPayload {
    String getName();

    boolean isValid();

    Map<String, Object> toParams();
}
