/*
 * Registers two events on a Timer and gives the second a short interval. It then waits for that
 * event to fire twice, and checks that a removed or never-issued id makes the interval calls
 * throw.
 */
package hp.obam;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Timer as Uilib's ui_*_timer calls use it.
 */
public class TimerTest {

    @Test
    public void idsFromZeroFireRepeatedlyAndUnknownIdsAreRefused() throws Exception {
        final ArrayBlockingQueue fired = new ArrayBlockingQueue(10);
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fired.offer(Integer.valueOf(((TimerEvent) evt.getSource()).getEventID()));
            }
        };
        Timer timer = new Timer();
        // Ids are handed out from zero, in the order of the addEvent calls.
        assertEquals(0, timer.addEvent(0, listener));
        assertEquals(1, timer.addEvent(0, listener));
        timer.setInterval(1, 20);
        assertEquals(20, timer.getInterval(1));
        assertEquals(Integer.valueOf(1), fired.poll(5, TimeUnit.SECONDS));
        // Both polls expect id 1, which shows the event repeats rather than firing once.
        assertEquals(Integer.valueOf(1), fired.poll(5, TimeUnit.SECONDS));

        timer.removeEvent(1);
        try {
            timer.getInterval(1);
            fail();
        } catch (IllegalArgumentException e) {
        }
        try {
            // Id 2 was never issued, so it is refused in the same way as the removed id 1.
            timer.setInterval(2, 10);
            fail();
        } catch (IllegalArgumentException e) {
        }
    }
}
