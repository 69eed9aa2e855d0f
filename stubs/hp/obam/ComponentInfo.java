package hp.obam;

import java.rmi.Remote;

/**
 * Stand-in for the UI client program: a component type of the UI with the server object that
 * renders it (one server serves every component of its type).
 */
public class ComponentInfo {

    public ComponentInfo(String typeString, int type, Object uiServerImpl)
    {
        this.typeString = typeString;
        this.type = type;
        this.uiServerImpl = uiServerImpl;
    }

    public Object getUIServerImpl()
    {
        return uiServerImpl;
    }

    // null for the types with no UI server
    public Remote getUIServer()
    {
        return (uiServerImpl instanceof Remote) ? (Remote)uiServerImpl : null;
    }

    public String getTypeString()
    {
        return typeString;
    }

    public int getType()
    {
        return type;
    }

    private String typeString;
    private int type;
    private Object uiServerImpl;
}
