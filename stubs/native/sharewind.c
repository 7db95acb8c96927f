/*
 * Stand-in for libsharewind.so: the Weibo SDK's device-identity library, loaded by com.weibo.ssosdk.WeiboSsoSdk.
 * No Weibo identity service is reachable here, so riseWind makes no identity and answers null, which the SDK
 * takes as "no id yet". build.sh builds it for the host (x86 or Arm).
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}

JNIEXPORT jstring JNICALL Java_com_weibo_ssosdk_WeiboSsoSdk_riseWind(JNIEnv *env, jobject self, jstring a, jstring b,
        jstring c, jstring d, jstring e, jstring f, jstring g, jstring h, jstring i, jstring j, jint k, jint l) {
    (void) env; (void) self; (void) a; (void) b; (void) c; (void) d; (void) e; (void) f; (void) g; (void) h;
    (void) i; (void) j; (void) k; (void) l;
    return NULL;
}
