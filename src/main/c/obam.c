/*
 * libobam: the native side of hp.obam.app. Loaded libraries and C callbacks are kept in
 * tables; Java holds int handles into them (-1 = not found). Strings go to C as malloc'ed
 * copies that live for the call, and a null String is NULL.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <dlfcn.h>
#include <errno.h>
#include <fnmatch.h>
#include <locale.h>
#include <pthread.h>
#include <pwd.h>
#include <spawn.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/wait.h>
#include <time.h>
#include <unistd.h>

extern char **environ;

/* The JavaVM, for C code that needs a JNIEnv (JNI_GetCreatedJavaVMs gives the same). */
JavaVM *obam_vm;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static void **libs, **funcs;
static int nlibs, nfuncs;
static FILE *trace_file;
static int result = 1, result_armed;

static void trace(const char *fmt, ...)
{
    va_list ap;

    pthread_mutex_lock(&lock);
    if (trace_file != NULL) {
        va_start(ap, fmt);
        vfprintf(trace_file, fmt, ap);
        va_end(ap);
        fputc('\n', trace_file);
        fflush(trace_file);
    }
    pthread_mutex_unlock(&lock);
}

/* Puts p in the first free slot of *table (growing it) and returns its index. */
static int add_entry(void ***table, int *n, void *p)
{
    int i;

    pthread_mutex_lock(&lock);
    for (i = 0; i < *n && (*table)[i] != NULL; i++)
        ;
    if (i == *n) {
        *table = realloc(*table, (*n + 16) * sizeof(void *));
        memset(*table + *n, 0, 16 * sizeof(void *));
        *n += 16;
    }
    (*table)[i] = p;
    pthread_mutex_unlock(&lock);
    return i;
}

static void *get_entry(void **table, int n, int i)
{
    void *p = NULL;

    pthread_mutex_lock(&lock);
    if (i >= 0 && i < n)
        p = table[i];
    pthread_mutex_unlock(&lock);
    return p;
}

/* A function handle for a C function, e.g. for Uilib.ui_add_timer. */
int obam_register_function(void *f)
{
    return add_entry(&funcs, &nfuncs, f);
}

static void *function(jint handle)
{
    return get_entry(funcs, nfuncs, handle);
}

static char *cstring(JNIEnv *env, jstring s)
{
    const char *utf;
    char *copy;

    if (s == NULL)
        return NULL;
    utf = (*env)->GetStringUTFChars(env, s, NULL);
    copy = strdup(utf);
    (*env)->ReleaseStringUTFChars(env, s, utf);
    return copy;
}

static void throw(JNIEnv *env, const char *class_name, const char *message)
{
    (*env)->ThrowNew(env, (*env)->FindClass(env, class_name), message);
}

static jobject call_object(JNIEnv *env, jobject obj, const char *name, const char *sig, ...)
{
    va_list ap;
    jobject r;
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, sig);

    va_start(ap, sig);
    r = (*env)->CallObjectMethodV(env, obj, m, ap);
    va_end(ap);
    return r;
}

static jstring system_property(JNIEnv *env, jstring name)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID m = (*env)->GetStaticMethodID(env, system, "getProperty",
                                            "(Ljava/lang/String;)Ljava/lang/String;");

    return (*env)->CallStaticObjectMethod(env, system, m, name);
}

/* The stored exit status replaces whatever status the process exits with. */
static void exit_with_result(void)
{
    fflush(NULL);
    _exit(result);
}

static void arm_result(void)
{
    if (!result_armed) {
        result_armed = 1;
        atexit(exit_with_result);
    }
}

jint JNI_OnLoad(JavaVM *vm, void *reserved)
{
    Dl_info info;
    JNIEnv *env;
    char *command;

    /* The JVM loads us RTLD_LOCAL; callbacks must find our symbols and what we load. */
    if (dladdr((void *) JNI_OnLoad, &info) && info.dli_fname != NULL)
        dlopen(info.dli_fname, RTLD_NOW | RTLD_NOLOAD | RTLD_GLOBAL);
    obam_vm = vm;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_8) != JNI_OK)
        return JNI_ERR;
    /* Main always ends in System.exit(0): its status is 1 until setResult gives another. */
    command = cstring(env, system_property(env, (*env)->NewStringUTF(env, "sun.java.command")));
    if (command != NULL && strncmp(command, "hp.obam.app.Main", 16) == 0
        && (command[16] == ' ' || command[16] == '\0'))
        arm_result();
    free(command);
    return JNI_VERSION_1_8;
}

/* Runs argv (execvp) and waits; returns the exit status, 128+signal, or -1 if it can't start. */
static int run(char **argv, int *signaled)
{
    pid_t pid;
    int status;

    *signaled = 0;
    if ((errno = posix_spawnp(&pid, argv[0], NULL, NULL, argv, environ)) != 0)
        return -1;
    while (waitpid(pid, &status, 0) < 0)
        if (errno != EINTR)
            return -1;
    if (WIFSIGNALED(status)) {
        *signaled = 1;
        return 128 + WTERMSIG(status);
    }
    return WEXITSTATUS(status);
}

static int run_shell(JNIEnv *env, jstring cmd, int *signaled)
{
    char *argv[] = { "/bin/sh", "-c", cstring(env, cmd), NULL };
    int status;

    trace("exec: %s", argv[2] ? argv[2] : "");
    status = argv[2] ? run(argv, signaled) : -1;
    free(argv[2]);
    return status;
}

static jint checked(JNIEnv *env, jint status)
{
    if (status == -1)
        throw(env, "java/io/IOException", strerror(errno));
    return status;
}

JNIEXPORT jint JNICALL Java_hp_obam_app_AppContext_exec__Ljava_lang_String_2
    (JNIEnv *env, jclass cls, jstring cmd)
{
    int signaled;

    return checked(env, run_shell(env, cmd, &signaled));
}

JNIEXPORT jint JNICALL Java_hp_obam_app_AppContext_exec___3Ljava_lang_String_2
    (JNIEnv *env, jclass cls, jobjectArray cmd)
{
    int i, n = cmd ? (*env)->GetArrayLength(env, cmd) : 0, signaled, status = -1;
    char **argv = calloc(n + 1, sizeof(char *));

    for (i = 0; i < n; i++)
        argv[i] = cstring(env, (*env)->GetObjectArrayElement(env, cmd, i));
    if (n > 0 && argv[0] != NULL)
        status = run(argv, &signaled);
    for (i = 0; i < n; i++)
        free(argv[i]);
    free(argv);
    return checked(env, status);
}

JNIEXPORT jint JNICALL Java_hp_obam_app_Callback_execCommandImpl
    (JNIEnv *env, jobject obj, jstring cb)
{
    int signaled, status = run_shell(env, cb, &signaled);

    return signaled ? -1 : status;
}

JNIEXPORT void JNICALL Java_hp_obam_app_AppContext_setResult(JNIEnv *env, jclass cls, jint status)
{
    result = status;
    arm_result();
}

JNIEXPORT jstring JNICALL Java_hp_obam_app_AppContext_createUserPreferencesPath
    (JNIEnv *env, jobject obj, jstring directory)
{
    char *dir = cstring(env, directory), *name, *path, *p, *home = getenv("HOME");
    jstring r;

    name = cstring(env, call_object(env, obj, "getAppName", "()Ljava/lang/String;"));
    if (home == NULL)
        home = ".";
    if (dir == NULL || dir[0] == '\0')
        p = strdup(home);
    else if (dir[0] != '/')
        asprintf(&p, "%s/%s", home, dir);
    else
        p = strdup(dir);
    for (path = p + 1; (path = strchr(path, '/')) != NULL; *path++ = '/') {
        *path = '\0';
        mkdir(p, 0700);
    }
    mkdir(p, 0700);
    asprintf(&path, "%s/%s", p, name ? name : "obam");
    r = (*env)->NewStringUTF(env, path);
    free(dir), free(name), free(p), free(path);
    return r;
}

JNIEXPORT jstring JNICALL Java_hp_obam_app_AppContext_getGlobalFormat(JNIEnv *env, jclass cls)
{
    return NULL;
}

JNIEXPORT jstring JNICALL Java_hp_obam_app_AppContext_getGlobalFormatHelp(JNIEnv *env, jclass cls)
{
    return NULL;
}

JNIEXPORT void JNICALL Java_hp_obam_app_AppContext_setTraceFile(JNIEnv *env, jclass cls, jstring trace)
{
    char *name = cstring(env, trace);

    pthread_mutex_lock(&lock);
    if (trace_file != NULL)
        fclose(trace_file);
    trace_file = name ? fopen(name, "a") : NULL;
    pthread_mutex_unlock(&lock);
    free(name);
}

JNIEXPORT jobject JNICALL Java_hp_obam_app_AppContext_initProperties(JNIEnv *env, jclass cls, jobject p)
{
    static const char *vars[] = { "LC_ALL", "LC_MESSAGES", "LANG" };
    const char *lang = NULL, *set = "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;";
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject props = (*env)->CallStaticObjectMethod(env, system,
        (*env)->GetStaticMethodID(env, system, "getProperties", "()Ljava/util/Properties;"));
    jobjectArray names;
    jstring name;
    char *s;
    int i;

    for (i = 0; i < 3 && (lang == NULL || *lang == '\0'); i++)
        lang = getenv(vars[i]);
    if (lang == NULL || *lang == '\0' || strcmp(lang, "POSIX") == 0)
        lang = "C";
    call_object(env, p, "setProperty", set, (*env)->NewStringUTF(env, "obam.langDirectory"),
                (*env)->NewStringUTF(env, lang));
    names = call_object(env, call_object(env, props, "stringPropertyNames", "()Ljava/util/Set;"),
                        "toArray", "()[Ljava/lang/Object;");
    for (i = 0; i < (*env)->GetArrayLength(env, names); i++) {
        name = (*env)->GetObjectArrayElement(env, names, i);
        s = cstring(env, name);
        if (strncmp(s, "obam.", 5) == 0)
            call_object(env, p, "setProperty", set, name, system_property(env, name));
        free(s);
        (*env)->DeleteLocalRef(env, name);
    }
    return p;
}

JNIEXPORT void JNICALL Java_hp_obam_app_AppContext_initInternals(JNIEnv *env, jclass cls)
{
    setlocale(LC_ALL, "");
}

JNIEXPORT jstring JNICALL Java_hp_obam_app_AppContext_getDefaultLoginName(JNIEnv *env, jclass cls)
{
    struct passwd *pw = getpwuid(geteuid());
    const char *name = pw ? pw->pw_name : getenv("LOGNAME");

    if (name == NULL && (name = getenv("USER")) == NULL)
        name = "";
    return (*env)->NewStringUTF(env, name);
}

JNIEXPORT jstring JNICALL Java_hp_obam_app_AppContext_findFile
    (JNIEnv *env, jclass cls, jstring jname, jstring jdirectory)
{
    char *name = cstring(env, jname), *dirs = cstring(env, jdirectory), *dir, *rest, *path = NULL;
    jstring r = NULL;

    if (name != NULL && name[0] == '/') {
        if (access(name, R_OK) == 0)
            r = jname;
    } else if (name != NULL && dirs != NULL) {
        for (rest = dirs; r == NULL && (dir = strsep(&rest, ":")) != NULL; free(path)) {
            asprintf(&path, "%s/%s", *dir ? dir : ".", name);
            if (access(path, R_OK) == 0)
                r = (*env)->NewStringUTF(env, path);
        }
    }
    free(name), free(dirs);
    return r;
}

static void log_event(JNIEnv *env, jint event, jstring data, jstring site)
{
    const char *file = getenv("OBAM_EVENT_LOG");
    char *d, *s, stamp[32];
    time_t now = time(NULL);
    struct tm tm;
    FILE *f;

    if (file == NULL || *file == '\0' || (f = fopen(file, "a")) == NULL)
        return;
    d = cstring(env, data), s = cstring(env, site);
    strftime(stamp, sizeof stamp, "%Y-%m-%d %H:%M:%S", localtime_r(&now, &tm));
    fprintf(f, "%s %d %d %s%s%s\n", stamp, (int) getpid(), (int) event, d ? d : "",
            site ? " " : "", s ? s : "");
    fclose(f);
    free(d), free(s);
}

JNIEXPORT void JNICALL Java_hp_obam_app_EventLog_logEvent__ILjava_lang_String_2
    (JNIEnv *env, jclass cls, jint event, jstring data)
{
    log_event(env, event, data, NULL);
}

JNIEXPORT void JNICALL Java_hp_obam_app_EventLog_logEvent__ILjava_lang_String_2Ljava_lang_String_2
    (JNIEnv *env, jclass cls, jint event, jstring path, jstring site)
{
    log_event(env, event, path, site);
}

JNIEXPORT jboolean JNICALL Java_hp_obam_app_ObjectList_fnmatch
    (JNIEnv *env, jclass cls, jstring jpattern, jstring jstr)
{
    char *pattern = cstring(env, jpattern), *str = cstring(env, jstr);
    jboolean r = pattern != NULL && str != NULL && fnmatch(pattern, str, 0) == 0;

    free(pattern), free(str);
    return r;
}

JNIEXPORT jobject JNICALL Java_hp_obam_app_Library_load(JNIEnv *env, jclass cls, jstring jname)
{
    char *name = cstring(env, jname);
    void *lib = dlopen(name, RTLD_NOW | RTLD_GLOBAL);
    jobject r = NULL;

    trace("load: %s", name ? name : "(program)");
    if (lib == NULL)
        throw(env, "java/lang/UnsatisfiedLinkError", dlerror());
    else
        r = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;I)V"),
                              jname, add_entry(&libs, &nlibs, lib));
    free(name);
    return r;
}

JNIEXPORT jint JNICALL Java_hp_obam_app_Library_findFunction
    (JNIEnv *env, jclass cls, jstring jname, jintArray res)
{
    char *name = cstring(env, jname);
    int i, n = res ? (*env)->GetArrayLength(env, res) : 0, r = -1;
    jint *handles = res ? (*env)->GetIntArrayElements(env, res, NULL) : NULL;
    void *lib, *f;

    for (i = 0; name != NULL && r == -1 && i < n; i++)
        if ((lib = get_entry(libs, nlibs, handles[i])) != NULL && (f = dlsym(lib, name)) != NULL)
            r = obam_register_function(f);
    trace("function: %s -> %d", name ? name : "", r);
    if (handles != NULL)
        (*env)->ReleaseIntArrayElements(env, res, handles, JNI_ABORT);
    free(name);
    return r;
}

JNIEXPORT void JNICALL Java_hp_obam_app_Library_releaseFunction(JNIEnv *env, jclass cls, jint handle)
{
    pthread_mutex_lock(&lock);
    if (handle >= 0 && handle < nfuncs)
        funcs[handle] = NULL;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_hp_obam_app_GenericCallback_invokeImpl(JNIEnv *env, jobject obj, jint h)
{
    void (*f)(void) = function(h);

    if (f != NULL)
        f();
}

JNIEXPORT jint JNICALL Java_hp_obam_app_GenericICallback_invokeImpl(JNIEnv *env, jobject obj, jint h)
{
    int (*f)(void) = function(h);

    return f ? f() : -1;
}

JNIEXPORT jint JNICALL Java_hp_obam_app_GenericISCallback_invokeImpl
    (JNIEnv *env, jobject obj, jint h, jstring param)
{
    int (*f)(char *) = function(h), r = -1;
    char *s;

    if (f != NULL) {
        r = f(s = cstring(env, param));
        free(s);
    }
    return r;
}

JNIEXPORT jint JNICALL Java_hp_obam_app_GenericISICallback_invokeImpl
    (JNIEnv *env, jobject obj, jint h, jstring param1, jint param2)
{
    int (*f)(char *, int) = function(h), r = -1;
    char *s;

    if (f != NULL) {
        r = f(s = cstring(env, param1), param2);
        free(s);
    }
    return r;
}

JNIEXPORT jint JNICALL Java_hp_obam_app_GenericISSCallback_invokeImpl
    (JNIEnv *env, jobject obj, jint h, jstring name, jstring value)
{
    int (*f)(char *, char *) = function(h), r = -1;
    char *s, *t;

    if (f != NULL) {
        r = f(s = cstring(env, name), t = cstring(env, value));
        free(s), free(t);
    }
    return r;
}

JNIEXPORT jstring JNICALL Java_hp_obam_app_GenericSSSCallback_invokeImpl
    (JNIEnv *env, jobject obj, jint h, jstring name, jstring value)
{
    char *(*f)(char *, char *) = function(h), *s, *t, *r = NULL;

    if (f != NULL) {
        r = f(s = cstring(env, name), t = cstring(env, value));
        free(s), free(t);
    }
    return r ? (*env)->NewStringUTF(env, r) : NULL;
}

JNIEXPORT void JNICALL Java_hp_obam_app_TimerCallback_invokeImpl
    (JNIEnv *env, jobject obj, jint h, jstring target, jint timer_id)
{
    void (*f)(char *, int) = function(h);
    char *s;

    if (f != NULL) {
        f(s = cstring(env, target), timer_id);
        free(s);
    }
}

JNIEXPORT jint JNICALL Java_hp_obam_app_ObjectListCallback_invokeImpl
    (JNIEnv *env, jobject obj, jint h, jint flags, jstring parent_key, jstring level_name,
     jint parent_key_index)
{
    int (*f)(int, char *, char *, int) = function(h), r = -1;
    char *s, *t;

    if (f != NULL) {
        r = f(flags, s = cstring(env, parent_key), t = cstring(env, level_name), parent_key_index);
        free(s), free(t);
    }
    return r;
}

JNIEXPORT jobjectArray JNICALL Java_hp_obam_app_TestMain_getAppArgs(JNIEnv *env, jclass cls)
{
    /* The launcher exports its argv (argv[0] the application name). */
    char ***argv = dlsym(RTLD_DEFAULT, "obam_argv");
    int *argc = dlsym(RTLD_DEFAULT, "obam_argc");
    int i, n = argv && argc ? *argc : 0;
    jobjectArray r = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);

    for (i = 0; i < n; i++)
        (*env)->SetObjectArrayElement(env, r, i, (*env)->NewStringUTF(env, (*argv)[i]));
    return r;
}
