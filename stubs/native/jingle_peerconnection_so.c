/*
 * Stand-in for libjingle_peerconnection_so.so: the streaming engine's library, loaded by org.webrtcncg.NativeLibrary.DefaultLoader; the engine stand-in itself is Java, in stubs/org/webrtcncg.
 * It only has to load, so it exports nothing but JNI_OnLoad. build.sh builds it for the host (x86 or Arm).
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
