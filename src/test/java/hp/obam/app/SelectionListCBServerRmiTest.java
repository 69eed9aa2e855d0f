package hp.obam.app;

import static org.junit.Assert.*;

import hp.obam.ObamDataHelper;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.SelectionListCB;

import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

/**
 * A call through the static stub reaches the skeleton and the server, exported as
 * ComponentInfo.startCBServer does, and the server's ExceptionContainer comes back.
 */
public class SelectionListCBServerRmiTest {

    @Test
    public void stubCallReachesServerOverLoopback() throws Exception {
        SelectionListCBServer server = new SelectionListCBServer();
        SelectionListCB stub = (SelectionListCB) UnicastRemoteObject.exportObject(server);
        try {
            assertTrue(stub instanceof SelectionListCBServer_Stub);
            stub.dbclickCB(4711, "item");   // no proxy under this handle
            fail("no ExceptionContainer");
        } catch (ExceptionContainer e) {
            assertTrue(ObamDataHelper.getStackTrace(e.bytes).indexOf("SelectionListCBImpl.dbclickCB") >= 0);
        } finally {
            UnicastRemoteObject.unexportObject(server, true);
        }
    }
}
