/*
 * Shared list of running callback instances; getInstance scans it while holding this object's lock
 * and returns the first entry whose thread is the given one, or null if there is none.
 */
package hp.obam.app;

import java.util.Enumeration;

public class CallbackStack extends LinkedList {

	public CallbackStack() {
		super();
	}

	public synchronized CallbackInstance getInstance(Thread t) {
		for (Enumeration enumeration = elements(); enumeration
				.hasMoreElements();) {
			CallbackInstance instance = (CallbackInstance) enumeration
					.nextElement();

			if (instance.getThread() == t)
				return instance;
		}

		return null;
	}

	public void push(CallbackInstance instance) {
		insert(instance);
	}

	public void pop(CallbackInstance instance) {
		remove(instance);
	}
}
