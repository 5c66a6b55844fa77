/*
 * Stand-in for the phone's device layer: the JNI functions of the video players and the camera,
 * forwarding to device.VideoRenderer and device.Camera.
 */
#include "device.h"

#define VIDEO(T, name) JNIEXPORT T JNICALL Java_com_sonyericsson_mmedia_OPA_1VideoPlayer_##name
#define CAMERA(T, name) JNIEXPORT T JNICALL Java_com_sonyericsson_mmedia_CameraCapturePlayer_##name
#define LOC jint x, jint y, jint w, jint h, jint cx, jint cy, jint cw, jint ch
#define R "device/VideoRenderer"
#define C "device/Camera"

VIDEO(jint, nativeStart)(JNIEnv *env, jobject o, jint hnd, jstring file, jint from) {
    return DEV(Int, R, "start", "(ILjava/lang/String;I)I", hnd, file, from);
}

VIDEO(jint, nativeStop)(JNIEnv *env, jobject o, jint hnd) {
    return DEV(Int, R, "stop", "(I)I", hnd);
}

VIDEO(jint, nativeGetMediaTime)(JNIEnv *env, jobject o, jint hnd) {
    return DEV(Int, R, "mediaTime", "(I)I", hnd);
}

VIDEO(jint, nativeGetDuration)(JNIEnv *env, jobject o, jstring file) {
    return DEV(Int, R, "duration", "(Ljava/lang/String;)I", file);
}

VIDEO(void, nativeSetLoc)(JNIEnv *env, jobject o, jint hnd, LOC) {
    DEV(Void, R, "setLoc", "(IIIIIIIII)V", hnd, x, y, w, h, cx, cy, cw, ch);
}

VIDEO(void, nativeHide)(JNIEnv *env, jobject o, jint hnd) {
    DEV(Void, R, "hide", "(I)V", hnd);
}

CAMERA(jint, nativeSetupCamera)(JNIEnv *env, jobject o, jint hnd) {
    return DEV(Int, C, "setup", "(I)I", hnd);
}

CAMERA(jint, nativeStartViewFinder)(JNIEnv *env, jobject o, jint hnd) {
    return DEV(Int, C, "startViewFinder", "(I)I", hnd);
}

CAMERA(jint, nativeTakePicture)(JNIEnv *env, jobject o, jint hnd, jstring file) {
    return DEV(Int, C, "takePicture", "(ILjava/lang/String;)I", hnd, file);
}

CAMERA(void, nativeCloseCamera)(JNIEnv *env, jobject o, jint hnd) {
    DEV(Void, C, "release", "(IZ)V", hnd, JNI_TRUE);
}

CAMERA(void, nativeStopCamera)(JNIEnv *env, jobject o, jint hnd) {
    DEV(Void, C, "release", "(IZ)V", hnd, JNI_FALSE);
}

CAMERA(void, nativeSetLoc)(JNIEnv *env, jobject o, jint hnd, LOC) {
    DEV(Void, R, "setLoc", "(IIIIIIIII)V", hnd, x, y, w, h, cx, cy, cw, ch);
}

CAMERA(jint, nativeGetVideoColor)(JNIEnv *env, jobject o, jint hnd) {
    return DEV(Int, C, "color", "(I)I", hnd);
}

CAMERA(void, nativeHideViewFinder)(JNIEnv *env, jobject o, jint hnd) {
    DEV(Void, R, "hide", "(I)V", hnd);
}

CAMERA(jint, nativeGetDispW)(JNIEnv *env, jobject o) {
    return DEV(Int, C, "width", "()I");
}

CAMERA(jint, nativeGetDispH)(JNIEnv *env, jobject o) {
    return DEV(Int, C, "height", "()I");
}
