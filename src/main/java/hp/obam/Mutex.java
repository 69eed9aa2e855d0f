package hp.obam;

/**
 * A re-entrant lock owned by a thread. The tag of lock and unlock only labels the call: a thread
 * may take the lock under one tag and release it under another. An unlock by a thread that does
 * not hold the lock does nothing.
 */
public class Mutex {
	private Thread owner;
	private int count;

	/**
	 * Takes the lock, waiting for it if block is set.
	 * @return whether the calling thread now holds the lock
	 */
	public synchronized boolean lock(boolean block, Object tag) {
		Thread me = Thread.currentThread();
		while (owner != null && owner != me) {
			if (!block) {
				return false;
			}
			try {
				wait();
			} catch (InterruptedException e) {
				me.interrupt();
				return false;
			}
		}
		owner = me;
		count++;
		return true;
	}

	public synchronized void unlock(Object tag) {
		if (owner == Thread.currentThread() && --count == 0) {
			owner = null;
			notifyAll();
		}
	}
}
