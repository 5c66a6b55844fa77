/*
 * Stand-in for the phone's device layer: the JNI functions of the audio players and their temp
 * storage, forwarding to device.Device, device.EventQueue and device.AudioServer.
 */
#include "device.h"

#define AC(T, name) JNIEXPORT T JNICALL Java_com_sonyericsson_mmedia_AC_1ServerPlayer_##name
#define SEMC(T, name) JNIEXPORT T JNICALL Java_com_sonyericsson_mmedia_SEMCPlayer_##name
#define AS "device/AudioServer"
#define DV "device/Device"
#define EQ "device/EventQueue"

SEMC(jstring, nativeGetTempStorageFileName)(JNIEnv *env, jclass c,
        jint size, jstring type) {
    return DEV(Object, DV, "tempFile", "(ILjava/lang/String;)Ljava/lang/String;",
               size, type);
}

SEMC(void, nativeRemoveTempStorageFile)(JNIEnv *env, jclass c,
        jstring name) {
    DEV(Void, DV, "removeFile", "(Ljava/lang/String;)V", name);
}

SEMC(void, nativeInitializeClass)(JNIEnv *env, jclass c) {
    DEV(Void, EQ, "init", "()V");
}

SEMC(jobject, nativeGetSecurityToken)(JNIEnv *env, jclass c) {
    return DEV(Object, DV, "securityToken",
               "()Lcom/sun/midp/security/SecurityToken;");
}

AC(void, nativePlayFile)(JNIEnv *env, jclass c, jint hnd,
        jstring file, jint type, jint loops, jint vol) {
    DEV(Void, AS, "play", "(ILjava/lang/String;III)V",
        hnd, file, type, loops, vol);
}

AC(void, nativeStopPlay)(JNIEnv *env, jclass c, jint hnd) {
    DEV(Void, AS, "stop", "(I)V", hnd);
}

AC(jint, nativeGetMediaTime)(JNIEnv *env, jclass c,
        jint hnd) {
    return DEV(Int, AS, "mediaTime", "(I)I", hnd);
}

AC(jint, nativeSetLevel)(JNIEnv *env, jclass c, jint hnd,
        jint level) {
    return DEV(Int, AS, "setLevel", "(II)I", hnd, level);
}

AC(void, nativeSetStopTime)(JNIEnv *env, jclass c,
        jint hnd, jint stop) {
    DEV(Void, AS, "setStopTime", "(II)V", hnd, stop);
}
