/*
 * Stand-in for the phone's device layer: the JNI functions of the audio players and their temp
 * storage, forwarding to device.Device, device.EventQueue and device.AudioServer.
 */
#include "device.h"

JNIEXPORT jstring JNICALL
Java_com_sonyericsson_mmedia_SEMCPlayer_nativeGetTempStorageFileName(JNIEnv *env, jclass c,
        jint size, jstring type) {
    return DEV(Object, "device/Device", "tempFile", "(ILjava/lang/String;)Ljava/lang/String;",
               size, type);
}

JNIEXPORT void JNICALL
Java_com_sonyericsson_mmedia_SEMCPlayer_nativeRemoveTempStorageFile(JNIEnv *env, jclass c,
        jstring name) {
    DEV(Void, "device/Device", "removeFile", "(Ljava/lang/String;)V", name);
}

JNIEXPORT void JNICALL
Java_com_sonyericsson_mmedia_SEMCPlayer_nativeInitializeClass(JNIEnv *env, jclass c) {
    DEV(Void, "device/EventQueue", "init", "()V");
}

JNIEXPORT jobject JNICALL
Java_com_sonyericsson_mmedia_SEMCPlayer_nativeGetSecurityToken(JNIEnv *env, jclass c) {
    return DEV(Object, "device/Device", "securityToken",
               "()Lcom/sun/midp/security/SecurityToken;");
}

JNIEXPORT void JNICALL
Java_com_sonyericsson_mmedia_AC_1ServerPlayer_nativePlayFile(JNIEnv *env, jclass c, jint hnd,
        jstring file, jint type, jint loops, jint vol) {
    DEV(Void, "device/AudioServer", "play", "(ILjava/lang/String;III)V",
        hnd, file, type, loops, vol);
}

JNIEXPORT void JNICALL
Java_com_sonyericsson_mmedia_AC_1ServerPlayer_nativeStopPlay(JNIEnv *env, jclass c, jint hnd) {
    DEV(Void, "device/AudioServer", "stop", "(I)V", hnd);
}

JNIEXPORT jint JNICALL
Java_com_sonyericsson_mmedia_AC_1ServerPlayer_nativeGetMediaTime(JNIEnv *env, jclass c,
        jint hnd) {
    return DEV(Int, "device/AudioServer", "mediaTime", "(I)I", hnd);
}

JNIEXPORT jint JNICALL
Java_com_sonyericsson_mmedia_AC_1ServerPlayer_nativeSetLevel(JNIEnv *env, jclass c, jint hnd,
        jint level) {
    return DEV(Int, "device/AudioServer", "setLevel", "(II)I", hnd, level);
}

JNIEXPORT void JNICALL
Java_com_sonyericsson_mmedia_AC_1ServerPlayer_nativeSetStopTime(JNIEnv *env, jclass c,
        jint hnd, jint stop) {
    DEV(Void, "device/AudioServer", "setStopTime", "(II)V", hnd, stop);
}
