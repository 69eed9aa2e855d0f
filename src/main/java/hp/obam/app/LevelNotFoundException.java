/*
 * Checked exception that takes an optional message and adds no behavior of its own.
 */
package hp.obam.app;

public class LevelNotFoundException extends Exception {
  public LevelNotFoundException() {
    super();
  }

  public LevelNotFoundException(String s) {
    super(s);
  }
}
