/*
 * Stand-in for the phone's device layer: the JNI functions of the tone player, forwarding to
 * device.AudioServer. The single tone of playTone plays under handle 0, which no player has.
 */
#include "device.h"

#define TONE(T, name) JNIEXPORT T JNICALL Java_com_sonyericsson_mmedia_TonePlayer_##name
#define AS "device/AudioServer"

TONE(void, nativePlayFile)(JNIEnv *env, jclass c, jint hnd,
        jstring file, jint type, jint loops, jint vol) {
    DEV(Void, AS, "play", "(ILjava/lang/String;III)V",
        hnd, file, type, loops, vol);
}

TONE(jboolean, nativeIsMidiSynthFree)(JNIEnv *env, jclass c) {
    return DEV(Boolean, AS, "synthFree", "()Z");
}

TONE(void, nativeStopTone)(JNIEnv *env, jclass c) {
    DEV(Void, AS, "stop", "(I)V", 0);
}
