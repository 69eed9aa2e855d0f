package hp.obam;

/**
 * A daemon thread that pings its Pingable every PING_INTERVAL milliseconds. A ping that answers
 * false, throws, or takes longer than PING_TIMEOUT calls failedPing() once and ends the thread.
 */
public class Heartbeat extends Thread {
	public static final int PING_INTERVAL = 10000;
	public static final int PING_TIMEOUT = 30000;

	private Pingable pingable;
	private volatile boolean quit = false;
	private volatile boolean answered;

	public Heartbeat(Pingable pingable) {
		super("ObAM Heartbeat");
		this.pingable = pingable;
		setDaemon(true);
	}

	public void quit() {
		quit = true;
		interrupt();
	}

	public void run() {
		while (!quit) {
			try {
				sleep(PING_INTERVAL);
				answered = false;
				Thread pinger = new Thread("ObAM Ping") {
					public void run() {
						try {
							answered = pingable.ping();
						} catch (Exception e) {
							answered = false;
						}
					}
				};
				pinger.setDaemon(true);
				pinger.start();
				pinger.join(PING_TIMEOUT);
			} catch (InterruptedException e) {
				continue;
			}
			if (!quit && !answered) {
				pingable.failedPing();
				return;
			}
		}
	}
}
