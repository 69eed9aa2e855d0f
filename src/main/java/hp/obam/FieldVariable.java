package hp.obam;

/**
 * A field variable, written ${field} in a command callback, stands for the value of a field of
 * the dialog or browser the command runs from. The UI replaces them.
 */
public class FieldVariable {

	public static boolean containsFieldVariables(String s) {
		int start = s.indexOf("${");
		return start >= 0 && s.indexOf('}', start + 2) > start + 2;
	}
}
