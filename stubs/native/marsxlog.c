/*
 * Stand-in for libmarsxlog.so: the xlog logging library, loaded by com.netease.ncg.hex.NcgLogger before it uses the Xlog classes.
 * It only has to load, so it exports nothing but JNI_OnLoad. build.sh builds it for the host (x86 or Arm).
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
