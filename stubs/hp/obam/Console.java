package hp.obam;

import hp.obam.network.CBServer;
import hp.obam.network.SelectionListCB;
import hp.obam.network.TextEditCB;
import hp.obam.network.ToggleCB;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Stand-in for the UI client program: the user's part. Commands are read from standard input, one
 * a line, and each does what a click would, by calling the engine's callback servers:
 *
 *     show | open <dialog> | type <dialog> <field> <text> | toggle <dialog> <field>
 *     select|dselect <dialog> <list> <n> | press <dialog> <button>
 *     switch <dialog> <switchable> <group> | ok <dialog> | cancel <dialog> | quit
 *     move <dialog> <list> <n>
 *     menu <browser> <item> | subarea <browser> <subarea> | pick <browser> <n> ...
 *     down <browser> <n> | up <browser> | help <browser> <subarea>
 */
class Console {

    private static Vector lines = new Vector();
    private static boolean eof = false;
    private static Thread reader;

    /**
     * Runs commands until quit, the end of input (which quits too) or stop; with a dialog, until
     * that dialog is closed.
     */
    static void run(AppContext ctx, UIComponent dialog)
    {
        while (!ctx.isStopped() && (dialog == null || dialog.flag("open"))) {
            String line = readLine(ctx, dialog);
            try {
                if (line != null)
                    execute(ctx, line);
                else if (eof && !ctx.isStopped())
                    ctx.quit();
            } catch (Exception e) {
                ctx.print("error: " + e);
            }
        }
    }

    /**
     * The next line typed; null at the end of input, once the application stops or once the
     * dialog given is closed.
     */
    static String readLine(AppContext ctx, UIComponent dialog)
    {
        synchronized (lines) {
            if (reader == null) {
                reader = new Thread("Console") {
                    public void run() {
                        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                        String line = "";
                        while (line != null) {
                            try {
                                line = in.readLine();
                            } catch (Exception e) {
                                line = null;
                            }
                            synchronized (lines) {
                                if (line == null)
                                    eof = true;
                                else
                                    lines.addElement(line);
                                lines.notifyAll();
                            }
                        }
                    }
                };
                reader.setDaemon(true);
                reader.start();
            }
            while (lines.isEmpty() && !eof && !ctx.isStopped() && (dialog == null || dialog.flag("open"))) {
                try {
                    lines.wait();
                } catch (InterruptedException e) {
                }
            }
            if (lines.isEmpty() || ctx.isStopped() || (dialog != null && !dialog.flag("open")))
                return null;
            String line = (String)lines.elementAt(0);
            lines.removeElementAt(0);
            return line;
        }
    }

    static void wake()
    {
        synchronized (lines) {
            lines.notifyAll();
        }
    }

    private static void execute(AppContext ctx, String line) throws Exception
    {
        StringTokenizer words = new StringTokenizer(line);
        if (!words.hasMoreTokens())
            return;
        String command = words.nextToken();
        if (command.equals("show")) {
            ctx.show();
            return;
        }
        if (command.equals("quit")) {
            ctx.quit();
            return;
        }
        String name = words.hasMoreTokens() ? words.nextToken() : "";
        if (" menu subarea pick down up help ".indexOf(" " + command + " ") >= 0) {
            browser(ctx, command, name, words.hasMoreTokens() ? words.nextToken("").trim() : "");
            return;
        }
        UIComponent dialog = ctx.findWindow(name, 2);
        if (dialog == null) {
            ctx.print("no dialog " + name);
        } else if (command.equals("open")) {
            ctx.invokeTaskDialog(dialog, -1, -1, false);
        } else if (!dialog.flag("open")) {
            ctx.print(name + " is not open");
        } else if ((command.equals("ok") || command.equals("cancel")) && dialog.subselector(command).isDimOrHidden()) {
            ctx.print(name + " " + command + " is dim or hidden");
        } else if (command.equals("ok")) {
            ctx.ok(dialog);
        } else if (command.equals("cancel")) {
            ctx.cancel(dialog);
        } else {
            name = words.hasMoreTokens() ? words.nextToken() : "";
            String rest = words.hasMoreTokens() ? words.nextToken("").trim() : "";
            UIComponent field = dialog.find(name);
            if (field == null || field.getType() == 0)
                ctx.print("no field " + name + " in " + dialog.getName());
            else if (field.isDimOrHidden())
                ctx.print(name + " is dim or hidden");
            else
                act(ctx, command, field, rest);
        }
    }

    /**
     * A command on an open browser: choose a menu item (the UI's own "__..." ones too), open a
     * subarea or run its help callback, pick the objects shown in these rows (counted from 1) as
     * the selection, or show the level below the object of a row or the level above.
     */
    private static void browser(AppContext ctx, String command, String name, String argument) throws Exception
    {
        UIComponent browser = ctx.findWindow(name, 19);
        UIComponent part = null;
        if (browser == null) {
            ctx.print("no browser " + name);
        } else if (!browser.flag("open")) {
            ctx.print(name + " is not open");
        } else if (command.equals("pick")) {
            StringTokenizer numbers = new StringTokenizer(argument);
            int[] rows = new int[numbers.countTokens()];
            for (int i = 0; i < rows.length; i++)
                rows[i] = Integer.parseInt(numbers.nextToken()) - 1;
            BrowserUIImpl.pick(browser, rows);
        } else if (command.equals("down") || command.equals("up")) {
            BrowserUIImpl.down(browser, command.equals("up") ? -1 : Integer.parseInt(argument) - 1);
        } else if ((part = (command.equals("menu") && argument.startsWith("__")) ? BrowserUIImpl.menuItem(browser, argument)
                    : BrowserUIImpl.part(browser, argument, command.equals("menu") ? 0 : 3)) == null) {
            ctx.print("no " + (command.equals("menu") ? "menu item " : "subarea ") + argument + " in " + name);
        } else if (part.isDimOrHidden()) {
            ctx.print(argument + " is dim or hidden");
        } else if (command.equals("menu")) {
            BrowserUIImpl.menu(browser, part);
        } else if (command.equals("help")) {
            BrowserUIImpl.help(browser, part);
        } else if (BrowserUIImpl.openSubarea(browser, part)) {
            part.print("", null);
        }
    }

    /**
     * A command on a field: its new state, then the callback the click gives; move takes an item
     * of one of a transfer list's lists to the end of the other.
     */
    private static void act(AppContext ctx, String command, UIComponent field, String argument) throws Exception
    {
        int type = field.getType();
        int handle = field.getHandle();
        if ((type == 13 || type == 14) && (command.equals("select") || command.equals("dselect") || command.equals("move"))) {
            UIComponent.Item item = field.getItem(Integer.parseInt(argument) - 1);
            if (item.dim || !item.visible) {
                ctx.print(field.getName() + " item " + argument + " is dim or hidden");
                return;
            }
        }
        if (command.equals("type") && type == 8) {
            field.set("text", argument);
            field.set("modified", Boolean.TRUE);
            ((TextEditCB)ctx.getCBServer(8)).callback(handle, argument);
        } else if (command.equals("toggle") && type == 7) {
            boolean on = !field.flag("on");
            field.set("on", Boolean.valueOf(on));
            field.set("modified", Boolean.TRUE);
            ((ToggleCB)ctx.getCBServer(7)).callback(handle, on);
        } else if (command.equals("move") && type == 13 && field.getParent().getType() == 17) {
            Vector lists = field.getParent().getChildren();
            UIComponent other = (UIComponent)lists.elementAt(lists.indexOf(field) == 0 ? 1 : 0);
            UIComponent.Item item = field.getItem(Integer.parseInt(argument) - 1);
            field.getItems().removeElement(item);
            item.selected = false;
            other.getItems().addElement(item);
            field.set("modified", Boolean.TRUE);
            other.set("modified", Boolean.TRUE);
            field.getParent().print("", null);
        } else if ((command.equals("select") || command.equals("dselect")) && (type == 13 || type == 14)) {
            int index = Integer.parseInt(argument) - 1;
            field.select(index, true);
            field.set("modified", Boolean.TRUE);
            SelectionListCB cb = (SelectionListCB)ctx.getCBServer(type);
            String item = field.getCell(index, 0);
            if (command.equals("select"))
                cb.callback(handle, item);
            else
                cb.dbclickCB(handle, item);
        } else if (command.equals("press") && type == 4) {
            ((CBServer)ctx.getCBServer(4)).CBSendData(handle, 0, null);
        } else if (command.equals("switch") && type == 18) {
            ctx.switchGroup(field, argument);
        } else {
            ctx.print("cannot " + command + " " + AppContext.typeString(type) + " " + field.getName());
        }
    }
}
