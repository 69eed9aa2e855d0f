/*
 * Turns a description file into registered callbacks and a serialized tree of component
 * definitions. parse() gets the text, through cpp or directly, and next() and readBlock() cut it
 * into a tree of Statements. defineAll() and define() then check each statement against its
 * block's BLOCKS row and turn it into a child Description, a callback found through SLOTS, a
 * loaded library or a property. complete() gives each finished block its proxy payload, and
 * build() serializes the packed root into uidef. The reader fields are shared by next(),
 * lineMarker(), readString() and readBlock(), and error() reports their position.
 */
package hp.obam.app;

import hp.obam.ObamDataHelper;
import hp.obam.network.AppContextUIPackage.CallbackType;
import hp.obam.network.CBServerPackage.AttributeDataType;
import hp.obam.network.CBServerPackage.AttributeInfo;
import hp.obam.network.CBServerPackage.CallbackInfo;
import hp.obam.network.CBServerPackage.FilterOpType;
import hp.obam.network.CBServerPackage.LevelInfo;
import hp.obam.network.CBServerPackage.ObjectListInfo;
import hp.obam.network.CBServerPackage.ProxyInfo;
import hp.obam.network.LogfileMonitorCBPackage.LMInfo;
import hp.obam.network.SelectionListCBPackage.SLAttributeInfo;
import hp.obam.network.SelectionListCBPackage.SLInfo;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The application's description file. parse() runs it through cpp (unless -nocpp), reads its
 * statements
 *
 *     keyword ["name"] [value ...] ;
 *     keyword "name" { statement ... }
 *
 * whose values are "strings" (C escapes), integers and words, creates and registers every
 * callback it names with the class its consumer casts to, and keeps the tree of definitions that
 * the UI builds its windows from. uidef is that tree (see ComponentDef), serialized.
 */
public class DescriptionFile {

    /**
     * The serialized ComponentDef tree. parse() builds it, and setInitialWindow() and
     * setInitialSubarea() rebuild it, because they come after parse().
     */
    public byte[] uidef;

    /**
     * Starts with a space so that appending it to a list keeps the words apart, as in "... ok
     * cancel text_edit toggle ...".
     */
    private static final String SELECTORS = " text_edit toggle push_button static_text" +
        " selection_list addon_list group switchable transfer_list logfile_monitor extension";

    /** Each block: its component type id (0 = a part of its parent) and the statements it holds. */
    private static final String[][] BLOCKS = {
        { "application", "1", "library entry exit icon_path help_directory preferences_directory area" },
        { "task_dialog", "2", "title entry exit ok cancel" + SELECTORS },
        { "subarea", "3", "label entry select help level" },
        { "push_button", "4", "label callback" },
        { "extension", "5", "class" },
        { "static_text", "6", "label" },
        { "toggle", "7", "label on callback" },
        { "text_edit", "8", "label text callback" },
        { "group", "9", "label entry back next" + SELECTORS },
        { "selection_list", "13", "label multiple column item select double_click" },
        { "addon_list", "14", "label multiple column item select" },
        { "logfile_monitor", "16", "label file interval" },
        { "transfer_list", "17", "selection_list" },
        { "switchable", "18", "group" },
        { "browser", "19", "title entry exit exit_label menu_item status_item extension_view subarea" },
        { "extension_view", "20", "class" },
        { "menu_item", "0", "label callback" },
        { "level", "0", "init attribute" },
        { "attribute", "0", "label key type compare width" },
    };

    /** Each callback statement: the block it stands in, its slot id, the class its consumer casts to. */
    private static final Object[][] SLOTS = {
        { "application entry", 0, ExecuteMeFirstCallback.class },
        { "application exit", 1, GenericICallback.class },
        { "task_dialog entry", 0, GenericISICallback.class },
        { "task_dialog exit", 1, GenericISICallback.class },
        { "task_dialog ok", 2, TaskDialogOKCallback.class },
        { "task_dialog cancel", 3, GenericISCallback.class },
        { "text_edit callback", 0, GenericISSCallback.class },
        { "toggle callback", 0, GenericISSCallback.class },
        { "push_button callback", 0, GenericICallback.class },
        { "selection_list select", 0, GenericISSCallback.class },
        { "selection_list double_click", 1, GenericISSCallback.class },
        { "addon_list select", 0, GenericISSCallback.class },
        { "group entry", 0, GenericISSCallback.class },
        { "group back", 1, GenericISSCallback.class },
        { "group next", 2, GenericISSCallback.class },
        { "browser entry", 0, GenericISICallback.class },
        { "browser exit", 1, GenericISICallback.class },
        { "menu_item callback", 0, MenuItemCallback.class },
        { "subarea entry", 0, GenericICallback.class },
        { "subarea select", 1, GenericISSCallback.class },
        { "subarea help", 2, GenericSSSCallback.class },
        { "level init", 0, ObjectListCallback.class },
        { "attribute compare", 0, GenericISSCallback.class },
    };

    /** A callback's first value, in CallbackType order 1, 2, 3. */
    private static final String[] CALLBACK_KINDS = { "function", "command", "window" };

    /**
     * Maps each block keyword to its BLOCKS row. define() uses it to tell blocks from other
     * statements, defineAll() uses it for the allowed keywords, and the Description constructor
     * uses it for the type id.
     */
    private static Hashtable blocks = new Hashtable();
    /**
     * Keyed by "<block> <keyword>", so "browser exit" finds the row with slot 1 and
     * GenericISICallback, while an exit inside a task_dialog finds its own row.
     */
    private static Hashtable slots = new Hashtable();

    static {
        for (int i = 0; i < BLOCKS.length; i++) {
            blocks.put(BLOCKS[i][0], BLOCKS[i]);
        }
        for (int i = 0; i < SLOTS.length; i++) {
            slots.put(SLOTS[i][0], SLOTS[i]);
        }
    }

    private AppContext app;
    private String fileName;
    private boolean useCpp;
    private String[] cppOpts;
    /**
     * Root of the definition tree. It is created with the application's name and renamed by an
     * application block.
     */
    private Description application;

    // The reader's place: the text, its position, and the file and line it stands for.
    private String text;
    private int pos;
    private String file;
    private int line;
    // The last token read: a word, a "string" (quoted is true) or one of { } ;
    private String token;
    /**
     * Lets the reader tell a string such as "{" from the brace that opens a block.
     */
    private boolean quoted;

    public DescriptionFile(AppContext app, String fileName, boolean useCpp, String[] cppOpts)
    {
        this.app = app;
        this.fileName = fileName;
        this.useCpp = useCpp;
        this.cppOpts = cppOpts;
        // The root exists before parse(), so until parse() fills it the getters return null and
        // handle() gives -1.
        application = new Description("application", app.getAppName());
    }

    /**
     * Reads the file, loads its libraries and creates its callbacks. Errors read
     * "<file>:<line>: <message>".
     */
    public void parse() throws ParseException
    {
        file = fileName;
        line = 0;
        if (!new File(fileName).canRead()) {
            throw error("cannot read the description file");
        }
        try {
            text = useCpp ? preprocess() : read(new FileReader(fileName));
        } catch (IOException e) {
            throw error(e.getMessage());
        }
        pos = 0;
        line = 1;

        // With inBlock false, reading runs to the end of the text, where a stray } is an error.
        Enumeration statements = readBlock(false).elements();
        while (statements.hasMoreElements()) {
            Statement st = (Statement) statements.nextElement();
            // Only an application with a body is accepted. A bare application "x"; falls to the
            // last branch and reads as unexpected.
            if (st.keyword.equals("application") && st.body != null) {
                application.name = name(st);
                defineAll(st.body, application);
            } else if (st.keyword.equals("task_dialog") || st.keyword.equals("browser")) {
                // Windows are top-level statements beside the application block, not inside it.
                // The application's BLOCKS row does not allow task_dialog or browser, so define()
                // is called here without that check.
                define(st, application);
            } else {
                throw error(st, "unexpected " + st.keyword);
            }
        }
        // Runs only after every statement is defined, so uidef holds the complete tree.
        build();
    }

    public void setInitialWindow(String name)
    {
        // A null name removes the property, and either way uidef is rebuilt.
        setProperty("initial_window", name);
    }

    public void setInitialSubarea(String name)
    {
        setProperty("initial_subarea", name);
    }

    public GenericICallback getAppEntryCallback()
    {
        // Slot 0 of the root holds the application entry callback and slot 1 the exit. With no
        // such statement, handle() passes -1 to lookupCallback.
        return (GenericICallback) app.lookupCallback(application.handle(0));
    }

    public GenericICallback getAppExitCallback()
    {
        return (GenericICallback) app.lookupCallback(application.handle(1));
    }

    public String getIconPath()
    {
        return (String) application.properties.get("icon_path");
    }

    public String getHelpDirectory()
    {
        return (String) application.properties.get("help_directory");
    }

    public String getPreferencesDirectory()
    {
        return (String) application.properties.get("preferences_directory");
    }

    public String getAreaName()
    {
        return (String) application.properties.get("area");
    }

    public boolean browserExists(String name)
    {
        // 19 and 2 are the type ids of browser and task_dialog in BLOCKS.
        return exists(19, name);
    }

    public boolean taskDialogExists(String name)
    {
        return exists(2, name);
    }

    private boolean exists(int type, String name)
    {
        // Only direct children of the root are searched, which is where parse() puts every window.
        for (int i = 0; i < application.children.size(); i++) {
            Description d = (Description) application.children.elementAt(i);
            if (d.type == type && d.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private void setProperty(String key, String value)
    {
        if (value == null) {
            application.properties.remove(key);
        } else {
            application.properties.put(key, value);
        }
        build();
    }

    private void build()
    {
        application.pack();
        // pack() must run first, because getDef() returns the ComponentDef that the last pack()
        // made.
        uidef = ObamDataHelper.getBytes(application.getDef());
    }

    /**
     * cpp writes line markers ('# <line> "<file>"'), which the reader follows, so errors name
     * the file and line they stand in, #include'd files too.
     */
    private String preprocess() throws ParseException, IOException
    {
        // The command is "cpp", then the options, then the file: options { "-DX" } give { "cpp",
        // "-DX", fileName }.
        String[] command = new String[cppOpts.length + 2];
        command[0] = "cpp";
        System.arraycopy(cppOpts, 0, command, 1, cppOpts.length);
        command[command.length - 1] = fileName;

        Process cpp = Runtime.getRuntime().exec(command);
        // cpp reads no input here, so its stdin is closed at once and it has nothing to wait for.
        cpp.getOutputStream().close();
        // All of stdout is read before stderr is looked at.
        String output = read(new InputStreamReader(cpp.getInputStream()));
        String errors = read(new InputStreamReader(cpp.getErrorStream()));
        int status;
        try {
            status = cpp.waitFor();
        } catch (InterruptedException e) {
            throw error("cpp interrupted");
        }
        if (status != 0) {
            // cpp's own message already reads "<file>:<line>:<column>: error: ..."
            int at = errors.indexOf("error:");
            if (at < 0) {
                throw error("cpp failed with status " + status);
            }
            // The message is the whole line holding "error:", from just after the newline before
            // it up to the next newline. On the first line lastIndexOf gives -1, so the start
            // becomes 0.
            int end = errors.indexOf('\n', at);
            throw new ParseException(errors.substring(errors.lastIndexOf('\n', at) + 1,
                                                      end < 0 ? errors.length() : end));
        }
        // On success stderr holds only warnings, which are passed on to the console.
        System.err.print(errors);   // warnings
        return output;
    }

    private static String read(Reader in) throws IOException
    {
        StringBuffer text = new StringBuffer();
        char[] buffer = new char[4096];
        int n;
        // Stops when read returns -1 at the end of input.
        while ((n = in.read(buffer)) > 0) {
            text.append(buffer, 0, n);
        }
        // Closes the reader, which for cpp also closes the pipe it wraps.
        in.close();
        return text.toString();
    }

    /** Reads statements to the end of the text or, inBlock, to the closing brace. */
    private Vector readBlock(boolean inBlock) throws ParseException
    {
        Vector statements = new Vector();
        while (next()) {
            // A } ends the block only inside one. At top level it falls through to the next check
            // and reads as an unexpected }.
            if (!quoted && token.equals("}") && inBlock) {
                return statements;
            }
            // A statement must start with a word. Words never contain braces or ;, so for a word
            // "{};".indexOf(token) is -1.
            if (quoted || "{};".indexOf(token) >= 0) {
                throw error("unexpected " + (quoted ? "\"" + token + "\"" : token));
            }
            // The keyword's file and line go with the statement, so errors found later while
            // defining point to it.
            Statement st = new Statement(token, file, line);
            while (true) {
                if (!next()) {
                    throw error("unexpected end of file");
                }
                // Words and strings alike become values, and whether a value was quoted is not
                // kept.
                if (quoted || "{};".indexOf(token) < 0) {
                    st.values.addElement(token);
                } else if (token.equals("{")) {
                    // A body ends the statement, so no ; follows its closing brace.
                    st.body = readBlock(true);
                    break;
                } else if (token.equals(";")) {
                    break;
                } else {
                    // Here the token is a } that came before the statement's ;.
                    throw error("missing ; before }");
                }
            }
            statements.addElement(st);
        }
        if (inBlock) {
            throw error("missing }");
        }
        return statements;
    }

    /** Reads the next token; false at the end of the text. */
    private boolean next() throws ParseException
    {
        while (pos < text.length()) {
            char c = text.charAt(pos);
            // Only a # at the start of a line can be a line marker. A # line that lineMarker()
            // rejects is read as an ordinary word.
            if (c == '#' && (pos == 0 || text.charAt(pos - 1) == '\n') && lineMarker()) {
                continue;
            }
            // Newlines are counted only here. Strings cannot hold one, and a line marker leaves
            // pos on its own newline, which this line counts.
            if (c == '\n') {
                line++;
            }
            if (Character.isWhitespace(c)) {
                pos++;
                continue;
            }
            quoted = (c == '"');
            if (quoted) {
                token = readString();
            } else if ("{};".indexOf(c) >= 0) {
                token = String.valueOf(c);
                pos++;
            } else {
                int start = pos;
                // A word runs up to whitespace, a brace, ; or a quote, so label"x" gives the word
                // label and then a string.
                while (pos < text.length() && !Character.isWhitespace(text.charAt(pos)) &&
                       "{};\"".indexOf(text.charAt(pos)) < 0) {
                    pos++;
                }
                token = text.substring(start, pos);
            }
            return true;
        }
        return false;
    }

    /** Follows a '# <line> "<file>"' line; false, and nothing read, if this line is none. */
    private boolean lineMarker()
    {
        int end = text.indexOf('\n', pos);
        if (end < 0) {
            end = text.length();
        }
        StringTokenizer words = new StringTokenizer(text.substring(pos + 1, end));
        try {
            int number = Integer.parseInt(words.nextToken());
            if (words.hasMoreTokens()) {
                String name = words.nextToken();
                // Drops the first and last characters, the quotes.
                file = name.substring(1, name.length() - 1);
            }
            line = number - 1;   // the newline that ends the marker counts one
            pos = end;
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private String readString() throws ParseException
    {
        StringBuffer s = new StringBuffer();
        // Skips the opening quote.
        pos++;
        while (true) {
            // A string must close on its own line.
            if (pos >= text.length() || text.charAt(pos) == '\n') {
                throw error("unterminated string");
            }
            char c = text.charAt(pos++);
            if (c == '"') {
                return s.toString();
            }
            // A backslash as the last character is kept as it is, and the next pass then reports
            // the unterminated string.
            if (c == '\\' && pos < text.length()) {
                c = text.charAt(pos++);
                // n, t, r, a, b, f and v map position for position to newline, tab, carriage
                // return, bell, backspace, form feed and vertical tab. Any other escaped
                // character, such as a quote or a backslash, stands for itself.
                int i = "ntrabfv".indexOf(c);
                if (i >= 0) {
                    c = "\n\t\r\007\b\f\013".charAt(i);
                } else if (c == 'x' || (c >= '0' && c <= '7')) {
                    // \ooo takes up to three octal digits, \xhh up to two hex digits
                    int radix = (c == 'x') ? 16 : 8;
                    // For octal the first digit is already read, so start steps back one; for \x
                    // it starts after the x. Example: \101 parses "101" in base 8 to 65, 'A', and
                    // \x41 parses "41" in base 16 to the same.
                    int start = (c == 'x') ? pos : pos - 1;
                    int end = start;
                    while (end < text.length() && end - start < (radix == 8 ? 3 : 2) &&
                           Character.digit(text.charAt(end), radix) >= 0) {
                        end++;
                    }
                    // Only \x can get here with no digits, since an octal escape always has its
                    // first digit.
                    if (end == start) {
                        throw error("bad escape \\x");
                    }
                    c = (char) Integer.parseInt(text.substring(start, end), radix);
                    pos = end;
                }
            }
            s.append(c);
        }
    }

    private void defineAll(Vector body, Description parent) throws ParseException
    {
        // block[2] lists the keywords allowed in this block.
        String[] block = (String[]) blocks.get(parent.keyword);
        for (int i = 0; i < body.size(); i++) {
            Statement st = (Statement) body.elementAt(i);
            // Both sides are padded with spaces so only whole words match. exit matches " exit "
            // in the browser list, but label does not match inside exit_label.
            if ((" " + block[2] + " ").indexOf(" " + st.keyword + " ") < 0) {
                throw error(st, "unexpected " + st.keyword + " in " + parent.keyword);
            }
            define(st, parent);
        }
    }

    /** Adds what a statement says to the block it stands in. */
    private void define(Statement st, Description parent) throws ParseException
    {
        String key = st.keyword;
        // Looked up for every keyword, and null unless this block has a callback statement of that
        // name.
        Object[] slot = (Object[]) slots.get(parent.keyword + " " + key);
        // A keyword with a BLOCKS row makes a child block, which needs exactly one name and a
        // body.
        if (blocks.get(key) != null) {
            Description d = new Description(key, name(st));
            if (st.body == null) {
                throw error(st, key + " \"" + d.name + "\" needs { }");
            }
            // Children are defined before complete(), which reads them, such as a subarea's
            // levels.
            defineAll(st.body, d);
            complete(d, parent, st);
            // The child is appended only after completion, and file order is kept.
            parent.children.addElement(d);
            return;
        }
        if (st.body != null) {
            throw error(st, key + " takes no { }");
        }
        int n = st.values.size();
        if (slot != null) {
            // Pairs the slot's id with the handle that callback() registers, using the slot's
            // class.
            parent.callbacks.addElement(new CallbackInfo(((Integer) slot[1]).intValue(),
                                                         callback(st, (Class) slot[2])));
        } else if (key.equals("library")) {
            try {
                app.loadLibrary(value(st));
            } catch (UnsatisfiedLinkError e) {
                throw error(st, "cannot load library " + value(st) + ": " + e.getMessage());
            }
        } else if (key.equals("on") || key.equals("multiple") || key.equals("key")) {
            // Flags take no value. Their presence stores TRUE, and their absence leaves the key
            // out.
            if (n != 0) {
                throw error(st, key + " takes no value");
            }
            parent.properties.put(key, Boolean.TRUE);
        } else if (key.equals("interval") || key.equals("width")) {
            try {
                // A value such as "5x" fails in Integer.valueOf and becomes the error below.
                parent.properties.put(key, Integer.valueOf(value(st)));
            } catch (NumberFormatException e) {
                throw error(st, key + " needs an integer");
            }
        } else if (key.equals("type")) {
            if (" integer text pointer ".indexOf(" " + value(st) + " ") < 0) {
                throw error(st, "type is integer, text or pointer");
            }
            parent.properties.put(key, value(st));
        } else if (key.equals("item")) {
            if (n == 0) {
                throw error(st, "item needs values");
            }
            String[] row = new String[n];
            st.values.copyInto(row);
            // Each item statement adds one row, and pack() turns the rows into a String[][].
            parent.add("items", row);
        } else if (key.equals("status_item")) {
            parent.add("status_items", value(st));
        } else if (key.equals("column")) {
            // Example: column "Name" pointer gives an SLAttributeInfo for Name with its flag true.
            // A second value other than the word pointer is an error.
            if (n < 1 || n > 2 || (n == 2 && !st.values.elementAt(1).equals("pointer"))) {
                throw error(st, "column needs \"name\" [pointer]");
            }
            parent.add("column", new SLAttributeInfo((String) st.values.elementAt(0), n == 2));
        } else {
            // Any other keyword the block allows, such as label, title or icon_path, stores its
            // single value as a String.
            parent.properties.put(key, value(st));
        }
    }

    /** Gives a finished block the payload its proxy's factory reads. */
    private void complete(Description d, Description parent, Statement st) throws ParseException
    {
        // 13 and 14 are selection_list and addon_list. The columns are taken out of properties so
        // they go only into the SLInfo.
        if (d.type == 13 || d.type == 14) {
            DFVector columns = (DFVector) d.properties.remove("column");
            if (columns == null) {
                columns = new DFVector();
            }
            d.proxyInfo = new ProxyInfo(new SLInfo(d.properties.get("multiple") != null,
                (SLAttributeInfo[]) columns.toArray(new SLAttributeInfo[0])));
        } else if (d.type == 16) {
            // interval defaults to 0 when absent, and file stays null if not given.
            Integer interval = (Integer) d.properties.get("interval");
            d.proxyInfo = new ProxyInfo(new LMInfo((String) d.properties.get("file"),
                                                   interval == null ? 0 : interval.intValue()));
        } else if (d.type == 3) {
            // A subarea's only child blocks are levels, and a level's only child blocks are
            // attributes, as their BLOCKS rows allow.
            if (d.children.size() == 0) {
                throw error(st, "subarea \"" + d.name + "\" needs a level");
            }
            // The ObjectListInfo built below also carries the enclosing block's name; for a
            // subarea inside a browser, that is the browser's name.
            LevelInfo[] levels = new LevelInfo[d.children.size()];
            for (int i = 0; i < levels.length; i++) {
                Description level = (Description) d.children.elementAt(i);
                AttributeInfo[] attributes = new AttributeInfo[level.children.size()];
                for (int j = 0; j < attributes.length; j++) {
                    Description a = (Description) level.children.elementAt(j);
                    String type = (String) a.properties.get("type");
                    // A missing type and text both map to ATTR_STRING. a.handle(0) below is the
                    // attribute's compare callback, or -1 if it has none.
                    AttributeDataType dataType = "integer".equals(type) ? AttributeDataType.ATTR_INTEGER
                        : "pointer".equals(type) ? AttributeDataType.ATTR_POINTER
                        : AttributeDataType.ATTR_STRING;
                    // sorted by the attributes in file order, ascending
                    attributes[j] = new AttributeInfo(a.name, a.properties.get("key") != null,
                        a.handle(0), FilterOpType.F_ANY, "", dataType, j + 1, true);
                }
                levels[i] = new LevelInfo(level.name, attributes);
            }
            // One init callback serves the list: the first level's
            d.proxyInfo = new ProxyInfo(new ObjectListInfo(
                ((Description) d.children.elementAt(0)).handle(0), parent.name, levels));
        } else if (d.type == 19) {
            // Only subarea children count, and menu items (type 0) and extension views (20) are
            // skipped, so index i is a subarea's place among the subareas alone.
            DFVector subareas = new DFVector();
            for (int i = 0; i < d.children.size(); i++) {
                if (((Description) d.children.elementAt(i)).type == 3) {
                    subareas.addElement(d.children.elementAt(i));
                }
            }
            // { subareaEntryIDs, subareaSelectIDs, subareaHelpSelectIDs }, one per subarea
            int[][] ids = new int[3][subareas.size()];
            // ids[0], ids[1] and ids[2] take slots 0, 1 and 2, the entry, select and help
            // callbacks, and a subarea lacking one gets -1 there. Example: two subareas, the
            // second without help, give ids[2][1] == -1.
            for (int i = 0; i < subareas.size(); i++) {
                for (int id = 0; id < 3; id++) {
                    ids[id][i] = ((Description) subareas.elementAt(i)).handle(id);
                }
            }
            d.proxyInfo = new ProxyInfo(ids);
        }
    }

    /** Creates and registers the callback of a "keyword function|command|window "text";" statement. */
    private int callback(Statement st, Class kind) throws ParseException
    {
        int type = 0;
        for (int i = 0; i < CALLBACK_KINDS.length; i++) {
            // Exactly two values are needed, the kind and its text. The kind's index plus one is
            // the CallbackType value, so command gives 2.
            if (st.values.size() == 2 && CALLBACK_KINDS[i].equals(st.values.elementAt(0))) {
                type = i + 1;
            }
        }
        if (type == 0) {
            throw error(st, st.keyword + " needs function, command or window and a \"string\"");
        }
        try {
            // Every callback class has the constructor (AppContext, String, CallbackType), which
            // registers it.
            Callback cb = (Callback) kind.getDeclaredConstructor(
                new Class[] { AppContext.class, String.class, CallbackType.class }).newInstance(
                new Object[] { app, st.values.elementAt(1), CallbackType.from_int(type) });
            // A window callback runs no application code: it holds no callback lock while the UI
            // opens the dialog and calls that dialog's callbacks.
            cb.setSynchronous(type != 3);
            // This handle is what callback slots and proxy payloads refer to later.
            return cb.getHandle();
        } catch (Exception e) {
            throw error(st, "cannot create " + st.keyword + " callback: " + e);
        }
    }

    private String name(Statement st) throws ParseException
    {
        // name() and value() make the same check but give their own messages.
        if (st.values.size() != 1) {
            throw error(st, st.keyword + " needs a \"name\"");
        }
        return (String) st.values.elementAt(0);
    }

    private String value(Statement st) throws ParseException
    {
        if (st.values.size() != 1) {
            throw error(st, st.keyword + " needs one value");
        }
        return (String) st.values.elementAt(0);
    }

    private ParseException error(String message)
    {
        // Uses the reader's current file and line.
        return new ParseException(file + ":" + line + ": " + message);
    }

    private ParseException error(Statement st, String message)
    {
        // Uses the place where the statement began, which may be far from the reader's place by
        // now.
        return new ParseException(st.file + ":" + st.line + ": " + message);
    }

    /** A statement as read: its keyword, where it stands, its values and, for a block, its body. */
    private static class Statement {
        String keyword;
        String file;
        int line;
        /**
         * Words and strings in file order, all held as Strings.
         */
        Vector values = new Vector();
        /**
         * null for a statement that ended with ;.
         */
        Vector body;

        Statement(String keyword, String file, int line)
        {
            this.keyword = keyword;
            this.file = file;
            this.line = line;
        }
    }

    /** A block of the file while it is read; pack() turns it into its ComponentDef. */
    private static class Description implements Packed {
        String keyword;
        int type;
        String name;
        DFVector callbacks = new DFVector();
        ProxyInfo proxyInfo;
        Hashtable properties = new Hashtable();
        DFVector children = new DFVector();
        private ComponentDef def;

        Description(String keyword, String name)
        {
            this.keyword = keyword;
            // The type id comes from the BLOCKS row, so keyword must be a block keyword.
            this.type = Integer.parseInt(((String[]) blocks.get(keyword))[1]);
            this.name = name;
        }

        /** Adds a value to the list property key. */
        void add(String key, Object value)
        {
            // The list is created on the first add, so a list property always has at least one
            // element.
            DFVector list = (DFVector) properties.get(key);
            if (list == null) {
                list = new DFVector();
                properties.put(key, list);
            }
            list.addElement(value);
        }

        /** The handle in callback slot id, -1 if none. */
        int handle(int id)
        {
            // The first match wins, and -1 is returned when the slot has no statement.
            for (int i = 0; i < callbacks.size(); i++) {
                CallbackInfo info = (CallbackInfo) callbacks.elementAt(i);
                if (info.id == id) {
                    return info.handle;
                }
            }
            return -1;
        }

        public void pack()
        {
            // A list becomes an array of its elements' class: String[], String[][]
            Hashtable values = new Hashtable();
            Enumeration keys = properties.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                Object value = properties.get(key);
                if (value instanceof DFVector) {
                    DFVector list = (DFVector) value;
                    // The element class comes from the first element, which always exists.
                    // status_items, for example, becomes a String[].
                    value = list.toArray((Object[]) Array.newInstance(list.elementAt(0).getClass(), 0));
                }
                values.put(key, value);
            }
            // def is replaced on every pack() and is null before the first one.
            def = new ComponentDef(type, name, (CallbackInfo[]) callbacks.toArray(new CallbackInfo[0]),
                                   proxyInfo, values, (ComponentDef[]) children.toArray(new ComponentDef[0]));
        }

        public Object getDef()
        {
            return def;
        }
    }
}
