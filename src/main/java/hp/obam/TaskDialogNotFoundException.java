package hp.obam;

/**
 * Thrown when a task dialog name is unknown.
 */
public class TaskDialogNotFoundException extends Exception {
	public TaskDialogNotFoundException() {
		super();
	}

	public TaskDialogNotFoundException(String s) {
		super(s);
	}
}
