/*
 * Stand-in for libsec-lib.so: the payment SDK's security library, loaded by com.netease.epay.brick.seclib.Reh; nothing in the app calls the Reh methods that use its native methods, and they are not here.
 * It only has to load, so it exports nothing but JNI_OnLoad. build.sh builds it for the host (x86 or Arm).
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
