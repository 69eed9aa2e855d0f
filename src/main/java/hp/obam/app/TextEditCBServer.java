/*
 * Remote-facing object for text edit callbacks that forwards every remote method unchanged to its
 * impl. callback goes to TextEditCBImpl itself, while create, destroyProxy and CBSendData come
 * from CBServerImpl. It extends RemoteServer rather than an exporting class, so constructing it
 * does not export it.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.TextEditCB;

import java.rmi.server.RemoteServer;

public class TextEditCBServer extends RemoteServer
implements TextEditCB {

    //==============================================================
    // constructor/destructor
    //--------------------------------------------------------------
    public TextEditCBServer () {
    }

    //==============================================================
    // remotely accessible methods
    //--------------------------------------------------------------
    public int callback (int handle, String text) throws ExceptionContainer {
	// Exceptions from impl propagate as-is, since impl.callback has already packed its failures
	// into an ExceptionContainer.
	return impl.callback(handle, text);
    }

    public void create (Info info) throws CBException {
	impl.create (info);
    }

    public void destroyProxy (int handle) throws CBException {
	impl.destroyProxy (handle);
    }

    public byte[][] CBSendData (int objHandle, int fcnId, byte[][] data)
    throws CBException {
	return impl.CBSendData (objHandle, fcnId, data);
    }

    //==============================================================
    // fields
    //--------------------------------------------------------------
    public TextEditCBImpl impl = new TextEditCBImpl();

}
