/*
 * Runs the dialogs example through ConsoleRun and checks what its task dialogs print as the user
 * opens them, types, presses, toggles, selects and confirms. The expected lines cover widget
 * values after show, info and confirm messages, errors from ui_* calls and the exit status.
 */
package hp.obam.app;

import static hp.obam.app.ConsoleRun.assertHas;
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The dialog jobs as a user does them (ConsoleRun).
 */
public class DialogJobsTest {

    private static String run(String... lines) throws Exception {
        return ConsoleRun.run("dialogs", "src/test/resources/dialogs.df", lines);
    }

    @Test
    public void commandAndFunctionCallbacks() throws Exception {
        // After upper is pressed, the typed name reads ANN, which both show and the greeting
        // report.
        String out = run("open greet", "type greet name Ann", "press greet upper", "toggle greet polite", "show",
                         "press greet help", "ok greet");
        assertHas(out, "TextEdit name: ANN", "Toggle polite: ON", "StaticText hint: OK greets politely.",
                  "help| ObAM example", "Hello, ANN", "greet: closed", "status 0");
    }

    @Test
    public void selectionListAndWindowCallbacks() throws Exception {
        // Selecting row 2 of colour reports green, and quit closes both dialogs that ended up
        // open.
        String out = run("open settings", "select settings colour 2", "dselect settings colour 1", "quit");
        assertHas(out, "info: Colour: green", "TaskDialog greet \"\" open", "greet closed", "settings closed");
    }

    @Test
    public void callbackSelectsAnItemByItsColumnValue() throws Exception {
        String out = run("open settings", "press settings green", "show", "quit");
        assertHas(out, "green: selected", "2* green");
        // An unknown column is COLUMN_NOT_FOUND (-7) in each call that takes one.
        assertHas(out, "ui_set_item_selected: error -7\nui_put_item: error -7\nui_is_item_selected: error -7\n"
                  + "ui_get_item: error -7\nui_get_sel_item: error -7");
    }

    @Test
    public void okConfirmsAndCancelInforms() throws Exception {
        // The status typed into the dialog, 3, appears in the confirmation and again as the
        // process's exit status.
        String out = run("open settings", "type settings status 3", "ok settings", "yes", "open settings",
                         "cancel settings", "quit");
        assertHas(out, "confirm: Settings: Quit with status 3?", "info: settings: Settings unchanged.",
                  "TextEdit status: 3", "status 3");
    }

    @Test
    public void timerFillsTheMonitoredLogAndExtensionRunsItsMethod() throws Exception {
        // await holds off pressing stamp until the monitored log shows its first tick, so the
        // check does not depend on timing.
        String out = run("open settings", "await settings.log| tick 1", "press settings stamp", "show", "quit");
        assertHas(out, "2  tick 1");
        // The clock text is matched against any single digit, because the tick count at show time
        // varies.
        assertTrue(out, out.matches("(?s).*ExtensionSel clock: \\d ticks.*"));
    }

    @Test
    public void dialogOpenedFromADialogIsModalUnlessAlwaysNonModal() throws Exception {
        assertHas(run("open greet", "press greet sub", "ok sub", "press greet sub", "cancel sub", "quit"),
                  "ui_invoke_dib: -11", "ui_invoke_dib: -12");
        // A -D line goes to Main's JVM as a system property instead of being typed.
        assertHas(run("-Dobam.alwaysNonModal=true", "open greet", "press greet sub", "quit"), "ui_invoke_dib: -20");
    }

    @Test
    public void unknownDialogAndField() throws Exception {
        String out = run("open greet", "press greet lost", "open other", "quit");
        assertHas(out, "Warning: task_dialog \"nosuch\" not found.", "ui_put_data: error -2");
    }
}
