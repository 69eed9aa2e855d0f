/*
 * Proxy for one text edit component. It builds on Selector with component type 8, forwards label
 * and contents reads and writes to the type-8 TextEditUI server using its own handle, and passes
 * incoming edit callbacks to the callback object found at construction. The property methods turn
 * every remote failure into an IllegalStateException, so callers see no checked exceptions.
 */
package hp.obam.app;

import hp.obam.ObamDataHelper;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.TextEditUI;

public class TextEdit extends Selector {

    private TextEditUI uiServer;
    private GenericISSCallback cb;

    //==============================================================
    // constructor/destructor
    //--------------------------------------------------------------
    public TextEdit(AppContext context, String name, int targetHandle,
		    int callbackHandle) {
        // 8 is the text edit component type
        super (context, name, 8, targetHandle);
	// The cast means a handle registered for another kind of callback throws ClassCastException
	// here. A null lookup result leaves cb null, which callback treats as having no handler and
	// returns 0.
	cb = (GenericISSCallback) context.lookupCallback (callbackHandle);
        uiServer = (TextEditUI) context.getUIServer (8);
    }

    //==============================================================
    // callback
    //--------------------------------------------------------------
    public int callback(String contents) {
	int result = 0;
	if (cb != null) {
	    result = cb.invoke(new CallbackContext(this), getName(), contents);
	}
        return result;
    }

    //==============================================================
    // property setters/getters
    //--------------------------------------------------------------
    public void setLabel(String label) {
	try {
	    uiServer.setLabel(getHandle(), label);
	} catch (ExceptionContainer ec) {
	    // ExceptionContainer carries a serialized exception as bytes. The stack trace text rebuilt
	    // from those bytes becomes the message, so the remote trace survives the call.
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	} catch (Throwable t) {
	    // Any other failure, including a RemoteException, keeps only its toString text.
	    throw new IllegalStateException(t.toString());
	}
    }

    public String getLabel() {
	try {
	    return uiServer.getLabel(getHandle());
	} catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	} catch (Throwable t) {
	    throw new IllegalStateException(t.toString());
	}
    }

    public void setContents(String contents) {
	try {
	    uiServer.setContents(getHandle(), contents);
	} catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	} catch (Throwable t) {
	    throw new IllegalStateException(t.toString());
	}
    }

    public String getContents() {
	try {
	    return uiServer.getContents(getHandle());
	} catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	} catch (Throwable t) {
	    throw new IllegalStateException(t.toString());
	}
    }
}
