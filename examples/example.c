/*
 * The C callbacks of the example application (example.df), built into target/lib/libexample.so.
 * They run on the thread of the Java callback that calls them and talk to the engine through
 * the static methods of hp.obam.app.Uilib, by JNI.
 */
#include <jni.h>
#include <ctype.h>
#include <dirent.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>

#define LOG_FILE "target/example.log"
#define STRING "Ljava/lang/String;"

static int exit_status = 0;
static int ticks = 0;

static JNIEnv *jni(void)
{
    JavaVM *vm;
    JNIEnv *env = NULL;
    jsize n;

    JNI_GetCreatedJavaVMs(&vm, 1, &n);
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_8) != JNI_OK)
        (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    return env;
}

/*
 * Calls the static method name(signature) of hp.obam.app.<class>. A Uilib error prints its code,
 * any other exception (or FAILURE, -1) its stack trace.
 */
static jvalue call(const char *class, const char *name, const char *signature, ...)
{
    JNIEnv *env = jni();
    char path[64];
    jclass c;
    jmethodID m;
    jvalue r;
    va_list args;

    snprintf(path, sizeof path, "hp/obam/app/%s", class);
    c = (*env)->FindClass(env, path);
    m = (*env)->GetStaticMethodID(env, c, name, signature);
    r.j = 0;
    va_start(args, signature);
    switch (strchr(signature, ')')[1]) {
    case 'V': (*env)->CallStaticVoidMethodV(env, c, m, args); break;
    case 'Z': r.z = (*env)->CallStaticBooleanMethodV(env, c, m, args); break;
    case 'I': r.i = (*env)->CallStaticIntMethodV(env, c, m, args); break;
    default: r.l = (*env)->CallStaticObjectMethodV(env, c, m, args); break;
    }
    va_end(args);
    if ((*env)->ExceptionCheck(env)) {
        jthrowable e = (*env)->ExceptionOccurred(env);
        jclass uilib;
        int code = -1;

        (*env)->ExceptionClear(env);
        uilib = (*env)->FindClass(env, "hp/obam/app/UilibException");
        if ((*env)->IsInstanceOf(env, e, uilib))
            code = (*env)->GetIntField(env, e, (*env)->GetFieldID(env, uilib, "code", "I"));
        if (code != -1) {   /* a Uilib error code, e.g. -2 FIELD_NOT_FOUND */
            fprintf(stderr, "%s: error %d\n", name, code);
        } else {
            (*env)->Throw(env, e);
            (*env)->ExceptionDescribe(env);
        }
    }
    return r;
}

static jstring jstr(const char *s)
{
    return (*jni())->NewStringUTF(jni(), s);
}

static jobjectArray jstrings(int n, const char **s)
{
    JNIEnv *env = jni();
    jobjectArray a = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
    int i;

    for (i = 0; i < n; i++)
        (*env)->SetObjectArrayElement(env, a, i, jstr(s[i]));
    return a;
}

/* A String into buf, "" for null */
static char *text(jstring s, char *buf, int size)
{
    const char *chars;

    buf[0] = '\0';
    if (s != NULL) {
        chars = (*jni())->GetStringUTFChars(jni(), s, NULL);
        snprintf(buf, size, "%s", chars);
        (*jni())->ReleaseStringUTFChars(jni(), s, chars);
    }
    return buf;
}

/* ui_get_data(dialog, field) into buf */
static char *get_data(const char *dialog, const char *field, char *buf, int size)
{
    return text(call("Uilib", "ui_get_data", "(" STRING STRING ")" STRING, jstr(dialog), jstr(field)).l, buf, size);
}

static void put_data(const char *dialog, const char *field, const char *text)
{
    call("Uilib", "ui_put_data", "(" STRING STRING STRING ")V", jstr(dialog), jstr(field), jstr(text));
}

static void msg_info(const char *message, const char *title)
{
    call("Uilib", "ui_msg_info", "(" STRING STRING ")V", jstr(message), jstr(title));
}

/* Timer: appends to the log that the "log" field monitors and counts in the status line. */
void example_tick(char *cbdata, int timer)
{
    FILE *log = fopen(LOG_FILE, "a");
    char text[32];

    if (log != NULL) {
        fprintf(log, "%s %d\n", cbdata, ++ticks);
        fclose(log);
    }
    snprintf(text, sizeof text, "%d ticks", ticks);
    call("Uilib", "ui_set_status_item", "(" STRING STRING STRING ")V", jstr("files"), jstr("ticks"), jstr(text));
}

/* Application entry: starts the log and a two-second timer calling example_tick. */
int example_entry(void)
{
    JNIEnv *env = jni();
    jintArray libraries = (*env)->NewIntArray(env, 1);   /* { 0 }: the program's own symbols */
    FILE *log = fopen(LOG_FILE, "w");
    int tick;

    if (log != NULL) {
        fprintf(log, "example started\n");
        fclose(log);
    }
    tick = call("Library", "findFunction", "(" STRING "[I)I", jstr("example_tick"), libraries).i;
    call("Uilib", "ui_add_timer", "(II" STRING ")I", 2000, tick, jstr("tick"));
    return 0;
}

/* Application exit: the process ends with the status chosen in "settings". */
int example_exit(void)
{
    call("Uilib", "ui_exit", "(I)V", exit_status);
    return 0;
}

int example_help(void)
{
    call("Uilib", "ui_show_help", "(" STRING ")V", jstr("example.txt"));
    return 0;
}

/* Fills the "file" level with the files of the examples directory. */
int example_files(int flags, char *parent_key, char *level, int parent_key_index)
{
    DIR *dir = opendir("examples");
    struct dirent *entry;
    struct stat st;
    char path[512], size[32];
    const char *values[2];

    while (dir != NULL && (entry = readdir(dir)) != NULL) {
        snprintf(path, sizeof path, "examples/%s", entry->d_name);
        if (stat(path, &st) == 0 && S_ISREG(st.st_mode)) {
            snprintf(size, sizeof size, "%ld", (long) st.st_size);
            values[0] = entry->d_name;
            values[1] = size;
            call("Uilib", "addObjectNode", "([" STRING STRING STRING ")V",
                 jstrings(2, values), jstr(entry->d_name), jstr("file"));
        }
    }
    if (dir != NULL)
        closedir(dir);
    return 0;
}

/*
 * "edit": the object picked first is replaced by "new.txt" of size 12 (deleted, a new one inserted
 * in its place, then its size set); ui_redisplay_ole sends the changes to the browser.
 */
int example_edit(void)
{
    const char *values[2] = { "new.txt", "0" };
    int item = call("Uilib", "ui_first_object", "(" STRING ")I", jstr("files")).i;

    if (item == 0)
        return 0;
    call("Uilib", "ui_delete_object", "(" STRING "I)V", jstr("files"), item);
    call("Uilib", "ui_insert_object", "(" STRING "I[" STRING STRING STRING ")V",
         jstr("files"), item, jstrings(2, values), jstr("file"), jstr(""));
    call("Uilib", "ui_redisplay_ole", "(" STRING ")V", jstr("files"));
    call("Uilib", "ui_put_object_item", "(" STRING STRING "I" STRING ")V", jstr("files"), jstr("size"), item, jstr("12"));
    call("Uilib", "ui_redisplay_ole", "(" STRING ")V", jstr("files"));
    return 0;
}

/* "picked": the names of the objects picked, in a message. */
int example_picked(void)
{
    char names[512] = "", name[256];
    int item;

    for (item = call("Uilib", "ui_first_object", "(" STRING ")I", jstr("files")).i; item > 0;
         item = call("Uilib", "ui_next_object", "(" STRING ")I", jstr("files")).i) {
        text(call("Uilib", "ui_get_object_item", "(" STRING STRING "I)" STRING, jstr("files"), jstr("name"), item).l,
             name, sizeof name);
        snprintf(names + strlen(names), sizeof names - strlen(names), "%s%s", names[0] ? " " : "", name);
    }
    msg_info(names, "Picked");
    return 0;
}

/* "sources": only the names matching *.c (filter operator 1, matches) are shown. */
int example_sources(void)
{
    call("Uilib", "ui_filter_ole", "(" STRING STRING STRING STRING "I" STRING ")V",
         jstr("files"), jstr("examples"), jstr("file"), jstr("name"), 1, jstr("*.c"));
    return 0;
}

/* Sorts the names of the "file" level, ignoring case. */
int example_compare(char *a, char *b)
{
    return strcasecmp(a, b);
}

/* The help text of the "examples" subarea. */
char *example_help_text(char *browser, char *mode)
{
    return "The files of the examples directory.";
}

/* "greet": reads the name field and writes it back in capitals. */
int example_upper(void)
{
    char name[256], *p;

    for (p = get_data("greet", "name", name, sizeof name); *p; p++)
        *p = toupper((unsigned char) *p);
    put_data("greet", "name", name);
    return 0;
}

int example_toggle(char *name, char *state)
{
    put_data("greet", "hint", strcmp(state, "ON") == 0 ? "OK greets politely." : "OK greets on standard output.");
    return 0;
}

/* "settings" entry: shows the exit status chosen so far. */
int example_settings(char *dialog, int code)
{
    char text[16];

    snprintf(text, sizeof text, "%d", exit_status);
    put_data(dialog, "status", text);
    return 0;
}

int example_ok(void)
{
    char text[16], question[64];
    int status = atoi(get_data("settings", "status", text, sizeof text));

    snprintf(question, sizeof question, "Quit with status %d?", status);
    if (call("Uilib", "ui_msg_confirm", "(" STRING "Z" STRING ")Z", jstr(question), JNI_TRUE, jstr("Settings")).z)
        exit_status = status;
    return 0;
}

int example_cancel(char *dialog)
{
    msg_info("Settings unchanged.", dialog);
    return 0;
}

int example_select(char *list, char *value)
{
    msg_info(value, "Colour");
    return 0;
}

/* "stamp": sets the text of the "clock" extension field through its own setText method. */
int example_stamp(void)
{
    char text[32];
    const char *values[1] = { text };

    snprintf(text, sizeof text, "%d ticks", ticks);
    call("Uilib", "ui_invoke_method", "(" STRING STRING STRING "[Ljava/lang/Object;)[Ljava/lang/Object;",
         jstr("settings"), jstr("clock"), jstr("setText"), jstrings(1, values));
    return 0;
}
