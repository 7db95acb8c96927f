/*
 * Accepts file names in one directory whose embedded key lies in an inclusive string range from
 * startKey to endKey.
 */
package com.netease.ncg.hex;

import java.io.File;
import java.io.FilenameFilter;

public final class TimeRangeFileFilter implements FilenameFilter 
{
    public final File directory;
    public final String startKey;
    public final String endKey;

    @Override
    public boolean accept(File file, String str) 
    {
        Preconditions.checkNotNullExpressionValue(file, "dir");
        // Only names listed from this exact directory pass; both paths are compared in absolute
        // form.
        if (!Preconditions.areEqual(file.getAbsolutePath(), directory.getAbsolutePath())) 
        {
            return false;
        }
        Preconditions.checkNotNullExpressionValue(str, "name");
        // The key is the text between the first '_' and the last '.', compared as strings, e.g.
        // "app_0005.log" gives "0005", accepted for keys "0003" to "0009"; with no '_' the key
        // starts at the beginning of the name.
        int iStartIndex = str.indexOf('_') + 1;
        int iEndIndex = str.lastIndexOf('.');
        Comparable time = str.substring(iStartIndex, iEndIndex);
        Preconditions.checkNotNullExpressionValue(time, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        return (time.compareTo(this.startKey) >= 0) && (time.compareTo(this.endKey) <= 0);
    }

    public TimeRangeFileFilter(File file, String startKey, String endKey) 
    {
        this.directory = file;
        this.startKey = startKey;
        this.endKey = endKey;
    }
}
