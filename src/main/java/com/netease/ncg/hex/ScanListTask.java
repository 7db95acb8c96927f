/*
 * A Runnable that replaces a list's contents with the parts of a comma-separated string.
 */
package com.netease.ncg.hex;

import java.util.List;

public final class ScanListTask implements java.lang.Runnable
{
    public final List list;
    public final String text;
    
    public ScanListTask(final List list, final String text) {
        this.list = list;
        this.text = text;
    }
    
    @Override
    public final void run() {
        // Clearing first means a null or empty string leaves the list empty rather than stale.
        this.list.clear();
        final String text = this.text;
        if (text == null || text.length() == 0) {
            return;
        }
        // Entries may be separated by an ASCII or a full-width comma
        for (final String s : (List<String>) StringUtils.split(this.text, new String[] { ",", "\uff0c" }, false, 0, 6)) {
            this.list.add(s);
        }
    }
}
