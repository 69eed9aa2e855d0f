/*
 * Sets up one remote X display session. The constructor asks the "RemoteDisplay" UI server for a
 * display and passes the returned address and port to native code, which gives back a callback
 * handle and an X display name. It then runs the native proxy loop on its own thread and, once the
 * remote side connects, launches a window manager against that display. The remote display handle,
 * callback handle and display name are shared by the constructor, the proxy thread and the
 * visibility and parentage calls.
 */
package hp.obam.app;

import hp.obam.network.ExceptionContainer;
import hp.obam.network.RemoteDisplayUI;
import hp.obam.network.RemoteDisplayUIPackage.RemoteDisplayInfo;

import java.io.IOException;

class XProxyServer implements Runnable 
{
    private String xCallbackHandle; 
    private String display;
    private int remoteDisplayHandle;
    private boolean modal;
    private RemoteDisplayUI uiServer;
    private RemoteDisplayInfo remoteInfo;
    private Thread xProxyThread;
    private Proxy parent;
    private AppContext app;
    private static int handles = 0;

    public String WINDOW_MANAGER =  "/usr/bin/X11/mwm";

    XProxyServer(AppContext app) throws UilibException {
        this(app, false);
    }

    XProxyServer(AppContext app, boolean modal) throws UilibException 
    {
        this.modal = modal;
        this.app = app;
        // startRCSession must run first, because initXProxy reads remoteInfo, which is set there.
        startRCSession();

        xCallbackHandle =  initXProxy(remoteInfo.ipAddress, remoteInfo.port);
        display = getXDisplay(xCallbackHandle);
        System.out.println("XProxyServer Display is " + display);

        // The thread name carries the callback handle, so each session's proxy thread can be told
        // apart.
        xProxyThread = new Thread(this, "XProxyServer Thread Handle:" + xCallbackHandle);
        xProxyThread.start();
        Thread.currentThread().yield();

        boolean started = false;
        try {
            // Blocks until the remote side connects; only after that is the window manager
            // started, so it attaches to a live display.
            uiServer.waitForConnect(remoteDisplayHandle);
            String[] envp;
            envp = new String[1];
            // The window manager's environment holds only DISPLAY, pointing it at this proxy's
            // display.
            envp[0] = "DISPLAY=" + display;

            //runs asynchronously
            Runtime.getRuntime().exec(WINDOW_MANAGER, envp);
            // Reached only after exec returns; any exception leaves it false, so the finally block
            // shuts the proxy down.
            started = true;

        } catch (IOException ioe) {
            System.err.println("Cannot start a window manager: "+ WINDOW_MANAGER);
            System.err.println(ioe.getMessage());
            throw new UilibException("Couldn't start window manager " + WINDOW_MANAGER + " for X display.");
        } catch(ExceptionContainer ec) {
            System.err.println("XProxyServer.java.ctor::Network call to RemoteDisplayServer failed.");
            throw new UilibException(ec.toString());
        } catch (Throwable te) {
            // Any other failure is also wrapped as UilibException, so callers see one exception
            // type.
            throw new UilibException(te.toString());
        } finally {
            // A session that fails here stops its proxy, and finalize leaves the slot alone.
            if (!started) {
                shutdown(xCallbackHandle);
                xCallbackHandle = null;
            }
        }
    }

    public void run(){
        try{
            // runXProxy blocks for the life of the proxy. When it returns or throws, display is
            // cleared, so getDisplay returns null for a finished session.
            runXProxy(xCallbackHandle);
        }finally{
            display = null;
        }
    }

    String getDisplay(){
        return display;
    }

    protected void finalize() throws Throwable{
        xProxyThread.stop(); 

        shutdown(xCallbackHandle);

        super.finalize();
    }

    final void setVisibleImpl(boolean visible){
        try{
            // A lost connection is only logged; any other failure becomes IllegalStateException.
            uiServer.setVisible(remoteDisplayHandle, visible);
        }catch(ExceptionContainer ec){
            System.err.println("XProxerServer.setVisble() failed: Lost connection with client side during XProxyServer.setVisible call.");
        }catch(Throwable te){
            throw new IllegalStateException(te.toString());
        }
    }
    /**
     * Runs setVisibleImpl on a new thread, so the caller does not wait on the network call.
     */
    private void setVisible(final boolean visible){
        // The network call is made on its own thread
        new Thread("XProxyServer.setVisible(" + visible + "):" +xCallbackHandle){
            public void run(){
                setVisibleImpl(visible);
            }
        }.start();
    }

    private void startRCSession() throws UilibException
    {
        try{
            // Any failure here, including a failed cast, is rethrown as UilibException.
            uiServer = (RemoteDisplayUI)app.getUIServer("RemoteDisplay");
            parent = Uilib.ui_get_parent();

            // Each session takes a fresh number from the shared counter, so the first session gets
            // 1.
            remoteDisplayHandle = getRemoteDisplayHandle();
            remoteInfo = uiServer.createDisplay(app.getHandle(),
                    remoteDisplayHandle,
                    parent.getType(),
                    parent.getHandle(), 
                    modal);

        }catch(Throwable te){
            throw new UilibException(te.toString());
        }
    }
    private static synchronized int getRemoteDisplayHandle(){
        // Synchronized so that two sessions built at once never get the same handle; the
        // pre-increment makes numbering start at 1.
        return ++handles;
    }

    void changeParentage(Proxy newParent) throws UilibException
    {
        try{
            // This is a reference comparison: passing the same Proxy object makes no remote call.
            if(parent == newParent)
                return;
            parent = newParent;
            uiServer.changeParentage(app.getHandle(), 
                    remoteDisplayHandle, 
                    parent.getType(), 
                    parent.getHandle());
        }catch(Throwable te){
            throw new UilibException(te.toString());
        }
    }

    private void setDisplay(String display){
        this.display = display;
    }

    // X Functions
    private native String initXProxy(String remoteIp, long port);
    private native void   runXProxy(String callbackName);
    private native void   shutdown(String callbackName);
    private native String getXDisplay(String id);
}
