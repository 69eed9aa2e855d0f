/*
 * XProxyServer natives: a local X display :N (the Unix socket /tmp/.X11-unix/XN, claimed with
 * the lock file /tmp/.XN-lock as X servers do) that relays each client connection to the
 * remote display's address. The id Java holds is the proxy's slot number.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <fcntl.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <signal.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <errno.h>
#include <sys/socket.h>
#include <sys/stat.h>
#include <sys/un.h>
#include <unistd.h>

#define MAX_PROXIES 64
#define MAX_CONNECTIONS 128     /* fds, two per client */

struct proxy {
    int used, running, display, listen_fd, wake[2];
    char host[256], port[16];
};

static struct proxy proxies[MAX_PROXIES];
static pthread_mutex_t proxy_lock = PTHREAD_MUTEX_INITIALIZER;

static struct proxy *find_proxy(JNIEnv *env, jstring id)
{
    const char *s;
    int i = -1;

    if (id != NULL) {
        s = (*env)->GetStringUTFChars(env, id, NULL);
        i = atoi(s);
        (*env)->ReleaseStringUTFChars(env, id, s);
    }
    return i >= 0 && i < MAX_PROXIES && proxies[i].used ? &proxies[i] : NULL;
}

static void unix_paths(int display, char *socket_path, char *lock_path)
{
    sprintf(socket_path, "/tmp/.X11-unix/X%d", display);
    sprintf(lock_path, "/tmp/.X%d-lock", display);
}

/* Removes the lock file of a display whose process has ended (the proxies never remove theirs). */
static void unlock_stale(const char *lock_path)
{
    char pid[16] = "";
    int fd = open(lock_path, O_RDONLY);

    if (fd >= 0 && read(fd, pid, sizeof pid - 1) > 0 && atoi(pid) > 0 && kill(atoi(pid), 0) < 0 && errno == ESRCH)
        unlink(lock_path);
    if (fd >= 0)
        close(fd);
}

/* Claims the first free display from :20 on and listens on its socket. */
static int listen_display(int *display)
{
    struct sockaddr_un addr = { AF_UNIX };
    char lock_path[64], pid[16];
    int n, fd, s;

    if (mkdir("/tmp/.X11-unix", 01777) == 0)
        chmod("/tmp/.X11-unix", 01777);
    for (n = 20; n < 1000; n++) {
        unix_paths(n, addr.sun_path, lock_path);
        unlock_stale(lock_path);
        if ((fd = open(lock_path, O_WRONLY | O_CREAT | O_EXCL, 0444)) < 0)
            continue;
        write(fd, pid, sprintf(pid, "%10d\n", (int) getpid()));
        close(fd);
        unlink(addr.sun_path);
        s = socket(AF_UNIX, SOCK_STREAM | SOCK_CLOEXEC, 0);
        if (bind(s, (struct sockaddr *) &addr, sizeof addr) == 0 && listen(s, 16) == 0) {
            *display = n;
            return s;
        }
        close(s);
        unlink(lock_path);
    }
    return -1;
}

static int connect_remote(struct proxy *p)
{
    struct addrinfo hints = { 0 }, *list, *a;
    int s = -1;

    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(p->host, p->port, &hints, &list) != 0)
        return -1;
    for (a = list; a != NULL && s < 0; a = a->ai_next) {
        s = socket(a->ai_family, a->ai_socktype | SOCK_CLOEXEC, a->ai_protocol);
        if (s >= 0 && connect(s, a->ai_addr, a->ai_addrlen) != 0) {
            close(s);
            s = -1;
        }
    }
    freeaddrinfo(list);
    return s;
}

static void close_proxy(struct proxy *p)
{
    char socket_path[64], lock_path[64];

    unix_paths(p->display, socket_path, lock_path);
    unlink(socket_path);
    unlink(lock_path);
    close(p->listen_fd);
    close(p->wake[0]);
    close(p->wake[1]);
    p->used = p->running = 0;
}

JNIEXPORT jstring JNICALL Java_hp_obam_app_XProxyServer_initXProxy
    (JNIEnv *env, jobject obj, jstring remote_ip, jlong port)
{
    struct proxy *p = NULL;
    const char *host;
    char id[16];
    int i;

    pthread_mutex_lock(&proxy_lock);
    for (i = 0; i < MAX_PROXIES && p == NULL; i++)
        if (!proxies[i].used)
            p = &proxies[i];
    if (p == NULL || remote_ip == NULL || (p->listen_fd = listen_display(&p->display)) < 0) {
        pthread_mutex_unlock(&proxy_lock);
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"),
                         "no X display for the proxy");
        return NULL;
    }
    pipe2(p->wake, O_CLOEXEC);
    host = (*env)->GetStringUTFChars(env, remote_ip, NULL);
    snprintf(p->host, sizeof p->host, "%s", host);
    (*env)->ReleaseStringUTFChars(env, remote_ip, host);
    sprintf(p->port, "%ld", (long) port);
    p->used = 1;
    pthread_mutex_unlock(&proxy_lock);
    sprintf(id, "%d", (int) (p - proxies));
    return (*env)->NewStringUTF(env, id);
}

JNIEXPORT jstring JNICALL Java_hp_obam_app_XProxyServer_getXDisplay(JNIEnv *env, jobject obj, jstring id)
{
    struct proxy *p = find_proxy(env, id);
    char display[16];

    if (p == NULL)
        return NULL;
    sprintf(display, ":%d", p->display);
    return (*env)->NewStringUTF(env, display);
}

JNIEXPORT void JNICALL Java_hp_obam_app_XProxyServer_runXProxy(JNIEnv *env, jobject obj, jstring id)
{
    struct proxy *p = find_proxy(env, id);
    struct pollfd fds[2 + MAX_CONNECTIONS];
    int conn[MAX_CONNECTIONS], slot[MAX_CONNECTIONS], i, j, n, c, r, w;
    char buf[16384];

    pthread_mutex_lock(&proxy_lock);
    if (p == NULL || !p->used || p->running) {
        pthread_mutex_unlock(&proxy_lock);
        return;
    }
    p->running = 1;
    pthread_mutex_unlock(&proxy_lock);
    for (i = 0; i < MAX_CONNECTIONS; i++)
        conn[i] = -1;
    fds[0].fd = p->wake[0];
    fds[1].fd = p->listen_fd;
    fds[0].events = fds[1].events = POLLIN;
    for (;;) {
        for (n = 2, i = 0; i < MAX_CONNECTIONS; i++)
            if (conn[i] >= 0) {
                fds[n].fd = conn[i];
                fds[n].events = POLLIN;
                slot[n++ - 2] = i;
            }
        if (poll(fds, n, -1) < 0 && errno != EINTR)
            break;
        if (fds[0].revents)
            break;
        if ((fds[1].revents & POLLIN) && (c = accept4(p->listen_fd, NULL, NULL, SOCK_CLOEXEC)) >= 0) {
            for (i = 0; i < MAX_CONNECTIONS && conn[i] >= 0; i += 2)
                ;
            if (i < MAX_CONNECTIONS && (r = connect_remote(p)) >= 0) {
                conn[i] = c;
                conn[i + 1] = r;
            } else {
                close(c);
            }
        }
        for (j = 2; j < n; j++) {
            i = slot[j - 2];
            if (!fds[j].revents || conn[i] < 0)
                continue;
            r = read(conn[i], buf, sizeof buf);
            for (c = 0; r > 0 && c < r; c += w)
                if ((w = send(conn[i ^ 1], buf + c, r - c, MSG_NOSIGNAL)) < 0)
                    r = -1;
            if (r <= 0) {
                close(conn[i]);
                close(conn[i ^ 1]);
                conn[i] = conn[i ^ 1] = -1;
            }
        }
    }
    for (i = 0; i < MAX_CONNECTIONS; i++)
        if (conn[i] >= 0)
            close(conn[i]);
    pthread_mutex_lock(&proxy_lock);
    close_proxy(p);
    pthread_mutex_unlock(&proxy_lock);
}

JNIEXPORT void JNICALL Java_hp_obam_app_XProxyServer_shutdown(JNIEnv *env, jobject obj, jstring id)
{
    struct proxy *p;

    pthread_mutex_lock(&proxy_lock);
    if ((p = find_proxy(env, id)) != NULL) {
        if (p->running)
            write(p->wake[1], "", 1);
        else
            close_proxy(p);
    }
    pthread_mutex_unlock(&proxy_lock);
}
