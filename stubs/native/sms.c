/*
 * Stand-in for the phone's messaging layer: the JNI functions of the sms natives, forwarding to
 * the Java device stand-in device.PhoneStack.
 */
#include "device.h"

#define PS "device/PhoneStack"
#define PSI(T, name) JNIEXPORT T JNICALL Java_com_sun_midp_io_j2me_sms_PhoneStackImpl_##name
#define SMS(name) PSI(jint, name)
#define MR(T, name) JNIEXPORT T JNICALL Java_com_sun_midp_io_j2me_sms_MessageReceiver_##name

SMS(checkFixedDialingNative)(JNIEnv *env, jclass c, jstring number) {
    return DEV(Int, PS, "checkFixedDialing", "(Ljava/lang/String;)I", number);
}

SMS(sendSmsNative)(JNIEnv *env, jclass c, jint client, jint conn, jstring dest,
                   jint dstPort, jint srcPort, jcharArray text, jbyteArray bytes) {
    return DEV(Int, PS, "send", "(IILjava/lang/String;II[C[B)I",
               client, conn, dest, dstPort, srcPort, text, bytes);
}

SMS(regClientNative)(JNIEnv *env, jclass c) {
    return DEV(Int, PS, "regClient", "()I");
}

SMS(regPortNative)(JNIEnv *env, jclass c, jint client, jint port) {
    return DEV(Int, PS, "regPort", "(II)I", client, port);
}

SMS(deRegPortNative)(JNIEnv *env, jclass c, jint port) {
    return DEV(Int, PS, "deRegPort", "(I)I", port);
}

SMS(checkPortNative)(JNIEnv *env, jclass c, jint port) {
    return DEV(Int, PS, "checkPort", "(I)I", port);
}

SMS(numOfSegmentsNative)(JNIEnv *env, jclass c, jcharArray text, jbyteArray bytes,
                         jint src, jint dst, jint enc) {
    return DEV(Int, PS, "segments", "([C[BIII)I", text, bytes, src, dst, enc);
}

SMS(sendAbortNative)(JNIEnv *env, jclass c, jint conn) {
    return DEV(Int, PS, "sendAbort", "(I)I", conn);
}

PSI(void, cleanupReceiveNative)(JNIEnv *env, jclass c) {
    DEV(Void, PS, "cleanupReceive", "()V");
}

PSI(void, resetSendAbortNative)(JNIEnv *env, jclass c) {
    DEV(Void, PS, "resetSendAbort", "()V");
}

MR(jint, waitForSmsNative)(JNIEnv *env, jclass c) {
    return DEV(Int, PS, "waitForSms", "()I");
}

MR(jint, receiveSmsNative)(JNIEnv *env, jobject self) {
    return DEV(Int, PS, "receive", "(Ljava/lang/Object;)I", self);
}
