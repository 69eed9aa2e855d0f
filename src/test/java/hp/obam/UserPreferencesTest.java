/*
 * Stores three preferences, two of them marked for saving, and writes them in UTF-8. It then reads
 * them into a fresh object and checks that only the saved ones come back, with non-ASCII text
 * intact.
 */
package hp.obam;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UserPreferencesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savedValuesAreWrittenInTheEncodingAndReadBack() throws Exception {
        String path = new File(tmp.getRoot(), "prefs").getPath();
        UserPreferences prefs = new UserPreferences();
        prefs.put("name.width", "120", true);
        prefs.put("name.value", "Grüße", true);
        // The false flag keeps this value in memory only: get still finds it, but the file read
        // back lacks it.
        prefs.put("name.column", "3", false);
        assertEquals("3", prefs.get("name.column"));
        prefs.writeFile(path, "UTF8");
        // Decoding the raw bytes as UTF-8 confirms the text was written in the named encoding.
        assertTrue(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8").contains("Grüße"));

        UserPreferences read = new UserPreferences();
        read.readFile(path, "UTF8");
        assertEquals("120", read.get("name.width"));
        assertEquals("Grüße", read.get("name.value"));
        assertNull(read.get("name.column"));

        try {
            // A missing file surfaces as FileNotFoundException.
            read.readFile(path + ".missing", "UTF8");
            fail();
        } catch (FileNotFoundException e) {
        }
    }
}
