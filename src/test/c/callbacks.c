/*
 * C callbacks of each type the engine calls, for the tests. Each returns a value made from
 * its arguments (a NULL string counts as "(null)"); the void ones leave theirs in last,
 * which test_last returns.
 */
#include <jni.h>
#include <stdio.h>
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

/* Application entry: ui_exit(3) through JNI, then non-zero so the engine skips the UI loop. */
int test_exit(void)
{
    JavaVM *vm;
    JNIEnv *env;
    jsize n;
    jclass uilib;

    JNI_GetCreatedJavaVMs(&vm, 1, &n);
    (*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_8);
    uilib = (*env)->FindClass(env, "hp/obam/app/Uilib");
    (*env)->CallStaticVoidMethod(env, uilib, (*env)->GetStaticMethodID(env, uilib, "ui_exit", "(I)V"), 3);
    return 1;
}

/*
 * Push button of dialogs.df: selects "green" of the list "colour" by its column "name" and
 * prints what ui_is_item_selected answers for it, or the error code Uilib gave.
 */
int test_select_green(void)
{
    JavaVM *vm;
    JNIEnv *env;
    jsize n;
    jclass uilib;
    jstring d, l, c, v;
    jboolean selected = JNI_FALSE;

    JNI_GetCreatedJavaVMs(&vm, 1, &n);
    (*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_8);
    uilib = (*env)->FindClass(env, "hp/obam/app/Uilib");
    d = (*env)->NewStringUTF(env, "settings");
    l = (*env)->NewStringUTF(env, "colour");
    c = (*env)->NewStringUTF(env, "name");
    v = (*env)->NewStringUTF(env, "green");
    (*env)->CallStaticVoidMethod(env, uilib, (*env)->GetStaticMethodID(env, uilib, "ui_set_item_selected",
        "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V"), d, l, c, v, JNI_TRUE);
    if (!(*env)->ExceptionCheck(env))
        selected = (*env)->CallStaticBooleanMethod(env, uilib, (*env)->GetStaticMethodID(env, uilib,
            "ui_is_item_selected", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z"),
            d, l, c, v);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        printf("green: error\n");
    } else {
        printf("green: %s\n", selected ? "selected" : "not selected");
    }
    fflush(stdout);
    return 0;
}
