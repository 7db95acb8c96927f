// Stand-in for the streaming engine's (org.webrtcncg) ContextUtils: the application context it was initialized with.
package org.webrtcncg;

import android.content.Context;

public class ContextUtils {
    public static Context a;
}
