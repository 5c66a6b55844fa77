/*
 * Stand-in for the phone's device layer: the shared lookup and the media preferences native.
 */
#include "device.h"

jmethodID devMethod(JNIEnv *env, const char *cls, const char *name,
                    const char *sig, jclass *k) {
    *k = (*env)->FindClass(env, cls);
    return (*env)->GetStaticMethodID(env, *k, name, sig);
}

JNIEXPORT jint JNICALL
Java_com_sun_midp_MediaPrefs_getFeaturesFromMMediaConfiguration(JNIEnv *env, jclass c) {
    return DEV(Int, "device/Device", "features", "()I");
}
