/*
 * Stand-in for libepay-crypto.so: the payment SDK's crypto library, loaded by com.netease.epay.brick.crypto.Crypto; nothing in the app calls Crypto's native methods, and they are not here.
 * It only has to load, so it exports nothing but JNI_OnLoad. build.sh builds it for the host (x86 or Arm).
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
