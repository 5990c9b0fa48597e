/*
 * Stand-in for the VPN engine library "androidbridge" (the IKEv2 daemon with its Android JNI
 * bridge) that CharonVpnService loads with System.loadLibrary("androidbridge"). It implements the
 * service's native methods: initializeCharon keeps the service and its BuilderAdapter; initiate
 * parses the settings text the service wrote (key="value" lines and name { ... } sections), checks
 * that it holds what an IKEv2 PSK connection needs, configures the tunnel through the adapter
 * (MTU, a virtual address derived from the local identity, a default route, an in-tunnel DNS
 * server), establishes it and reports the states through updateStatus. It moves no packets: the
 * tunnel descriptor is closed at once. updateQuotaClient compares the used free traffic with an
 * optional connection.free_traffic_limit and reports TRAFFIC_LIMIT_EXCEED through updateTraffic.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <pthread.h>

#define STATE_CHILD_SA_UP 1
#define STATE_CHILD_SA_DOWN 2
#define STATE_AUTH_ERROR 3
#define STATE_LOOKUP_ERROR 5
#define STATE_UNREACHABLE_ERROR 6
#define STATE_GENERIC_ERROR 8

#define TRAFFIC_LIMIT_EXCEED 50001

#define MAX_SETTINGS 64
#define MAX_KEY 256

typedef struct {
    char key[MAX_KEY];
    char *value; /* NULL for key= without a value */
} setting_t;

static pthread_mutex_t lock;
static pthread_once_t lock_once = PTHREAD_ONCE_INIT;
static jobject service;     /* global ref to the CharonVpnService */
static jobject builder;     /* global ref to its BuilderAdapter */
static setting_t settings[MAX_SETTINGS];
static int settings_count;
static int tunnel_up;
static long long free_traffic_limit = -1;

/* recursive, because a callback into the service may call back into this library */
static void init_lock(void)
{
    pthread_mutexattr_t attr;
    pthread_mutexattr_init(&attr);
    pthread_mutexattr_settype(&attr, PTHREAD_MUTEX_RECURSIVE);
    pthread_mutex_init(&lock, &attr);
    pthread_mutexattr_destroy(&attr);
}

static void lock_engine(void)
{
    pthread_once(&lock_once, init_lock);
    pthread_mutex_lock(&lock);
}

static void clear_settings(void)
{
    int i;
    for (i = 0; i < settings_count; i++) {
        free(settings[i].value);
    }
    settings_count = 0;
}

static const char *get_setting(const char *key)
{
    int i;
    for (i = 0; i < settings_count; i++) {
        if (strcmp(settings[i].key, key) == 0) {
            return settings[i].value;
        }
    }
    return NULL;
}

/* Parses the settings text into dotted keys; returns 0 on a syntax error. */
static int parse_settings(const char *text)
{
    char prefix[MAX_KEY] = "";
    const char *line = text;

    clear_settings();
    while (*line) {
        const char *end = strchr(line, '\n');
        size_t len = end ? (size_t)(end - line) : strlen(line);
        const char *eq = memchr(line, '=', len);

        if (len == 0) {
            /* empty line */
        } else if (len == 1 && line[0] == '}') {
            char *dot = strrchr(prefix, '.');
            if (prefix[0] == '\0') {
                return 0;
            }
            if (dot) {
                *dot = '\0';
            } else {
                prefix[0] = '\0';
            }
        } else if (!eq && len > 2 && line[len - 1] == '{' && line[len - 2] == ' ') {
            size_t plen = strlen(prefix);
            size_t nlen = len - 2;
            if (plen + nlen + 2 > MAX_KEY) {
                return 0;
            }
            if (plen) {
                prefix[plen++] = '.';
            }
            memcpy(prefix + plen, line, nlen);
            prefix[plen + nlen] = '\0';
        } else if (eq && settings_count < MAX_SETTINGS) {
            setting_t *s = &settings[settings_count];
            size_t klen = (size_t)(eq - line);
            size_t plen = strlen(prefix);
            const char *v = eq + 1;
            size_t vlen = len - klen - 1;

            if (plen + klen + 2 > MAX_KEY) {
                return 0;
            }
            s->key[0] = '\0';
            if (plen) {
                memcpy(s->key, prefix, plen);
                s->key[plen++] = '.';
            }
            memcpy(s->key + plen, line, klen);
            s->key[plen + klen] = '\0';
            s->value = NULL;
            if (vlen >= 2 && v[0] == '"' && v[vlen - 1] == '"') {
                size_t i, j = 0;
                s->value = malloc(vlen);
                for (i = 1; i < vlen - 1; i++) {
                    if (v[i] == '\\' && v[i + 1] == '"' && i + 1 < vlen - 1) {
                        i++;
                    }
                    s->value[j++] = v[i];
                }
                s->value[j] = '\0';
            } else if (vlen != 0) {
                return 0;
            }
            settings_count++;
        } else {
            return 0;
        }
        line += len;
        if (*line == '\n') {
            line++;
        }
    }
    return prefix[0] == '\0';
}

static int is_empty(const char *value)
{
    return value == NULL || value[0] == '\0';
}

static void update_status(JNIEnv *env, int status)
{
    jclass cls = (*env)->GetObjectClass(env, service);
    jmethodID mid = (*env)->GetMethodID(env, cls, "updateStatus", "(I)V");
    if (mid) {
        (*env)->CallVoidMethod(env, service, mid, status);
    }
    (*env)->DeleteLocalRef(env, cls);
}

static jboolean call_bool(JNIEnv *env, const char *name, const char *sig, ...)
{
    jboolean result = JNI_FALSE;
    jclass cls = (*env)->GetObjectClass(env, builder);
    jmethodID mid = (*env)->GetMethodID(env, cls, name, sig);
    if (mid) {
        va_list args;
        va_start(args, sig);
        result = (*env)->CallBooleanMethodV(env, builder, mid, args);
        va_end(args);
    }
    (*env)->DeleteLocalRef(env, cls);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return JNI_FALSE;
    }
    return result;
}

static jboolean add_ip(JNIEnv *env, const char *method, const char *address, int prefix)
{
    jstring jaddress = (*env)->NewStringUTF(env, address);
    jboolean ok = call_bool(env, method, "(Ljava/lang/String;I)Z", jaddress, (jint)prefix);
    (*env)->DeleteLocalRef(env, jaddress);
    return ok;
}

static unsigned int hash(const char *text)
{
    unsigned int h = 2166136261u;
    while (*text) {
        h = (h ^ (unsigned char)*text++) * 16777619u;
    }
    return h;
}

JNIEXPORT jboolean JNICALL
Java_com_samsung_android_fast_vpn_logic_CharonVpnService_initializeCharon(JNIEnv *env, jobject thiz,
        jobject adapter, jstring logfile, jstring appdir, jboolean byod, jboolean log_to_syslog)
{
    if (adapter == NULL) {
        return JNI_FALSE;
    }
    lock_engine();
    if (service) {
        (*env)->DeleteGlobalRef(env, service);
        (*env)->DeleteGlobalRef(env, builder);
    }
    service = (*env)->NewGlobalRef(env, thiz);
    builder = (*env)->NewGlobalRef(env, adapter);
    tunnel_up = 0;
    clear_settings();
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL
Java_com_samsung_android_fast_vpn_logic_CharonVpnService_deinitializeCharon(JNIEnv *env, jobject thiz)
{
    lock_engine();
    if (service) {
        if (tunnel_up) {
            tunnel_up = 0;
            update_status(env, STATE_CHILD_SA_DOWN);
        }
        (*env)->DeleteGlobalRef(env, service);
        (*env)->DeleteGlobalRef(env, builder);
        service = NULL;
        builder = NULL;
    }
    clear_settings();
    free_traffic_limit = -1;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_samsung_android_fast_vpn_logic_CharonVpnService_initiate(JNIEnv *env, jobject thiz, jstring jsettings)
{
    const char *text, *type, *server, *local_id, *password, *mtu_text, *limit;
    char address[16], dns[16];
    unsigned int h;
    int mtu, fd;
    jclass cls;
    jmethodID establish;

    lock_engine();
    if (!service || jsettings == NULL) {
        pthread_mutex_unlock(&lock);
        return;
    }
    text = (*env)->GetStringUTFChars(env, jsettings, NULL);
    if (!parse_settings(text)) {
        (*env)->ReleaseStringUTFChars(env, jsettings, text);
        update_status(env, STATE_GENERIC_ERROR);
        pthread_mutex_unlock(&lock);
        return;
    }
    (*env)->ReleaseStringUTFChars(env, jsettings, text);

    type = get_setting("connection.type");
    server = get_setting("connection.server");
    local_id = get_setting("connection.local_id");
    password = get_setting("connection.password");
    mtu_text = get_setting("global.mtu");
    limit = get_setting("connection.free_traffic_limit");
    free_traffic_limit = is_empty(limit) ? -1 : atoll(limit);

    if (is_empty(type) || strcmp(type, "ikev2-psk") != 0) {
        update_status(env, STATE_GENERIC_ERROR);
        pthread_mutex_unlock(&lock);
        return;
    }
    if (is_empty(server)) {
        update_status(env, STATE_LOOKUP_ERROR);
        pthread_mutex_unlock(&lock);
        return;
    }
    if (is_empty(local_id) || is_empty(password)) {
        update_status(env, STATE_AUTH_ERROR);
        pthread_mutex_unlock(&lock);
        return;
    }

    /* the virtual address the gateway would assign, one per identity */
    h = hash(local_id);
    snprintf(address, sizeof(address), "10.%u.%u.%u", (h >> 16) & 0xff, (h >> 8) & 0xff, 2 + (h & 0xff) % 250);
    snprintf(dns, sizeof(dns), "10.%u.%u.1", (h >> 16) & 0xff, (h >> 8) & 0xff);
    mtu = is_empty(mtu_text) ? 1400 : atoi(mtu_text);

    {
        jclass bcls = (*env)->GetObjectClass(env, builder);
        jmethodID set_mtu = (*env)->GetMethodID(env, bcls, "setMtu", "(I)Z");
        jboolean ok = JNI_FALSE;
        if (set_mtu) {
            ok = (*env)->CallBooleanMethod(env, builder, set_mtu, (jint)mtu);
        }
        (*env)->DeleteLocalRef(env, bcls);
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionClear(env);
            ok = JNI_FALSE;
        }
        if (!ok || !add_ip(env, "addAddress", address, 32) || !add_ip(env, "addRoute", "0.0.0.0", 0)) {
            update_status(env, STATE_GENERIC_ERROR);
            pthread_mutex_unlock(&lock);
            return;
        }
    }
    {
        jstring jdns = (*env)->NewStringUTF(env, dns);
        jboolean ok = call_bool(env, "addDnsServer", "(Ljava/lang/String;)Z", jdns);
        (*env)->DeleteLocalRef(env, jdns);
        if (!ok) {
            update_status(env, STATE_GENERIC_ERROR);
            pthread_mutex_unlock(&lock);
            return;
        }
    }

    cls = (*env)->GetObjectClass(env, builder);
    establish = (*env)->GetMethodID(env, cls, "establish", "()I");
    fd = establish ? (*env)->CallIntMethod(env, builder, establish) : -1;
    (*env)->DeleteLocalRef(env, cls);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        fd = -1;
    }
    if (fd < 0) {
        update_status(env, STATE_GENERIC_ERROR);
        pthread_mutex_unlock(&lock);
        return;
    }
    /* no packets are moved */
    close(fd);
    tunnel_up = 1;
    update_status(env, STATE_CHILD_SA_UP);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_samsung_android_fast_vpn_logic_CharonVpnService_sendDPD(JNIEnv *env, jobject thiz)
{
    lock_engine();
    /* a peer that is not there does not answer the liveness check */
    if (service && !tunnel_up && settings_count > 0) {
        update_status(env, STATE_UNREACHABLE_ERROR);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_samsung_android_fast_vpn_logic_CharonVpnService_updateQuotaClient(JNIEnv *env, jobject thiz, jlong used_free_traffic)
{
    lock_engine();
    if (service && tunnel_up && free_traffic_limit >= 0 && used_free_traffic >= free_traffic_limit) {
        jclass cls = (*env)->GetObjectClass(env, service);
        jmethodID mid = (*env)->GetMethodID(env, cls, "updateTraffic", "(IJJ)V");
        (*env)->DeleteLocalRef(env, cls);
        if (mid) {
            (*env)->CallVoidMethod(env, service, mid, (jint)TRAFFIC_LIMIT_EXCEED,
                    (jlong)free_traffic_limit, (jlong)used_free_traffic);
        }
    }
    pthread_mutex_unlock(&lock);
}
