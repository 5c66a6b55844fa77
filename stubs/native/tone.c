/*
 * Stand-in for the phone's device layer: the JNI functions of the tone player, forwarding to
 * device.AudioServer. The single tone of playTone plays under handle 0, which no player has.
 */
#include "device.h"

JNIEXPORT void JNICALL
Java_com_sonyericsson_mmedia_TonePlayer_nativePlayFile(JNIEnv *env, jclass c, jint hnd,
        jstring file, jint type, jint loops, jint vol) {
    DEV(Void, "device/AudioServer", "play", "(ILjava/lang/String;III)V",
        hnd, file, type, loops, vol);
}

JNIEXPORT jboolean JNICALL
Java_com_sonyericsson_mmedia_TonePlayer_nativeIsMidiSynthFree(JNIEnv *env, jclass c) {
    return DEV(Boolean, "device/AudioServer", "synthFree", "()Z");
}

JNIEXPORT void JNICALL
Java_com_sonyericsson_mmedia_TonePlayer_nativeStopTone(JNIEnv *env, jclass c) {
    DEV(Void, "device/AudioServer", "stop", "(I)V", 0);
}
