/*
 * Stand-in for the native library "cppvars" behind live.onlyp.hypersonic.StaticLoader.
 * The real library holds the app's hidden values (keys, hashes, server addresses); this one holds none of them:
 * every function returns an empty string, so the checks that compare with these values refuse and the hidden
 * servers stay unreachable.
 */
#include <jni.h>

static jstring empty(JNIEnv *env) { return (*env)->NewStringUTF(env, ""); }

JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_XPA1(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_XPA2(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_XPA3(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_SCACC(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_SCAP(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_SCASC(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_SCAF(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_SCAFA(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_SCAL(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_SCAT(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_SCAMC(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_SCAMM(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_SCAPP(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_TMDBW1920(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_TMDBORIG(JNIEnv *env, jclass cls) { return empty(env); }
JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_SCAVV(JNIEnv *env, jclass cls, jstring s) { return empty(env); }
JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_SCAV(JNIEnv *env, jclass cls, jstring s) { return empty(env); }
JNIEXPORT jstring JNICALL Java_live_onlyp_hypersonic_StaticLoader_SCAD(JNIEnv *env, jclass cls, jstring s) { return empty(env); }
