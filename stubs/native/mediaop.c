/*
 * Stand-in for the native media engine behind com.zenbeza.controller.media.MediaOpJNI (libmediaop):
 * no audio is captured, encoded, sent or played. It exports every native method of MediaOpJNI,
 * keeps the sessions, speakers and listeners it is asked to create with their mute and record
 * flags, and answers as the engine would: a positive id for what it creates, 0 for success and
 * -1 for an unknown session or handle. Built by the Maven build with gcc against the JDK's JNI
 * headers (target/native/libmediaop.so).
 */
#include <jni.h>
#include <string.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_zenbeza_controller_media_MediaOpJNI_##name
#define MAX_SESSIONS 64

typedef struct {
    int used, process_id, local_port, speak, listen, speaking, listening, muted, recording;
} session_t;

static session_t sessions[MAX_SESSIONS + 1]; /* index = session id, 0 unused */
static int initialized, default_codec, next_player;

static session_t *find(jlong id) {
    return (id > 0 && id <= MAX_SESSIONS && sessions[id].used) ? &sessions[id] : NULL;
}

static int raise_session(int process_id, int local_port) {
    for (int id = 1; id <= MAX_SESSIONS; id++) {
        if (!sessions[id].used) {
            memset(&sessions[id], 0, sizeof(session_t));
            sessions[id].used = 1;
            sessions[id].process_id = process_id;
            sessions[id].local_port = local_port & 0xffff; /* the port arrives as a signed short */
            return id;
        }
    }
    return -1;
}

FN(jint, initial)(JNIEnv *env, jclass c) { initialized = 1; return 0; }
FN(jint, release)(JNIEnv *env, jclass c) { initialized = 0; memset(sessions, 0, sizeof(sessions)); return 0; }
FN(jint, setCallback)(JNIEnv *env, jclass c, jobject thiz, jint process_id) { return 0; }
FN(void, setDefaultAudioCodec)(JNIEnv *env, jclass c, jint codec) { default_codec = codec; }
FN(jint, getDefaultAudioCodec)(JNIEnv *env, jclass c) { return default_codec; }

FN(jlong, raiseSession1)(JNIEnv *env, jclass c, jint process_id, jint local_index, jshort local_port,
                          jstring addr, jboolean secure) {
    return raise_session(process_id, local_port);
}

FN(jint, raiseSession2)(JNIEnv *env, jclass c, jint process_id, jstring fr_tag, jshort local_port,
                         jstring media_desc, jboolean secure) {
    return raise_session(process_id, local_port);
}

FN(jint, releaseSession)(JNIEnv *env, jclass c, jint id) {
    session_t *s = find(id);
    if (!s) return -1;
    s->used = 0;
    return 0;
}

/* speak and listen: one speaker and one listener per session, handle = session id */
FN(jint, createSpeak)(JNIEnv *env, jclass c, jlong id, jint codec, jint ptime, jint plevel, jint fd) {
    session_t *s = find(id);
    if (!s) return -1;
    s->speak = 1;
    return (jint) id;
}

FN(jint, createSpeakNetParam)(JNIEnv *env, jclass c, jlong id, jint codec, jint ptime, jint plevel,
                               jint port, jint pt_music, jint fec_pt) {
    session_t *s = find(id);
    if (!s) return -1;
    s->speak = 1;
    return (jint) id;
}

FN(jint, startSpeak)(JNIEnv *env, jclass c, jlong id, jint speak) {
    session_t *s = find(id);
    if (!s || !s->speak) return -1;
    s->speaking = 1;
    return 0;
}

FN(jint, stopSpeak)(JNIEnv *env, jclass c, jlong id, jint speak) {
    session_t *s = find(id);
    if (!s || !s->speak) return -1;
    s->speaking = 0;
    return 0;
}

FN(jint, releaseSpeak)(JNIEnv *env, jclass c, jlong id, jint speak, jint reason) {
    session_t *s = find(id);
    if (!s || !s->speak) return -1;
    s->speak = s->speaking = 0;
    return 0;
}

FN(jint, createListen)(JNIEnv *env, jclass c, jlong id, jint fd) {
    session_t *s = find(id);
    if (!s) return -1;
    s->listen = 1;
    return (jint) id;
}

FN(jint, startListen)(JNIEnv *env, jclass c, jlong id, jint listen) {
    session_t *s = find(id);
    if (!s || !s->listen) return -1;
    s->listening = 1;
    return 0;
}

FN(jint, stopListen)(JNIEnv *env, jclass c, jlong id, jint listen) {
    session_t *s = find(id);
    if (!s || !s->listen) return -1;
    s->listening = 0;
    return 0;
}

FN(jint, releaseListen)(JNIEnv *env, jclass c, jlong id, jint listen, jint reason) {
    session_t *s = find(id);
    if (!s || !s->listen) return -1;
    s->listen = s->listening = 0;
    return 0;
}

FN(jint, startHeartBeat)(JNIEnv *env, jclass c, jlong id, jint mode, jshort port, jint freq, jint timeout,
                          jint retries, jint sec_mode) {
    return find(id) ? 0 : -1;
}

FN(jint, playLocalFile)(JNIEnv *env, jclass c, jstring path, jint loop) { return ++next_player; }
FN(jint, stopPlayLocalFile)(JNIEnv *env, jclass c, jint player) { return player > 0 && player <= next_player ? 0 : -1; }
FN(jint, onMiniteTick)(JNIEnv *env, jclass c) { return 0; }
FN(jint, jni_1raise_1incoming)(JNIEnv *env, jclass c) { return 0; }
FN(void, muteOpenSL)(JNIEnv *env, jclass c) {}
FN(void, unmuteOpenSL)(JNIEnv *env, jclass c) {}

FN(jboolean, isMute)(JNIEnv *env, jclass c, jlong id) {
    session_t *s = find(id);
    return s && s->muted ? JNI_TRUE : JNI_FALSE;
}

FN(jint, setMute)(JNIEnv *env, jclass c, jlong id, jboolean muted) {
    session_t *s = find(id);
    if (!s) return -1;
    s->muted = muted;
    return 0;
}

FN(jint, enableRecordFile)(JNIEnv *env, jclass c, jlong id, jboolean flag) {
    session_t *s = find(id);
    if (!s) return -1;
    s->recording = flag;
    return 0;
}

FN(jboolean, isRecordFile)(JNIEnv *env, jclass c, jlong id) {
    session_t *s = find(id);
    return s && s->recording ? JNI_TRUE : JNI_FALSE;
}

FN(jboolean, pauseMediaplay)(JNIEnv *env, jclass c, jboolean force_release, jboolean release_2nd) { return JNI_TRUE; }
FN(jboolean, resumeMediaplay)(JNIEnv *env, jclass c) { return JNI_TRUE; }
