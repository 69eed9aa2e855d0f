package hp.obam;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The heartbeat's failure path: a ping that fails (as AppContext.ping does when the UI is gone)
 * reports one failedPing, which AppContext turns into a fatal stop, and the heartbeat ends.
 */
public class HeartbeatTest {

    private int pings;
    private int failures;

    @Test
    public void aFailedPingIsReportedOnceAndEndsTheHeartbeat() throws Exception {
        Heartbeat heartbeat = new Heartbeat(new Pingable() {
            public boolean ping() {
                pings++;
                throw new IllegalStateException("UI gone");
            }

            public void failedPing() {
                failures++;
            }
        });
        heartbeat.start();
        heartbeat.join(Heartbeat.PING_INTERVAL * 3);
        assertFalse(heartbeat.isAlive());
        assertEquals(1, pings);
        assertEquals(1, failures);
    }
}
