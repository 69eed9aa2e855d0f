/*
 * Turns an exception into bytes with ObamDataHelper and checks that the round trip keeps its
 * class, message and stack-trace text, and that bad or null input still yields a non-null result.
 */
package hp.obam;

import static org.junit.Assert.*;

import hp.obam.browser.MenuItemNotFoundException;

import org.junit.Test;

public class ObamDataHelperTest {

    @Test
    public void exceptionKeepsItsClassAndBadBytesGiveAPlaceholder() {
        byte[] bytes = ObamDataHelper.getBytes(new MenuItemNotFoundException("Open"));
        Exception e = ObamDataHelper.getException(bytes);
        assertTrue(e instanceof MenuItemNotFoundException);
        assertEquals("Open", e.getMessage());
        assertTrue(ObamDataHelper.getStackTrace(bytes).startsWith(MenuItemNotFoundException.class.getName() + ": Open"));

        assertNotNull(ObamDataHelper.getException(new byte[] { 1, 2, 3 }));
        assertNotNull(ObamDataHelper.getStackTrace(null));
    }
}
