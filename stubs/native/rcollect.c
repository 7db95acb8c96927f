/*
 * Stand-in for librcollect.so: the payment SDK's data-collection library, loaded by com.netease.epay.brick.rcollect.utils.SoLoader.
 * It only has to load, so it exports nothing but JNI_OnLoad. build.sh builds it for the host (x86 or Arm).
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
