/*
 * Event numbers and native hooks for writing event-log entries; Callback.logEvent uses the
 * two-argument form with a callback's event number and command string.
 */
package hp.obam.app;

public final class EventLog {

	/**
	 * Matches the -1 that Callback keeps while no event is set, in which case nothing is logged.
	 */
	public static final int NO_EVENT = -1;

	public static native void logEvent(int event, String data);

	public static native void logEvent(int event, String path, String site);

	/**
	 * The codes from 1 to 21 below are the values passed as the event argument of logEvent.
	 */
	public static final int INIT_CMD_EXEC_EVENT = 1;

	public static final int OTHER_CMD_EXEC_EVENT = 2;

	public static final int UI_EXEC_CMD_EXEC_EVENT = 3;

	public static final int CMD_COMPLETED_EVENT = 4;

	public static final int CMD_STDERR_EVENT = 5;

	public static final int CMD_STDOUT_EVENT = 6;

	public static final int APPLICATION_ENTRY_EVENT = 7;

	public static final int APPLICATION_EXIT_EVENT = 8;

	public static final int OBJECT_LIST_INIT_CB_EVENT = 9;

	public static final int DOIT_CB_EVENT = 10;

	public static final int SUBAREA_ENTRY_CB_EVENT = 11;

	public static final int OLE_ENTRY_CB_EVENT = 12;

	public static final int OLE_EXIT_CB_EVENT = 13;

	public static final int TASK_DIALOG_ENTRY_CB_EVENT = 14;

	public static final int TASK_DIALOG_EXIT_CB_EVENT = 15;

	public static final int TASK_DIALOG_ABORT_CB_EVENT = 16;

	public static final int FIELD_VALIDATION_CB_EVENT = 17;

	public static final int EXECUTE_ME_FIRST_CB_EVENT = 18;

	public static final int EXECUTE_ME_LAST_CB_EVENT = 19;

	public static final int HELP_CB_EVENT = 20;

	public static final int TASK_DIALOG_CANCEL_CB_EVENT = 21;

}
