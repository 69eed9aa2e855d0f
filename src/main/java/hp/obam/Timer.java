/*
 * Events live in a Vector indexed by id, and a removed event leaves a null slot, so the other ids
 * stay valid. One daemon thread, started by the first addEvent, waits until the nearest due time.
 * It then fires the due listeners outside the lock and reschedules each one from the firing time.
 */
package hp.obam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Repeating timer events, fired on the timer's own thread, which starts with the first event.
 * Event ids are 0-based and not reused. An interval of 0 makes an event inactive.
 * An unknown id gives IllegalArgumentException.
 */
public class Timer implements Runnable {
	private Vector events = new Vector();
	private Thread thread;

	public synchronized int addEvent(int ms, ActionListener listener) {
		TimerEvent event = new TimerEvent(events.size(), listener);
		events.addElement(event);
		if (thread == null) {
			thread = new Thread(this, "ObAM Timer");
			thread.setDaemon(true);
			thread.start();
		}
		// setInterval sets the first due time and wakes the thread so it recomputes its wait.
		setInterval(event.getEventID(), ms);
		return event.getEventID();
	}

	public synchronized void setInterval(int id, int ms) {
		TimerEvent event = getEvent(id);
		event.interval = ms;
		event.due = System.currentTimeMillis() + ms;
		notify();
	}

	public synchronized int getInterval(int id) {
		return getEvent(id).interval;
	}

	public synchronized void removeEvent(int id) {
		getEvent(id);
		events.setElementAt(null, id);
	}

	private TimerEvent getEvent(int id) {
		if (id < 0 || id >= events.size() || events.elementAt(id) == null) {
			throw new IllegalArgumentException("No timer event " + id);
		}
		return (TimerEvent) events.elementAt(id);
	}

	public void run() {
		while (true) {
			Vector fire = new Vector();
			synchronized (this) {
				long now = System.currentTimeMillis();
				long wait = 0;
				for (int i = 0; i < events.size(); i++) {
					TimerEvent event = (TimerEvent) events.elementAt(i);
					if (event == null || event.interval <= 0) {
						continue;
					}
					if (event.due <= now) {
						fire.addElement(event);
						// Rescheduled from now, not from the old due time, so a late event does
						// not fire several times to catch up.
						event.due = now + event.interval;
					}
					if (wait == 0 || event.due - now < wait) {
						wait = event.due - now;
					}
				}
				if (fire.isEmpty()) {
					try {
						// wait stays 0 when no event is active, and wait(0) sleeps until
						// setInterval notifies. Otherwise, for example, intervals 100 and 250 set
						// at time 0 give a wait of min(100, 150) = 100 after the first event fires
						// at 100.
						wait(wait);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			for (int i = 0; i < fire.size(); i++) {
				TimerEvent event = (TimerEvent) fire.elementAt(i);
				event.listener.actionPerformed(
						new ActionEvent(event, ActionEvent.ACTION_PERFORMED, "timer"));
			}
		}
	}
}
