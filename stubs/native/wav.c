/*
 * Stand-in for the phone's device layer: the JNI functions of the WAV player's IMA ADPCM
 * conversion, forwarding to device.Adpcm.
 */
#include "device.h"

JNIEXPORT jint JNICALL
Java_com_sonyericsson_mmedia_WAVPlayer_nativeSetupConvertImaAdpcm(JNIEnv *env, jclass c,
        jbyteArray src, jint pos, jbyteArray buffer) {
    return DEV(Int, "device/Adpcm", "setup", "([BI[B)I", src, pos, buffer);
}

JNIEXPORT jint JNICALL
Java_com_sonyericsson_mmedia_WAVPlayer_nativeConvertImaAdpcm(JNIEnv *env, jclass c,
        jbyteArray src, jint pos, jbyteArray buffer) {
    return DEV(Int, "device/Adpcm", "convert", "([BI[B)I", src, pos, buffer);
}

JNIEXPORT jboolean JNICALL
Java_com_sonyericsson_mmedia_WAVPlayer_nativeIsADPCMSupported(JNIEnv *env, jclass c) {
    return DEV(Boolean, "device/Adpcm", "supported", "()Z");
}
