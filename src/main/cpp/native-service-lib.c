/*
 * native-service-lib: the request signature sent as the sdk-signature header.
 * nativeInitialize makes the state that nativeGenerateSignature reads; the signature is a
 * hash of the package name, the SDK version and the app mode, as 32 hex digits.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>

typedef struct {
    uint64_t seeds[2];
} SignatureState;

static uint64_t mix(uint64_t hash, const char *text) {
    for (const unsigned char *c = (const unsigned char *) text; *c; c++) {
        hash = (hash ^ *c) * 0x100000001b3ULL;
    }
    /* A separator, so that ("ab", "c") and ("a", "bc") differ. */
    return (hash ^ 0x1f) * 0x100000001b3ULL;
}

JNIEXPORT jlong JNICALL
Java_vn_tormerel_services_internal_ServiceNative_nativeInitialize(JNIEnv *env, jobject thiz) {
    SignatureState *state = malloc(sizeof(SignatureState));
    if (state == NULL) return -1;
    state->seeds[0] = 0xcbf29ce484222325ULL;
    state->seeds[1] = 0x84222325cbf29ce4ULL;
    return (jlong) (intptr_t) state;
}

JNIEXPORT jstring JNICALL
Java_vn_tormerel_services_internal_ServiceNative_nativeGenerateSignature(
        JNIEnv *env, jobject thiz, jlong handle, jstring appId, jstring sdkVersion, jstring appMode) {
    if (handle == -1) return (*env)->NewStringUTF(env, "");
    SignatureState *state = (SignatureState *) (intptr_t) handle;
    jstring parts[3] = {appId, sdkVersion, appMode};
    char out[33];
    for (int i = 0; i < 2; i++) {
        uint64_t hash = state->seeds[i];
        for (int p = 0; p < 3; p++) {
            const char *text = (*env)->GetStringUTFChars(env, parts[p], NULL);
            hash = mix(hash, text);
            (*env)->ReleaseStringUTFChars(env, parts[p], text);
        }
        snprintf(out + 16 * i, 17, "%016llx", (unsigned long long) hash);
    }
    return (*env)->NewStringUTF(env, out);
}
