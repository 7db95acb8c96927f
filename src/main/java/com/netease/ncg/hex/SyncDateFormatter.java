/*
 * Serialises format calls by locking on the shared SimpleDateFormat, whose internal state is not
 * thread-safe.
 */
package com.netease.ncg.hex;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SyncDateFormatter {
    public SimpleDateFormat format;

    public SyncDateFormatter(SimpleDateFormat format) {
        this.format = format;
    }

    public String format(Date date) {
        synchronized (format) {
            return format.format(date);
        }
    }
}
