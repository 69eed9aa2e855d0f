package hp.obam.app;

import hp.obam.ObamDataHelper;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.ProxyUI;
import hp.obam.network.UIException;

/**
 * Application-side representative of one UI component. A proxy is known to its type's callback
 * server under the handle the UI gave it, so callbacks coming in by handle reach it.
 */
public class Proxy {

	protected AppContext app;

	private int type;

	private int handle = -1;

	protected Proxy(int type) {
		this.type = type;
	}

	protected Proxy(AppContext app, int type, int handle) {
		this.app = app;
		this.type = type;
		setHandle(handle);
	}

	public void setAppContext(AppContext app) {
		this.app = app;
	}

	public AppContext getAppContext() {
		return app;
	}

	public int getType() {
		return type;
	}

	public int getHandle() {
		return handle;
	}

	public void setHandle(int handle) {
		this.handle = handle;
		CBServerImpl impl = AppContext.getCBServerImpl(type);
		if (impl != null)
			impl.register(this, handle);
	}

	/**
	 * Data sent by the UI through the callback server. Nothing to return by default.
	 */
	public byte[][] CBSendData(int eventType, byte[][] data) throws Exception {
		return null;
	}

	/**
	 * Calls method on this component's UI server with args, and returns its answer.
	 */
	public Object[] UISendData(String method, Object[] args) throws UIException {
		try {
			ProxyUI uiServer = (ProxyUI) app.getUIServer(type);
			byte[] result = uiServer.UISendData(handle, method, ObamDataHelper
					.getBytes(args));
			return (Object[]) ObamDataHelper.getObject(result);
		} catch (UIException e) {
			throw e;
		} catch (ExceptionContainer e) {
			ObamDataHelper.getException(e.bytes);
			throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
		} catch (Throwable e) {
			throw new IllegalStateException(e.toString());
		}
	}
}
