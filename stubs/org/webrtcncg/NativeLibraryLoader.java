// Stand-in for the streaming engine's (org.webrtcncg) NativeLibraryLoader.
package org.webrtcncg;

public interface NativeLibraryLoader {
    /** Loads the named native library; true when it is loaded. */
    boolean load(String name);
}
