/*
 * Records one running callback together with the thread that created it, and keeps the running
 * instances in a shared static stack so getCurrentInstance can find the calling thread's callback.
 * enter takes the application's callback lock for synchronous callbacks and then pushes the
 * instance; exit pops it and releases that lock. Each enter must be paired with one exit on the
 * same instance.
 */
package hp.obam.app;

public class CallbackInstance {

	public static CallbackInstance getCurrentInstance() {
		return stack.getInstance(Thread.currentThread());
	}

	public static CallbackStack stack = new CallbackStack();

	public CallbackInstance(CallbackContext context, Callback callback) {
		this.context = context;
		this.callback = callback;
		this.thread = Thread.currentThread();
		this.inProgress = false;
	}

	public void enter() {
		if (callback.getSynchronous())
			context.getAppContext().getCallbackLock(callback);
		synchronized (this) {
			stack.push(this);
			inProgress = true;
		}
	}

	public synchronized void exit() {
		inProgress = false;
		stack.pop(this);
		if (callback.getSynchronous())
			context.getAppContext().releaseCallbackLock(callback);
	}

	public CallbackContext getContext() {
		return context;
	}

	public Callback getCallback() {
		return callback;
	}

	public Thread getThread() {
		return thread;
	}

	public String toString() {
		return callback.toString();
	}

	protected void finalize() {
		// If the instance is collected while still marked in progress, it is removed from the
		// stack; the callback lock is not touched here.
		if (inProgress)
			stack.pop(this);
	}

	private CallbackContext context;

	private Callback callback;

	private Thread thread;

	private boolean inProgress;
}
