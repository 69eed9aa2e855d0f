package hp.obam.app;

/**
 * Proxy for a push button: a static text the user can press. The UI reports a press through
 * CBSendData with event type 0.
 */
public class PushButton extends StaticText {

	private GenericICallback cb;

	public PushButton(AppContext context, String name, int handle,
			int callbackID) {
		super(context, name, 4, handle);
		cb = (GenericICallback) context.lookupCallback(callbackID);
	}

	public byte[][] CBSendData(int eventType, byte[][] data) {
		if (eventType == 0 && cb != null)
			cb.invoke(new CallbackContext(this));
		return null;
	}
}
