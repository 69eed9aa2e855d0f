/*
 * Exports an echo object over RMI, turns its stub into IOR text and back, and checks that the
 * restored stub still answers calls.
 */
package hp.obam;

import static org.junit.Assert.*;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

/**
 * The IOR text a UI writes to its file turns back into a working stub.
 */
public class IORTest {

    public interface Echo extends Remote {
        String echo(String s) throws RemoteException;
    }

    static class EchoImpl implements Echo {
        public String echo(String s) {
            return s + "!";
        }
    }

    @Test
    public void stubSurvivesTheTextWithItsNewline() throws Exception {
        EchoImpl impl = new EchoImpl();
        Remote stub = UnicastRemoteObject.exportObject(impl, 0);
        try {
            // The trailing newline mimics text read back from a file, so toObject must accept it.
            Echo back = (Echo) IOR.toObject(IOR.toString(stub) + "\n");
            assertEquals("hi!", back.echo("hi"));
            assertNull(IOR.toObject("not an ior"));
        } finally {
            // Unexporting in finally frees the export even when an assertion fails.
            UnicastRemoteObject.unexportObject(impl, true);
        }
    }
}
