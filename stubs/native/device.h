/*
 * Stand-in for the phone's device layer: the JNI functions behind the project's native methods.
 * Each forwards to a static method of the Java device stand-in, package device.
 */
#include <jni.h>

jmethodID devMethod(JNIEnv *env, const char *cls, const char *name,
                    const char *sig, jclass *k);

/* Calls the static method name of the device class cls and gives back what it returns. */
#define DEV(T, cls, name, sig, ...) ({ jclass k_; \
    jmethodID m_ = devMethod(env, cls, name, sig, &k_); \
    (*env)->CallStatic##T##Method(env, k_, m_, ##__VA_ARGS__); })
