/*
 * Stand-in for the game's native side and the cocos2d-x engine (libgame.so, C++ built apart from
 * this project). It implements the native methods that the Java side calls back and logs, through
 * android.util.Log under the tag "game", all that each one receives, so that a run shows what
 * reached the game. No game or renderer runs here.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define TAG "game"
#define LINE_SIZE 4096

static void log_line(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, TAG);
    jstring msg = (*env)->NewStringUTF(env, text);
    (*env)->CallStaticIntMethod(env, log, d, tag, msg);
    (*env)->DeleteLocalRef(env, msg);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
}

static void append(char *line, const char *text) {
    strncat(line, text, LINE_SIZE - strlen(line) - 1);
}

/* Appends a Java string in quotes, or null. */
static void append_string(JNIEnv *env, char *line, jstring s) {
    if (s == NULL) {
        append(line, "null");
        return;
    }
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    append(line, "\"");
    append(line, chars);
    append(line, "\"");
    (*env)->ReleaseStringUTFChars(env, s, chars);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) {
        return JNI_ERR;
    }
    log_line(env, "libgame.so loaded");
    return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_PlatformHelper_nativeLoginCallback(JNIEnv *env, jclass cls,
        jint resultCode, jstring username, jstring password, jstring type, jobjectArray values) {
    char line[LINE_SIZE];
    snprintf(line, sizeof line, "nativeLoginCallback(%d, ", (int) resultCode);
    append_string(env, line, username);
    append(line, ", ");
    append_string(env, line, password);
    append(line, ", ");
    append_string(env, line, type);
    append(line, ", {");
    jsize count = values == NULL ? 0 : (*env)->GetArrayLength(env, values);
    for (jsize i = 0; i < count; i++) {
        jstring value = (jstring) (*env)->GetObjectArrayElement(env, values, i);
        append(line, i == 0 ? "" : ", ");
        append_string(env, line, value);
        (*env)->DeleteLocalRef(env, value);
    }
    append(line, "})");
    log_line(env, line);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_PlatformHelper_nativeLogoutCallback(JNIEnv *env, jclass cls) {
    log_line(env, "nativeLogoutCallback()");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_WXVoiceHelper_nativeOnVoiceFinish(JNIEnv *env, jclass cls,
        jstring text, jboolean data) {
    char line[LINE_SIZE] = "nativeOnVoiceFinish(";
    append_string(env, line, text);
    append(line, data ? ", true)" : ", false)");
    log_line(env, line);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_WXVoiceHelper_nativeOnVolumeChanged(JNIEnv *env, jclass cls,
        jint volume) {
    char line[LINE_SIZE];
    snprintf(line, sizeof line, "nativeOnVolumeChanged(%d)", (int) volume);
    log_line(env, line);
}
