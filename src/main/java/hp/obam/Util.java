package hp.obam;

/**
 * String and number helpers.
 */
public class Util {

	public static String replaceChars(String s, String chars, String repl) {
		return replaceChars(s, chars, repl, false);
	}

	/**
	 * Replaces every character of s that occurs in chars with repl; a null repl removes it.
	 * With doubled set, a character written twice (e.g. "&&") stands for itself once.
	 * A null s gives "".
	 */
	public static String replaceChars(String s, String chars, String repl, boolean doubled) {
		if (s == null) {
			return "";
		}
		StringBuffer buf = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (chars.indexOf(c) < 0) {
				buf.append(c);
			} else if (doubled && i + 1 < s.length() && s.charAt(i + 1) == c) {
				buf.append(c);
				i++;
			} else if (repl != null) {
				buf.append(repl);
			}
		}
		return buf.toString();
	}

	/**
	 * Integer.parseInt of the trimmed text; null throws NumberFormatException too.
	 */
	public static int parseInt(String s) {
		return Integer.parseInt(s == null ? null : s.trim());
	}

	public static double parseDouble(String s) {
		if (s == null) {
			throw new NumberFormatException("null");
		}
		return Double.parseDouble(s);
	}
}
