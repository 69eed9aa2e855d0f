package hp.obam;

import java.awt.event.ActionListener;

/**
 * One event of a Timer; it is the source of the ActionEvent its listener gets.
 */
public class TimerEvent {
	private int id;
	ActionListener listener;
	int interval;
	long due;

	TimerEvent(int id, ActionListener listener) {
		this.id = id;
		this.listener = listener;
	}

	public int getEventID() {
		return id;
	}
}
