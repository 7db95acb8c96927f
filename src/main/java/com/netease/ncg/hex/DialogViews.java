/*
 * Groups references to a dialog's container, title and two buttons, along with two small nested
 * classes: Empty, which holds no state, and KeyTimestamp, an immutable pair of a string key and a
 * long timestamp.
 */
package com.netease.ncg.hex;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DialogViews 
{
    public static final class Empty 
    {
        public Empty() 
        {
        }
    }

    public static final class KeyTimestamp 
    {
        public final long timestamp;
        public final java.lang.String key;

        public KeyTimestamp(java.lang.String key, long timestamp) 
        {
            this.key = key;
            this.timestamp = timestamp;
        }
    }

    public LinearLayout container;
    public TextView titleView;
    public Button confirmButton;
    public Button cancelButton;
}
