package hp.obam;

import hp.obam.network.ExceptionContainer;
import hp.obam.network.RemoteDisplayUI;
import hp.obam.network.RemoteDisplayUIPackage.RemoteDisplayInfo;
import hp.obam.network.UIException;

import java.net.InetAddress;
import java.util.Hashtable;

/**
 * Stand-in for the UI client program: its RemoteDisplayUI server. The programs an application
 * starts show their windows on the X display this program runs on: createDisplay answers with
 * the network address of $DISPLAY ("host:N", or ":N" for this machine; TCP port 6000 + N), which
 * the engine's X proxy relays to. Each display session (its parent, modal, connected and visible
 * state) is kept in memory.
 */
public class RemoteDisplayUIImpl implements RemoteDisplayUI {

    private Hashtable sessions = new Hashtable();

    private Hashtable session(int displayHandle) throws ExceptionContainer
    {
        Hashtable session = (Hashtable)sessions.get(Integer.valueOf(displayHandle));
        if (session == null)
            throw AppContext.error(new UIException("no remote display " + displayHandle));
        return session;
    }

    public RemoteDisplayInfo createDisplay(int appHandle, int displayHandle, int parentType, int parentHandle, boolean modal) throws ExceptionContainer
    {
        String display = System.getenv("DISPLAY");
        int colon = (display == null) ? -1 : display.lastIndexOf(':');
        if (colon < 0)
            throw AppContext.error(new UIException("no X display: DISPLAY is not set"));
        String host = display.substring(0, colon);
        if (host.equals("") || host.equals("unix"))
            host = InetAddress.getLoopbackAddress().getHostAddress();
        String number = display.substring(colon + 1);
        if (number.indexOf('.') >= 0)
            number = number.substring(0, number.indexOf('.'));
        RemoteDisplayInfo info;
        try {
            info = new RemoteDisplayInfo(host, 6000 + Integer.parseInt(number));
        } catch (NumberFormatException e) {
            throw AppContext.error(new UIException("no X display: DISPLAY is " + display));
        }
        Hashtable session = new Hashtable();
        session.put("modal", Boolean.valueOf(modal));
        sessions.put(Integer.valueOf(displayHandle), session);
        changeParentage(appHandle, displayHandle, parentType, parentHandle);
        System.out.println("remote display " + displayHandle + ": " + info.ipAddress + ":" + info.port);
        return info;
    }

    public void waitForConnect(int displayHandle) throws ExceptionContainer
    {
        session(displayHandle).put("connected", Boolean.TRUE);
    }

    public void setVisible(int displayHandle, boolean visible) throws ExceptionContainer
    {
        session(displayHandle).put("visible", Boolean.valueOf(visible));
    }

    public void changeParentage(int appHandle, int displayHandle, int parentType, int parentHandle) throws ExceptionContainer
    {
        Hashtable session = session(displayHandle);
        session.put("app", Integer.valueOf(appHandle));
        session.put("parentType", Integer.valueOf(parentType));
        session.put("parentHandle", Integer.valueOf(parentHandle));
    }
}
