/*
 * Stand-in for the phone's device layer: the JNI functions of the WAV player's IMA ADPCM
 * conversion, forwarding to device.Adpcm.
 */
#include "device.h"

#define WAV(T, name) JNIEXPORT T JNICALL Java_com_sonyericsson_mmedia_WAVPlayer_##name
#define AD "device/Adpcm"

WAV(jint, nativeSetupConvertImaAdpcm)(JNIEnv *env, jclass c,
        jbyteArray src, jint pos, jbyteArray buffer) {
    return DEV(Int, AD, "setup", "([BI[B)I", src, pos, buffer);
}

WAV(jint, nativeConvertImaAdpcm)(JNIEnv *env, jclass c,
        jbyteArray src, jint pos, jbyteArray buffer) {
    return DEV(Int, AD, "convert", "([BI[B)I", src, pos, buffer);
}

WAV(jboolean, nativeIsADPCMSupported)(JNIEnv *env, jclass c) {
    return DEV(Boolean, AD, "supported", "()Z");
}
