package hp.obam;

import java.rmi.Remote;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Stand-in for the UI client program: the UI side of one application. The static part knows the
 * component types with their UI servers; an instance holds the application's callback servers,
 * by type string, and its components once newApp has read the description.
 */
public class AppContext {

    public static synchronized void init(boolean busConnect)
    {
        if (componentInfo != null) {
            return;
        }
        componentInfo = new Hashtable(20);
        addComponentInfo("AppContext", 1, new AppContextUIImpl());
        addComponentInfo("TaskDialog", 2, null);
        addComponentInfo("ObjectList", 3, null);
        addComponentInfo("PushButton", 4, null);
        addComponentInfo("ExtensionSel", 5, null);
        addComponentInfo("StaticText", 6, null);
        addComponentInfo("Toggle", 7, null);
        addComponentInfo("TextEdit", 8, null);
        addComponentInfo("Group", 9, null);
        addComponentInfo("SelectionList", 13, null);
        addComponentInfo("AddonList", 14, null);
        addComponentInfo("LogfileMonitor", 16, null);
        addComponentInfo("TransferList", 17, null);
        addComponentInfo("Switchable", 18, null);
        addComponentInfo("Browser", 19, null);
        addComponentInfo("ExtensionView", 20, null);
        addComponentInfo("RemoteDisplay", 21, null);
    }

    private static void addComponentInfo(String typeString, int type, Object uiServerImpl)
    {
        componentInfo.put(typeString, new ComponentInfo(typeString, type, uiServerImpl));
    }

    public static ComponentInfo getComponentInfo(String typeString) throws ComponentInfoNotFoundException
    {
        ComponentInfo ci = (ComponentInfo)componentInfo.get(typeString);
        if (ci == null)
            throw new ComponentInfoNotFoundException(typeString);
        return ci;
    }

    public AppContext(String appName, Properties props)
    {
        this.appName = appName;
        this.props = props;
    }

    public void addCBServer(String typeString, Remote cbServer)
    {
        cbServers.put(typeString, cbServer);
    }

    // The one lookup of the application's callback servers.
    public Remote getCBServer(String typeString)
    {
        return (Remote)cbServers.get(typeString);
    }

    public String getAppName()
    {
        return appName;
    }

    public String getProperty(String name)
    {
        return props.getProperty(name);
    }

    private static Hashtable componentInfo;

    private String appName;
    private Properties props;
    private Hashtable cbServers = new Hashtable();
}
