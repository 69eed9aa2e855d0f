package hp.obam;

import java.io.FileWriter;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the UI client program: its remote-mode main. It exports its UI servers over RMI
 * and writes the IOR of its AppContextUI to the file named on the command line, for the engine's
 * obam.uiIORFile; then it serves the applications that connect, with the console of local mode.
 */
public class RemoteUI {

    public static void main(String[] args) throws Exception
    {
        if (args.length != 1) {
            System.err.println("usage: hp.obam.RemoteUI <IOR file>");
            System.exit(1);
        }
        AppContext.init(false);
        Vector exported = new Vector();
        Enumeration en = AppContext.getComponentInfos();
        while (en.hasMoreElements()) {
            Remote server = ((ComponentInfo)en.nextElement()).getUIServer();
            if (server != null && !exported.contains(server)) {
                UnicastRemoteObject.exportObject(server, 0);
                exported.addElement(server);
            }
        }
        Remote appContextUI = UnicastRemoteObject.toStub(AppContext.getComponentInfo("AppContext").getUIServer());
        FileWriter out = new FileWriter(args[0]);
        out.write(IOR.toString(appContextUI) + "\n");
        out.close();
        System.out.println("UI ready: its IOR is in " + args[0]);
    }
}
