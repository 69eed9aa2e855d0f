/*
 * obam: starts an application under hp.obam.app.TestMain in an embedded JVM.
 *
 *     CLASSPATH=... obam [options] <description_file>
 *
 * The application name is the name this program is called by, so a link named after the
 * application starts it. The class path comes from CLASSPATH (an entry "dir/" followed by "*"
 * stands for the jars in dir), libobam from ../lib beside this program; JAVA_TOOL_OPTIONS adds
 * JVM options.
 * The process exits with the status the application gave setResult (1 if none).
 */
#define _GNU_SOURCE
#include <jni.h>
#include <glob.h>
#include <libgen.h>
#include <limits.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

/* Read by libobam's TestMain.getAppArgs. */
int obam_argc;
char **obam_argv;

/* The class path with each entry ending in "*" replaced by the jars it stands for. */
static char *class_path(const char *path)
{
    char *copy = strdup(path ? path : "."), *rest = copy, *entry, *pattern, *r = strdup("");
    glob_t g;
    size_t i, n;

    while ((entry = strsep(&rest, ":")) != NULL) {
        n = strlen(entry);
        if (n > 0 && entry[n - 1] == '*') {
            asprintf(&pattern, "%s.jar", entry);
            if (glob(pattern, 0, NULL, &g) == 0)
                for (i = 0; i < g.gl_pathc; i++)
                    asprintf(&r, "%s%s%s", r, *r ? ":" : "", g.gl_pathv[i]);
            globfree(&g);
            free(pattern);
        } else {
            asprintf(&r, "%s%s%s", r, *r ? ":" : "", entry);
        }
    }
    free(copy);
    return r;
}

int main(int argc, char **argv)
{
    JavaVMOption options[3];
    JavaVMInitArgs vm_args;
    JavaVM *vm;
    JNIEnv *env;
    jclass cls;
    char exe[PATH_MAX];
    ssize_t n;

    obam_argc = argc;
    obam_argv = argv;
    argv[0] = basename(argv[0]);
    if ((n = readlink("/proc/self/exe", exe, sizeof exe - 1)) < 0)
        n = 0;
    exe[n] = '\0';
    asprintf(&options[0].optionString, "-Djava.class.path=%s", class_path(getenv("CLASSPATH")));
    asprintf(&options[1].optionString, "-Djava.library.path=%s/../lib", dirname(exe));
    options[2].optionString = "-Dobam.javaStar=true";
    vm_args.version = JNI_VERSION_1_8;
    vm_args.nOptions = 3;
    vm_args.options = options;
    vm_args.ignoreUnrecognized = JNI_FALSE;
    if (JNI_CreateJavaVM(&vm, (void **) &env, &vm_args) != JNI_OK) {
        fprintf(stderr, "%s: cannot create the Java VM\n", argv[0]);
        return 1;
    }
    /* Main's static initializer loads libobam for the application's class loader. */
    if ((cls = (*env)->FindClass(env, "hp/obam/app/Main")) != NULL
        && (cls = (*env)->FindClass(env, "hp/obam/app/TestMain")) != NULL)
        (*env)->CallStaticVoidMethod(env, cls,
            (*env)->GetStaticMethodID(env, cls, "main", "([Ljava/lang/String;)V"),
            (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "java/lang/String"), NULL));
    if ((*env)->ExceptionCheck(env))
        (*env)->ExceptionDescribe(env);
    /* System.exit runs the shutdown hooks; libobam then exits with the stored status. */
    cls = (*env)->FindClass(env, "java/lang/System");
    (*env)->CallStaticVoidMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "exit", "(I)V"), 1);
    return 1;
}
