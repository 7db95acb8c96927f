// Stand-in for the streaming engine's (org.webrtcncg) NativeLibrary: the load-once lock and flag,
// and the default loader (System.loadLibrary).
package org.webrtcncg;

public class NativeLibrary {
    /** Lock guarding the one load per process. */
    public static final Object a = new Object();
    /** True once the engine library is loaded. */
    public static boolean b;

    public static class DefaultLoader implements NativeLibraryLoader {
        @Override
        public boolean load(String name) {
            Logging.log(Logging.Severity.LS_INFO, "NativeLibrary", "Loading library: " + name);
            try {
                System.loadLibrary(name);
                return true;
            } catch (UnsatisfiedLinkError e) {
                Logging.e("NativeLibrary", "Failed to load native library: " + name, e);
                return false;
            }
        }
    }
}
