/*
 * Stand-in for libtools.so: the app's native string tools, loaded by com.netease.ncg.hex.NativeTools; the transform itself is Java, in com.netease.android.cloudgame.Tools.
 * It only has to load, so it exports nothing but JNI_OnLoad. build.sh builds it for the host (x86 or Arm).
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
