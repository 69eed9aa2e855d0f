package hp.obam;

/**
 * Something a Heartbeat checks.
 */
public interface Pingable {
	boolean ping();

	void failedPing();
}
