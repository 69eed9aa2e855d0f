package hp.obam;

/**
 * Something whose settings are kept in the user preferences.
 */
public interface UserAdjustable {
	void apply(UserPreferences prefs);

	void extract(UserPreferences prefs, boolean save);
}
