package com.netease.ncg.hex;

import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;

/**
 * Sends one batch of stats reports (a JSON array) to url, run on the reporter's worker thread.
 */
public final class RecordReportTask implements Runnable {
    public final ReporterImpl reporter;
    public final String body;
    public final String tag;
    public final String url;

    public RecordReportTask(ReporterImpl reporter, String body, String tag, String url) {
        this.reporter = reporter;
        this.body = body;
        this.tag = tag;
        this.url = url;
    }

    @Override
    public void run() {
        new ReporterRequest(reporter, body, tag, url).run();
    }
}
