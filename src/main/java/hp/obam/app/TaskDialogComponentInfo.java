/*
 * Registers the "TaskDialog" component type with ComponentInfo and hands out one callback server,
 * created when the class is initialized and shared by every instance. getCBServerImpl and
 * getProxyFactory return the same impl object through two types, and getCBServer returns the
 * server that wraps it.
 */
package hp.obam.app;

import java.rmi.Remote;

public class TaskDialogComponentInfo extends ComponentInfo {
    //==============================================================
    // Fields
    //--------------------------------------------------------------
    public static final String TYPESTRING = "TaskDialog";

    //==============================================================
    // constructors/finalizers
    //--------------------------------------------------------------
    public TaskDialogComponentInfo () {
        super (TYPESTRING);
    }

    //==============================================================
    // local data
    //--------------------------------------------------------------
    private static TaskDialogCBServer cbServer = new TaskDialogCBServer ();
    //==============================================================
    // abstract method implementations
    //--------------------------------------------------------------
    public CBServerImpl     getCBServerImpl() { return cbServer.impl; }
    public Remote           getCBServer()     { return cbServer; }
    public ProxyFactory     getProxyFactory() { return cbServer.impl; }
}
