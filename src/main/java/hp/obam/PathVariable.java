package hp.obam;

/**
 * A variable of a Path, written %name in it.
 */
public class PathVariable {
	char name;
	String value;

	public PathVariable(char name, String value) {
		this.name = name;
		this.value = value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
