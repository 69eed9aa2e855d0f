package hp.obam;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Properties;

/**
 * The user's settings as key/value strings, kept in a properties file. A value put without save
 * holds for this run only; writeFile writes the values read from the file and those put with save.
 */
public class UserPreferences implements Serializable {
	private Properties values = new Properties();
	private Properties saved = new Properties();

	/**
	 * Reads the file in the given encoding. A missing file throws FileNotFoundException.
	 */
	public void readFile(String path, String encoding) throws IOException {
		Reader in = new InputStreamReader(new FileInputStream(path), encoding);
		try {
			saved.load(in);
		} finally {
			in.close();
		}
		values.putAll(saved);
	}

	public void writeFile(String path, String encoding) throws IOException {
		Writer out = new OutputStreamWriter(new FileOutputStream(path), encoding);
		try {
			saved.store(out, null);
		} finally {
			out.close();
		}
	}

	public String get(String key) {
		return values.getProperty(key);
	}

	public void put(String key, String value, boolean save) {
		values.setProperty(key, value);
		if (save) {
			saved.setProperty(key, value);
		}
	}
}
