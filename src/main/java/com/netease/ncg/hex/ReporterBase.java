package com.netease.ncg.hex;

import com.netease.android.cloudgame.enhance.analysis.ReportLevel;

import java.util.Map;

/**
 * The analytics reporter's type (ReporterImpl is the one implementation). Reporter, IReporter and
 * AnalyticsReporter are other names of it.
 */
public interface ReporterBase extends Reporter, IReporter, AnalyticsReporter {

    void reportUserV2(ReportLevel level, String event, Map<String, ?> params);

    void reportAction(ReportLevel level, String event);

    void reportNormalAction(String event);

    void reportClientError(int code, Map<String, ?> params);
}
