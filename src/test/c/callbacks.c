/*
 * C callbacks of each type the engine calls, for the tests. Each returns a value made from
 * its arguments (a NULL string counts as "(null)"); the void ones leave theirs in last,
 * which test_last returns.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char last[256];

#define S(s) ((s) ? (s) : "(null)")

void test_void(void) { strcpy(last, "void"); }

int test_int(void) { return 42; }

int test_s(char *s) { return (int) strlen(S(s)); }

int test_si(char *s, int i) { return (int) strlen(S(s)) * 100 + i; }

int test_ss(char *a, char *b) { return strcmp(S(a), S(b)); }

char *test_sss(char *a, char *b)
{
    if (a == NULL)
        return NULL;
    snprintf(last, sizeof last, "%s+%s", a, S(b));
    return last;
}

char *test_last(char *a, char *b) { return last; }

void test_timer(char *data, int id) { snprintf(last, sizeof last, "%s:%d", S(data), id); }

int test_objectlist(int flags, char *key, char *level, int index)
{
    snprintf(last, sizeof last, "%d %s %s %d", flags, S(key), S(level), index);
    return flags + index;
}

/* The class hp.obam.app.Uilib, and in *env the JNI environment of this thread. */
static jclass uilib(JNIEnv **env)
{
    JavaVM *vm;
    jsize n;

    JNI_GetCreatedJavaVMs(&vm, 1, &n);
    (*vm)->GetEnv(vm, (void **) env, JNI_VERSION_1_8);
    return (**env)->FindClass(*env, "hp/obam/app/Uilib");
}

/* Application entry: ui_exit(3) through JNI, then non-zero so the engine skips the UI loop. */
int test_exit(void)
{
    JNIEnv *env;
    jclass c = uilib(&env);

    (*env)->CallStaticVoidMethod(env, c, (*env)->GetStaticMethodID(env, c, "ui_exit", "(I)V"), 3);
    return 1;
}

/* Runs xdpyinfo on the display ui_get_display gives (the X proxy's) and prints its status. */
int test_display(void)
{
    JNIEnv *env;
    jclass c = uilib(&env);
    jstring display = (*env)->CallStaticObjectMethod(env, c,
        (*env)->GetStaticMethodID(env, c, "ui_get_display", "(Z)Ljava/lang/String;"), JNI_FALSE);
    const char *s;
    char command[256];

    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        return -1;
    }
    s = (*env)->GetStringUTFChars(env, display, NULL);
    snprintf(command, sizeof command, "DISPLAY='%s' xdpyinfo >/dev/null", s);
    printf("xdpyinfo on %s: %d\n", s, system(command));
    fflush(stdout);
    (*env)->ReleaseStringUTFChars(env, display, s);
    return 0;
}
