/*
 * C callbacks of each type the engine calls, for the tests. Each returns a value made from
 * its arguments (a NULL string counts as "(null)"); the void ones leave theirs in last,
 * which test_last returns.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define STRING "Ljava/lang/String;"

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

static JNIEnv *env(void)
{
    JavaVM *vm;
    JNIEnv *e;
    jsize n;

    JNI_GetCreatedJavaVMs(&vm, 1, &n);
    (*vm)->GetEnv(vm, (void **) &e, JNI_VERSION_1_8);
    return e;
}

static jstring js(const char *s)
{
    return (*env())->NewStringUTF(env(), s);
}

/* After a call of name: a Uilib error prints "name: error <code>", another exception -1. */
static void report(JNIEnv *e, const char *name)
{
    jclass c;
    jthrowable error;

    if ((error = (*e)->ExceptionOccurred(e)) != NULL) {
        (*e)->ExceptionClear(e);
        c = (*e)->FindClass(e, "hp/obam/app/UilibException");
        printf("%s: error %d\n", name,
               (*e)->IsInstanceOf(e, error, c) ? (*e)->GetIntField(e, error, (*e)->GetFieldID(e, c, "code", "I")) : -1);
        fflush(stdout);
    }
}

/* Calls the void method hp.obam.app.Uilib.name, then report. */
static void uilib(const char *name, const char *signature, ...)
{
    JNIEnv *e = env();
    jclass c = (*e)->FindClass(e, "hp/obam/app/Uilib");
    va_list args;

    va_start(args, signature);
    (*e)->CallStaticVoidMethodV(e, c, (*e)->GetStaticMethodID(e, c, name, signature), args);
    va_end(args);
    report(e, name);
}

/* Application entry: ui_exit(3), then non-zero so the engine skips the UI loop. */
int test_exit(void)
{
    uilib("ui_exit", "(I)V", 3);
    return 1;
}

/* Browser menu items of BrowserJobsTest: Uilib calls with unknown names, ui_dim on "date", an image. */
int test_errors(void)
{
    uilib("ui_set_status_item", "(" STRING STRING STRING ")V", js("nosuch"), js("ticks"), js("-"));
    uilib("ui_set_subarea", "(" STRING STRING ")V", js("files"), js("nosuch"));
    uilib("ui_enable_menuitem", "(" STRING STRING "Z)V", js("files"), js("nosuch"), JNI_TRUE);
    return 0;
}

int test_dim(void)
{
    uilib("ui_dim", "(" STRING STRING "Z)V", js("files"), js("date"), JNI_TRUE);
    return 0;
}

int test_undim(void)
{
    uilib("ui_dim", "(" STRING STRING "Z)V", js("files"), js("date"), JNI_FALSE);
    return 0;
}

int test_image(void)
{
    uilib("ui_put_image", "(" STRING STRING STRING ")V", js("files"), js("examples"), js("dot.png"));
    return 0;
}

/* Prints the browser's list: AppContext.printComponent, as Java callbacks call it. */
int test_print(void)
{
    JNIEnv *e = env();
    jclass ol = (*e)->FindClass(e, "hp/obam/app/ObjectList");
    jclass app = (*e)->FindClass(e, "hp/obam/app/AppContext");
    jobject list = (*e)->CallStaticObjectMethod(e, ol,
        (*e)->GetStaticMethodID(e, ol, "getObjectList", "(" STRING ")Lhp/obam/app/ObjectList;"), js("files"));
    jobject ctx = (*e)->CallObjectMethod(e, list, (*e)->GetMethodID(e, ol, "getAppContext", "()Lhp/obam/app/AppContext;"));

    (*e)->CallVoidMethod(e, ctx, (*e)->GetMethodID(e, app, "printComponent", "(Lhp/obam/app/Proxy;Lhp/obam/app/Proxy;)V"),
                         NULL, list);
    return 0;
}

/*
 * Push button of dialogs.df: selects "green" of the list "colour" by its column "name" and
 * prints what ui_is_item_selected answers for it; then the column "nosuch" in each call.
 */
int test_select_green(void)
{
    JNIEnv *e = env();
    jclass c = (*e)->FindClass(e, "hp/obam/app/Uilib");
    jboolean selected;

    uilib("ui_set_item_selected", "(" STRING STRING STRING STRING "Z)V",
          js("settings"), js("colour"), js("name"), js("green"), JNI_TRUE);
    selected = (*e)->CallStaticBooleanMethod(e, c, (*e)->GetStaticMethodID(e, c, "ui_is_item_selected",
        "(" STRING STRING STRING STRING ")Z"), js("settings"), js("colour"), js("name"), js("green"));
    (*e)->ExceptionClear(e);
    printf("green: %s\n", selected ? "selected" : "not selected");
    fflush(stdout);
    uilib("ui_set_item_selected", "(" STRING STRING STRING STRING "Z)V",
          js("settings"), js("colour"), js("nosuch"), js("green"), JNI_TRUE);
    uilib("ui_put_item", "(" STRING STRING "I" STRING STRING ")V", js("settings"), js("colour"), 2, js("nosuch"), js("x"));
    (*e)->CallStaticBooleanMethod(e, c, (*e)->GetStaticMethodID(e, c, "ui_is_item_selected",
        "(" STRING STRING STRING STRING ")Z"), js("settings"), js("colour"), js("nosuch"), js("green"));
    report(e, "ui_is_item_selected");
    (*e)->CallStaticObjectMethod(e, c, (*e)->GetStaticMethodID(e, c, "ui_get_item",
        "(" STRING STRING "I" STRING ")" STRING), js("settings"), js("colour"), 2, js("nosuch"));
    report(e, "ui_get_item");
    (*e)->CallStaticObjectMethod(e, c, (*e)->GetStaticMethodID(e, c, "ui_get_sel_item",
        "(" STRING STRING STRING "[I)" STRING), js("settings"), js("colour"), js("nosuch"), NULL);
    report(e, "ui_get_sel_item");
    return 0;
}

/*
 * Menu item "grow" of browser.df: adds x and y, sets the size of x, deletes y and inserts a first,
 * all before ui_redisplay_ole sends the changes.
 */
int test_grow(void)
{
    JNIEnv *e = env();
    jclass s = (*e)->FindClass(e, "java/lang/String");

    uilib("addObjectNode", "([" STRING STRING STRING ")V", (*e)->NewObjectArray(e, 2, s, js("x")), js(""), js("file"));
    uilib("addObjectNode", "([" STRING STRING STRING ")V", (*e)->NewObjectArray(e, 2, s, js("y")), js(""), js("file"));
    uilib("ui_put_object_item", "(" STRING STRING "I" STRING ")V", js("files"), js("size"), 3, js("5"));
    uilib("ui_delete_object", "(" STRING "I)V", js("files"), 4);
    uilib("ui_insert_object", "(" STRING "I[" STRING STRING STRING ")V",
          js("files"), 1, (*e)->NewObjectArray(e, 2, s, js("a")), js("file"), js(""));
    uilib("ui_redisplay_ole", "(" STRING ")V", js("files"));
    return 0;
}

/* Runs xdpyinfo on the display ui_get_display gives (the X proxy's) and prints its status. */
int test_display(void)
{
    JNIEnv *e = env();
    jclass c = (*e)->FindClass(e, "hp/obam/app/Uilib");
    jstring display = (*e)->CallStaticObjectMethod(e, c,
        (*e)->GetStaticMethodID(e, c, "ui_get_display", "(Z)Ljava/lang/String;"), JNI_FALSE);
    const char *s;
    char command[256];

    if ((*e)->ExceptionCheck(e)) {
        (*e)->ExceptionDescribe(e);
        return -1;
    }
    s = (*e)->GetStringUTFChars(e, display, NULL);
    snprintf(command, sizeof command, "DISPLAY='%s' xdpyinfo >/dev/null", s);
    printf("xdpyinfo on %s: %d\n", s, system(command));
    fflush(stdout);
    (*e)->ReleaseStringUTFChars(e, display, s);
    return 0;
}

/* Push button of dialogs.df: opens the dialog "sub" and prints what ui_invoke_dib answers. */
int test_invoke_sub(void)
{
    JNIEnv *e = env();
    jclass c = (*e)->FindClass(e, "hp/obam/app/Uilib");
    jint rc = (*e)->CallStaticIntMethod(e, c, (*e)->GetStaticMethodID(e, c, "ui_invoke_dib", "(" STRING ")I"), js("sub"));

    (*e)->ExceptionClear(e);
    printf("ui_invoke_dib: %d\n", (int) rc);
    fflush(stdout);
    return 0;
}

/* Application entry of levels.df and its menu item "view": ui_set_default_view. */
int test_default_view(void)
{
    uilib("ui_set_default_view", "(" STRING "I)V", js("tree"), 1);
    return 0;
}

/*
 * Init of levels.df: prints its level and key, clears the list, then fills the level "dir" with
 * a and b, the level "file" below the object k with k.1 and k.2.
 */
int test_levels(int flags, char *key, char *level, int index)
{
    JNIEnv *e = env();
    jclass ol = (*e)->FindClass(e, "hp/obam/app/ObjectList");
    jobject list = (*e)->CallStaticObjectMethod(e, ol, (*e)->GetStaticMethodID(e, ol, "getObjectList", "()Lhp/obam/app/ObjectList;"));
    char name[64];
    int i;

    printf("init %s %s\n", S(level), S(key));
    fflush(stdout);
    (*e)->CallVoidMethod(e, list, (*e)->GetMethodID(e, ol, "clearObjectList", "()V"));
    for (i = 1; i <= 2; i++) {
        if (key == NULL)
            snprintf(name, sizeof name, "%c", 'a' + i - 1);
        else
            snprintf(name, sizeof name, "%s.%d", key, i);
        uilib("addObjectNode", "([" STRING STRING STRING ")V",
              (*e)->NewObjectArray(e, 1, (*e)->FindClass(e, "java/lang/String"), js(name)), js(""), js(S(level)));
    }
    return 0;
}
