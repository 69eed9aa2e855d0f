/*
 * Registers the "TextEdit" component type and hands out one TextEditCBServer shared by all
 * instances, created lazily by whichever getter runs first. getCBServerImpl and getProxyFactory
 * both return that server's impl, and getCBServer returns the server itself.
 */
package hp.obam.app;

import java.rmi.Remote;

public class TextEditComponentInfo extends ComponentInfo {
    //==============================================================
    // Fields
    //--------------------------------------------------------------
    public static final String TYPESTRING = "TextEdit";

    //==============================================================
    // constructors/finalizers
    //--------------------------------------------------------------
    public TextEditComponentInfo () {
        super (TYPESTRING);
    }

    //==============================================================
    // local data
    //--------------------------------------------------------------
    private static TextEditCBServer cbServer = null;
    //==============================================================
    // abstract method implementations
    //--------------------------------------------------------------
    public CBServerImpl     getCBServerImpl() {
        // The same null check appears in all three getters. For example, calling getProxyFactory
        // first creates the server, and a later getCBServer returns that same object.
        if (cbServer == null) {
            cbServer = new TextEditCBServer();
        }
        return cbServer.impl;
    }
    public Remote           getCBServer() {
        if (cbServer == null) {
            cbServer = new TextEditCBServer();
        }
        return cbServer;
    }
    public ProxyFactory     getProxyFactory() {
        if (cbServer == null) {
            cbServer = new TextEditCBServer();
        }
        return cbServer.impl;
    }
}
