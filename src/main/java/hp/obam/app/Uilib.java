/*
 * Exposes user-interface operations as static methods that resolve widgets by name against the
 * callback now running. Each call gets the CallbackContext from CallbackInstance, and from it the
 * AppContext, TaskDialog, Browser or ObjectList, then finds a selector, subselector, menu item or
 * list item and forwards the operation. Failures are thrown as UilibException carrying one of the
 * negative status codes declared at the top, and lower-level not-found, index and cast exceptions
 * are translated into those codes. Item, line, object and timer numbers passed as ints are 1-based
 * here and are shifted to 0-based before being passed down. Several calls that open dialogs or
 * change a browser release the application's callback lock and take it back in a finally block, so
 * the caller always holds the lock again on return.
 */
package hp.obam.app;

import hp.obam.BrowserNotFoundException;
import hp.obam.NSVector;
import hp.obam.TaskDialogNotFoundException;
import hp.obam.TimerEvent;
import hp.obam.Util;
import hp.obam.browser.MenuItemNotFoundException;
import hp.obam.browser.StatusLineItemNotFoundException;
import hp.obam.browser.SubareaNotFoundException;
import hp.obam.network.UIException;

import java.awt.IllegalComponentStateException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 provides a static-method interface to OmiBack primitives. Widgets are
 identified by name, with an optional dialog-name qualifier.
 */
public final class Uilib {
  /**
   * Status codes. SUCCESS is 0 and every other code is negative; most are the code carried by a
   * thrown UilibException, while OKAY through CLOSE_CANCEL, NON_MODAL_SUCCESS and
   * DIB_ALREADY_VISIBLE are the values ui_invoke_dib returns for the different ways a dialog
   * ended.
   */
  public static final int SUCCESS = 0;
  public static final int FAILURE = -1;
  public static final int FIELD_NOT_FOUND = -2;
  public static final int WRONG_SELECTOR = -3;
  public static final int DIB_NOT_FOUND = -4;
  public static final int OCCUR_TOO_LARGE = -5;
  public static final int NULL_ITEM = -6;
  public static final int COLUMN_NOT_FOUND = -7;
  public static final int BAD_ARGUMENT = -8;
  public static final int ITEM_ACTIVE = -9;
  public static final int ACTIVE = -10;
  public static final int OKAY = -11;
  public static final int CANCEL = -12;
  public static final int CLOSE = -13;
  public static final int APPLY_CANCEL = -14;
  public static final int CLOSE_CANCEL = -15;
  public static final int ACTION_NOT_FOUND = -16;
  public static final int OLE_NOT_FOUND = -17;
  public static final int LEVEL_NOT_FOUND = -18;
  public static final int TIMER_NOT_FOUND = -19;
  public static final int NON_MODAL_SUCCESS = -20;
  public static final int IMAGE_NOT_FOUND = -21;
  public static final int SUBAREA_NOT_FOUND = -22;
  public static final int ATTRIB_NOT_FOUND = -23;
  public static final int DIB_ALREADY_VISIBLE = -24;

  /**
   find the current CallbackContext.
   @return the current CallbackContext.
   @see CallbackContext
   @see CallbackInstance
   @see CallbackInstance#getCurrentInstance()
   */
  private static final CallbackContext getCurrentCallbackContext() throws UilibException {
    CallbackInstance ci = CallbackInstance.getCurrentInstance();
    // Every lookup in this class starts here, so any call made when no CallbackInstance is current
    // fails with a message-only UilibException rather than one of the numeric codes.
    if (ci == null) {
      throw new UilibException("Couldn't find current CallbackInstance");
    }
    CallbackContext cc = ci.getContext();
    if (cc == null) {
      throw new UilibException("Callback Instance didn't have a CallbackContext");
    }
    return cc;
  }

  /**
   find the current AppContext.
   @return The current AppContext.
   @see AppContext
   */
  private static final AppContext getCurrentAppContext() throws UilibException {
    AppContext ac = getCurrentCallbackContext().getAppContext();
    if (ac == null) {
      throw new UilibException("Couldn't find current AppContext");
    }
    return ac;
  }

  /**
   * Unlike the lookups above, a missing dialog is reported with the DIB_NOT_FOUND code, which is
   * the code every dialog lookup in this class uses.
   */
  private static final TaskDialog getCurrentTaskDialog() throws UilibException {
    TaskDialog td = getCurrentCallbackContext().getTaskDialog();
    if (td == null) {
      throw new UilibException(DIB_NOT_FOUND);
    }
    return td;
  }

  /**
   * A missing browser is reported as OLE_NOT_FOUND, the code used throughout for browser lookups.
   */
  private static final Browser getCurrentBrowser() throws UilibException {
    Browser b = getCurrentCallbackContext().getBrowser();
    if (b == null) {
      throw new UilibException(OLE_NOT_FOUND);
    }
    return b;
  }

  /**
   * Prefers the task dialog over the browser of the current callback; returns null when the
   * callback has neither, so callers that need a non-null parent go through ui_get_parent instead.
   */
  private static final Proxy getCurrentWindow() throws UilibException {
    CallbackContext cc = getCurrentCallbackContext();
    Proxy w = cc.getTaskDialog();
    if (w == null) {
      w = cc.getBrowser();
    }
    return w;
  }

  /**
   * A null name means the dialog of the current callback; any other name is looked up
   * application-wide through the AppContext. Both paths end in DIB_NOT_FOUND when nothing is
   * found.
   */
  private static final TaskDialog findTaskDialog(String name) throws UilibException {
    TaskDialog td;

    if (name == null) {
      td = getCurrentCallbackContext().getTaskDialog();
    }
    else {
      td = getCurrentAppContext().findTaskDialog(name);
    }
    if (td == null) {
      throw new UilibException(DIB_NOT_FOUND);
    }
    return td;
  }

  /**
   * Lets a caller name either the dialog itself or one of its selectors in the same argument:
   * selName is first compared, ignoring case, with the dialog's own name, and only if it differs
   * is it looked up as a selector. For example, with dialog "Setup", selName "SETUP" returns the
   * dialog and "hostField" returns that selector or throws FIELD_NOT_FOUND.
   */
  private static final Proxy findDialogOrSelector(String dialogName, String selName) throws UilibException {
    TaskDialog td = findTaskDialog(dialogName);
    Proxy rt;
    if (selName.equalsIgnoreCase(td.getName())) {
      rt = td;
    }
    else {
      rt = td.findSelector(selName);
      if (rt == null) {
        throw new UilibException(FIELD_NOT_FOUND);
      }
    }
    return rt;
  }

  /**
   * Unlike findDialogOrSelector, the dialog's own name is not accepted here; the name must be a
   * selector, otherwise FIELD_NOT_FOUND.
   */
  private static final Selector findSelector(String dialogName, String selName) throws UilibException {
    Selector sel = null;
    TaskDialog td = findTaskDialog(dialogName);
    sel = td.findSelector(selName);
    if (sel == null) {
      throw new UilibException(FIELD_NOT_FOUND);
    }
    return sel;
  }

  /**
   * A selector that exists but is not a SelectionList gives WRONG_SELECTOR, so the list operations
   * below can tell a wrong kind of field from a missing one.
   */
  private static final SelectionList findSelectionList(String dialogName, String fieldName) throws UilibException {
    Selector sel = null;
    sel = findSelector(dialogName, fieldName);
    if (sel instanceof SelectionList) {
      return (SelectionList) sel;
    }
    else {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  /**
   * Resolves a name to one of three shapes held in a SubSelector: the dialog itself (proxy is the
   * dialog, subselector null), a selector (proxy is that selector), or a subselector name that the
   * dialog handles itself (proxy is the dialog, subselector set). The callers branch on exactly
   * these shapes, so a new shape would need handling in ui_visible, ui_dim, ui_normal,
   * ui_get_data, ui_put_data and their query counterparts.
   */
  private static final SubSelector findDialogOrSubSelector(String dialogName, String selName) throws UilibException {
    SubSelector ss = new SubSelector();
    TaskDialog td = findTaskDialog(dialogName);
    if (selName.equalsIgnoreCase(td.getName())) {
      ss.proxy = td;
    }
    else {
      ss.proxy = td.findSelector(selName);
      if (ss.proxy == null) {
        ss.subselector = td.getSubselectorName(selName);
        if (ss.subselector == null) {
          throw new UilibException(FIELD_NOT_FOUND);
        }
        ss.proxy = td;
      }
    }
    return ss;
  }

  /**
   * Falls back to treating the first name as a browser when it does not resolve to a dialog or
   * selector. With a null dialogName the fallback is the current callback's browser. If the
   * browser lookup also fails, findBrowser's own OLE_NOT_FOUND propagates in place of the dialog
   * error.
   */
  private static final Proxy findWindowOrSelector(String dialogName, String selName) throws UilibException {
    Proxy p = null;
    try {
      p = findDialogOrSelector(dialogName, selName);
    }
    catch (UilibException uilex) {
      p = findBrowser(dialogName);
      if (p == null) {
        throw uilex;
      }
    }
    return p;
  }

  /**
   find the Browser with the given name.
   @param name The Browser name, or null to specify the current Browser.
   @return the Browser
   @see AppContext#findBrowser(String)
   */
  public static final Browser findBrowser(String name) throws UilibException {
    Browser b;

    // A null name means the browser of the current callback context; a non-null name is looked up
    // through the AppContext, so it may be a browser other than the one that raised the callback.
    if (name == null) {
      b = getCurrentCallbackContext().getBrowser();
    }
    else {
      b = getCurrentAppContext().findBrowser(name);
    }
    if (b == null) {
      throw new UilibException(OLE_NOT_FOUND);
    }
    return b;
  }

  public static final ObjectList findObjectList(String browserName) throws UilibException {
    ObjectList ol;

    // With a name, the list comes from that browser's current object list; without one, from the
    // object list stored in the callback context, which need not be the same object.
    if (browserName != null) {
      Browser b = findBrowser(browserName);
      ol = b.getCurrentObjectList();
    }
    else {
      ol = findCBContextObjectList(null);
    }
    return ol;
  }

  public static final ObjectList findCBContextObjectList(String browserName) throws UilibException {
    ObjectList ol = null;
    Browser b = null;
    CallbackContext cbContext = getCurrentCallbackContext();

    // A given name must match the callback's browser name exactly (compareTo is case-sensitive),
    // otherwise OLE_NOT_FOUND. Even when it matches, the list returned is the callback context's,
    // not the browser's current one.
    if ((browserName != null) &&
        ((b = cbContext.getBrowser()).getName().compareTo(browserName) != 0)) {
      throw new UilibException(OLE_NOT_FOUND);
    }

    ol = cbContext.getObjectList();

    return ol;
  }

  public static final int[] getAttributeDataTypes(String browserName, String levelName) throws UilibException {
    // A null browserName reads the callback context's object list; LevelNotFoundException becomes
    // LEVEL_NOT_FOUND.
    ObjectList ol = findObjectList(browserName);
    try {
      return ol.getAttributeDataTypes(levelName);
    }
    catch (LevelNotFoundException lnfex) {
      throw new UilibException(LEVEL_NOT_FOUND);
    }
  }

  public static final boolean isPointer(String browser, String level, String attribute) throws UilibException {
    try {
      boolean tp = false;
      Browser b = null;
      // A null name uses getCurrentBrowser, which throws OLE_NOT_FOUND when the callback has no
      // browser, so a false result comes from the object list, not from a missing browser.
      b = browser != null ? findBrowser(browser) : getCurrentBrowser();
      if (b != null) {
        tp = b.getCurrentObjectList().isPointer(level, attribute);
      }
      return tp;
    }
    catch (AttributeNotFoundException anfex) {
      throw new UilibException(ATTRIB_NOT_FOUND);
    }
    catch (LevelNotFoundException lnfex) {
      throw new UilibException(LEVEL_NOT_FOUND);
    }
  }

  /**
   Set the ObjectList current level name. The actual ObjectList is found
   with a call to findObjectList.
   @param levelName The level name to set.
   @see #findObjectList(String)
   */
  public static final void setLevelName(String levelName) throws UilibException {
    try {
      // Always acts on the callback context's object list, because findObjectList(null) is used;
      // the same holds for the two node-adding methods below.
      ObjectList ol = findObjectList(null);
      ol.setLevelName(levelName);
    }
    catch (LevelNotFoundException lnfex) {
      throw new UilibException(LEVEL_NOT_FOUND);
    }
  }

  public static final void addObjectNodeSecondary(String levelName, String icon) throws UilibException {
    try {
      // Adds to the callback context's object list; an unknown level name becomes LEVEL_NOT_FOUND.
      ObjectList ol = findObjectList(null);
      ol.addObjectNodeSecondary(levelName, icon);
    }
    catch (LevelNotFoundException lnfex) {
      throw new UilibException(LEVEL_NOT_FOUND);
    }
  }

  public static final void addObjectNode(String[] attributeValue, String name, String levelName) throws UilibException {
    try {
      // attributeValue, name and levelName are handed to the object list unchanged; only a level
      // lookup failure is translated.
      ObjectList ol = findObjectList(null);
      ol.addObjectNode(attributeValue, name, levelName);
    }
    catch (LevelNotFoundException lnfex) {
      throw new UilibException(LEVEL_NOT_FOUND);
    }
  }

  public static final void ui_exit(int code) throws UilibException {
    // Stops the whole application context with the given code, not just the current dialog or
    // browser.
    getCurrentAppContext().stop(code);
  }

  public static final int ui_add_timer(int milliSec, int functionHandle, String cbdata) throws UilibException {
    // Both values are final because the anonymous listener below captures them and uses them on
    // each timer event, after this method has returned.
    final AppContext app = getCurrentAppContext();
    final TimerCallback cb = new TimerCallback(app, functionHandle, true);

    int timerid = app.getTimer().addEvent(0, new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        TimerEvent tevt = (TimerEvent) evt.getSource();
        // The timer reports 0-based event ids, so one is added before invoking the callback,
        // giving it the same 1-based id this method returns. Each event gets a fresh
        // CallbackContext built from the application.
        cb.invoke(new CallbackContext(app), cbdata, tevt.getEventID() + 1);
      }
    });
    // The event is registered first and its interval set afterwards, because the interval is
    // addressed by the id that addEvent returns.
    app.getTimer().setInterval(timerid, milliSec);

    // Converts the 0-based timer id to the 1-based id seen by callers; for example, internal id 0
    // is returned as 1, and ui_remove_timer(1) later removes internal id 0.
    return timerid + 1;
  }

  public static final void ui_remove_timer(int timerid) throws UilibException {
    AppContext app = getCurrentAppContext();
    try {
      // The 1-based id is turned back to 0-based; an id the timer rejects with
      // IllegalArgumentException, such as 0 or one already removed, becomes TIMER_NOT_FOUND.
      app.getTimer().removeEvent(timerid - 1);
    }
    catch (IllegalArgumentException iae) {
      throw new UilibException(TIMER_NOT_FOUND);
    }
  }

  public static final void ui_set_timer_interval(int timerid, int ms) throws UilibException {
    AppContext app = getCurrentAppContext();
    try {
      // Same 1-based to 0-based conversion as ui_remove_timer; the new interval in milliseconds
      // replaces the one set when the timer was added.
      app.getTimer().setInterval(timerid - 1, ms);
    }
    catch (IllegalArgumentException iae) {
      throw new UilibException(TIMER_NOT_FOUND);
    }
  }

  public static final int ui_get_timer_interval(int timerid) throws UilibException {
    AppContext app = getCurrentAppContext();
    try {
      // Returns the interval for 1-based id timerid, or TIMER_NOT_FOUND when the timer rejects the
      // converted id.
      return app.getTimer().getInterval(timerid - 1);
    }
    catch (IllegalArgumentException iae) {
      throw new UilibException(TIMER_NOT_FOUND);
    }
  }

  public static final void ui_show_help(String name) throws UilibException {
    CallbackContext cc = getCurrentCallbackContext();
    AppContext app = getCurrentAppContext();
    // Help is shown relative to the current dialog, or the browser when the callback has none; p
    // can still be null when the callback has neither.
    Proxy p = cc.getTaskDialog();
    if (p == null) {
      p = cc.getBrowser();
    }
    app.showHelp(p, name);
  }

  public static final void ui_show_url(String url, String label) throws UilibException {
    CallbackContext cc = getCurrentCallbackContext();
    AppContext app = getCurrentAppContext();
    Proxy p = cc.getTaskDialog();
    if (p == null) {
      p = cc.getBrowser();
    }
    try {
      // A MalformedURLException from the application is reported only as the generic FAILURE code.
      app.showURL(p, url, label);
    }
    catch (MalformedURLException mue) {
      throw new UilibException(FAILURE);
    }
  }

  public static final boolean ui_is_remote() throws UilibException {
    AppContext app = getCurrentAppContext();
    return app.isRemote();
  }

  public static final int ui_invoke_dib(String name) throws UilibException {
    AppContext app = getCurrentAppContext();
    int rt = FAILURE;

    // The callback lock is let go while the dialog runs and retaken in the finally block, so it is
    // held again on every exit, including when the dialog is not found.
    app.releaseCallbackLock("ui_invoke_dib");
    try {
      Proxy p = ui_get_parent();

      // the result is a bit mask describing how the dialog ended
      int result = app.invokeTaskDialog(name, p, false);
      // Decodes the bit mask in a fixed order, and the first matching branch wins. Examples: 0x03
      // gives DIB_ALREADY_VISIBLE, 0x30 gives CLOSE_CANCEL, 0x28 gives CANCEL because 0x20 is
      // tested before 0x08, and 0x08 gives OKAY. A non-zero mask matching none of these bits
      // leaves rt as FAILURE.
      if (result == 0) {
        rt = FAILURE;
      }
      else if ((result & 0x01) != 0) {
        if ((result & 0x02) != 0) {
          rt = DIB_ALREADY_VISIBLE;
        }
        else {
          rt = NON_MODAL_SUCCESS;
        }
      }
      else if ((result & 0x20) != 0) {
        if ((result & 0x40) != 0) {
          rt = APPLY_CANCEL;
        }
        else if ((result & 0x10) != 0) {
          rt = CLOSE_CANCEL;
        }
        else {
          rt = CANCEL;
        }
      }
      else if ((result & 0x08) != 0) {
        rt = OKAY;
      }
      else if ((result & 0x10) != 0) {
        rt = CLOSE;
      }
      // Tested independently of the branches above, so 0x88 both returns OKAY and vetoes the
      // refresh on the current callback context.
      if ((result & 0x80) != 0) {
        getCurrentCallbackContext().setVetoRefresh(true);
      }
    }
    catch (TaskDialogNotFoundException tdnfex) {
      throw new UilibException(DIB_NOT_FOUND);
    }
    finally {
      app.getCallbackLock("ui_invoke_dib");
    }
    return rt;
  }

  public static final void ui_exit_dib(String name) throws UilibException {
    // A null name dismisses the current callback's dialog.
    TaskDialog td = findTaskDialog(name);
    td.dismiss();
  }

  public static final void ui_clear_fields(String name) throws UilibException {
    // Resets the fields of the named dialog, or of the current one for a null name.
    TaskDialog td = findTaskDialog(name);
    td.reset();
  }

  public static final boolean ui_dib_modified(String name) throws UilibException {
    TaskDialog td = findTaskDialog(name);
    return td.isModified();
  }

  public static final String ui_get_dialog_name(boolean isParent) throws UilibException {
    String rt = null;
    // Throws DIB_NOT_FOUND when the callback has no dialog, even when only the parent's name is
    // wanted.
    TaskDialog taskDialog = getCurrentTaskDialog();

    if (!isParent) {
      rt = taskDialog.getName();
    }
    else {
      // Returns null when the parent is not a TaskDialog, for example when the dialog was opened
      // from a browser or the application.
      Proxy pp = taskDialog.getParent();
      if (pp instanceof TaskDialog) {
        rt = ((TaskDialog) pp).getName();
      }
    }
    return rt;
  }

  public static final void ui_invoke_print_dib(String file) throws UilibException {
    AppContext app = getCurrentAppContext();
    CallbackContext cc = getCurrentCallbackContext();
    // The print dialog's parent is chosen in order: current task dialog, then current browser,
    // then the application context itself, so it is never null.
    Proxy parent = cc.getTaskDialog();

    if (parent == null) {
      parent = cc.getBrowser();
      if (parent == null) {
        parent = app;
      }
    }

    try {
      BufferedReader in = new BufferedReader(new FileReader(file));
      NSVector lines = new NSVector();
      String line;
      // Reads the whole file into memory line by line before the print dialog is opened; line
      // terminators are dropped by readLine.
      while ((line = in.readLine()) != null) {
        lines.addElement(line);
      }
      in.close();
      String data[] = new String[lines.size()];
      lines.copyInto(data);
      app.invokePrintDialog(parent, data);
    }
    catch (FileNotFoundException fnfex) {
      throw new UilibException("File not found: " + fnfex.getMessage());
    }
    catch (IOException ioex) {
      throw new UilibException("Couldn't read from file " + file + ": " + ioex.getMessage());
    }
  }

  public static final void ui_print_selector(String dialogname, String selectorname) throws UilibException {
    // The component to print may be the dialog itself when selectorname matches the dialog's name.
    Proxy comp = findDialogOrSelector(dialogname, selectorname);
    CallbackContext cc = getCurrentCallbackContext();
    AppContext app = cc.getAppContext();

    // Same parent fallback as ui_invoke_print_dib: dialog, then browser, then the application
    // context.
    Proxy parent = cc.getTaskDialog();
    if (parent == null) {
      parent = cc.getBrowser();
      if (parent == null) {
        parent = app;
      }
    }

    app.printComponent(parent, comp);
  }

  public static final void ui_msg_info(String message, String title) throws UilibException {
    AppContext app = getCurrentAppContext();

    // The lock is released around the blocking message dialog and retaken in finally; the same
    // pattern is used by ui_msg_err and ui_msg_confirm.
    app.releaseCallbackLock("ui_msg_info");
    try {
      // getCurrentWindow may return null when the callback has neither a dialog nor a browser, and
      // that null is passed on as the dialog's owner.
      app.invokeInfoDialog(getCurrentWindow(), title, message);
    }
    finally {
      app.getCallbackLock("ui_msg_info");
    }
  }

  public static final void ui_msg_err(String message, String title) throws UilibException {
    AppContext app = getCurrentAppContext();

    // Same lock handling as ui_msg_info, only an error dialog is shown.
    app.releaseCallbackLock("ui_msg_err");
    try {
      app.invokeErrorDialog(getCurrentWindow(), title, message);
    }
    finally {
      app.getCallbackLock("ui_msg_err");
    }
  }

  public static final boolean ui_msg_confirm(String message, boolean yes, String title) throws UilibException {
    AppContext app = getCurrentAppContext();

    app.releaseCallbackLock("ui_msg_confirm");
    try {
      // The answer is returned from inside the try, so the finally block retakes the lock after
      // the dialog has closed and before the value reaches the caller.
      return app.invokeConfirmDialog(getCurrentWindow(), yes, title, message);
    }
    finally {
      app.getCallbackLock("ui_msg_confirm");
    }
  }

  public static final void ui_visible(String windowOrBrowserOrObject, String fieldOrMenuitemOrObjectName, boolean state) throws UilibException {
    SubSelector sel = null;
    try {
      // A failed dialog or selector lookup is not an error here; sel stays null and the names are
      // then treated as a browser and an item within it.
      sel = findDialogOrSubSelector(windowOrBrowserOrObject, fieldOrMenuitemOrObjectName);
    }
    catch (UilibException ulex) {
      // ignore this
    }
    if (sel != null) {
      // A dialog with no subselector is raised whatever state is; hiding applies only to selectors
      // and subselectors.
      if (sel.proxy instanceof Selector) {
        // field
        ((Selector) sel.proxy).setVisible(state);
      }
      else if (sel.proxy instanceof TaskDialog) {
        // window
        if (sel.subselector != null) {
          ((TaskDialog) sel.proxy).setSubselectorVisible(sel.subselector, state);
        }
        else {
          ((TaskDialog) sel.proxy).raise();
        }
      }
    }
    else {
      // While an ExecuteMeFirstCallback is running, hiding is recorded on the application context
      // through preDeleteBrowserItem, and each browser-side not-found exception is mapped to
      // OLE_NOT_FOUND or FIELD_NOT_FOUND.
      if (!state &&
          (CallbackInstance.getCurrentInstance().getCallback() instanceof ExecuteMeFirstCallback)) {
        try {
          AppContext app = getCurrentAppContext();
          app.preDeleteBrowserItem(windowOrBrowserOrObject, fieldOrMenuitemOrObjectName);
        }
        catch (BrowserNotFoundException bnfex) {
          throw new UilibException(OLE_NOT_FOUND);
        }
        catch (MenuItemNotFoundException minfex) {
          throw new UilibException(FIELD_NOT_FOUND);
        }
        catch (SubareaNotFoundException senfex) {
          throw new UilibException(FIELD_NOT_FOUND);
        }
        catch (hp.obam.browser.AttributeNotFoundException anfex) {
          throw new UilibException(FIELD_NOT_FOUND);
        }
      }
      else {
        Browser b = null;
        try {
          // Outside that case the first name must be a live browser; its lookup failure is
          // reported as DIB_NOT_FOUND, not OLE_NOT_FOUND, and the second name is then a menu item.
          b = findBrowser(windowOrBrowserOrObject);
        }
        catch (UilibException ueex) {
          throw new UilibException(DIB_NOT_FOUND);
        }
        try {
          b.visibleMenuItem(fieldOrMenuitemOrObjectName, state);
        }
        catch (MenuItemNotFoundException minfex) {
          throw new UilibException(FIELD_NOT_FOUND);
        }
      }
    }
  }

  public static final boolean ui_is_visible(String windowOrBrowserOrObject, String fieldOrMenuitemOrObjectName) throws UilibException {
    try {
      // Checks in turn: a selector or subselector of the named dialog; a browser named by the
      // second argument; and a browser or dialog that the description file declares but that does
      // not exist yet, which counts as not visible. Only when all three fail is the first lookup
      // error rethrown.
      SubSelector sel = findDialogOrSubSelector(windowOrBrowserOrObject, fieldOrMenuitemOrObjectName);
      if (sel.proxy instanceof Selector) {
        // field
        return ((Selector) sel.proxy).isVisible();
      }
      else if ((sel.proxy instanceof TaskDialog) &&
               (sel.subselector != null)) {
        return ((TaskDialog) sel.proxy).isSubselectorVisible(sel.subselector);
      }
      else {
        // Thrown inside the try on purpose so that the dialog-itself case also falls through to
        // the browser and description-file checks below.
        throw new UilibException(WRONG_SELECTOR);
      }
    }
    catch (UilibException ule) {
      try {
        // The second argument, not the first, is taken as the browser name here, so
        // ui_is_visible(null, "MyBrowser") asks about that browser window.
        return findBrowser(fieldOrMenuitemOrObjectName).isVisible();
      }
      catch (UilibException ignored) {
        DescriptionFile df = null;

        try {
          AppContext app = getCurrentAppContext();
          df = app.getDescriptionFile();
        }
        catch (ParseException pe) {
          // A ParseException from reading the description file is not turned into a status code;
          // it escapes as an unchecked IllegalStateException.
          throw new IllegalStateException(pe.getMessage());
        }

        // A name declared in the description file but with no live window yet is reported as not
        // visible rather than as an error.
        if (df.browserExists(fieldOrMenuitemOrObjectName)) {
          return false;
        }
        else if (df.taskDialogExists(fieldOrMenuitemOrObjectName)) {
          return false;
        }
      }
      throw ule;
    }
  }

  public static final void ui_dim(String windowOrBrowserOrObject, String fieldOrMenuitemOrObjectName, boolean state) throws UilibException {
    SubSelector sel = null;
    try {
      // As in ui_visible, a failed lookup just means the names are treated as a browser and one of
      // its menu items.
      sel = findDialogOrSubSelector(windowOrBrowserOrObject, fieldOrMenuitemOrObjectName);
    }
    catch (UilibException ignored) {
      // nothing
    }
    if (sel != null) {
      if (sel.proxy instanceof Selector) {
        // field
        ((Selector) sel.proxy).setDim(state);
      }
      else if ((sel.proxy instanceof TaskDialog) &&
               (sel.subselector != null)) {
        ((TaskDialog) sel.proxy).setSubselectorDim(sel.subselector, state);
      }
      else {
        // A dialog named by itself cannot be dimmed, only its fields and subselectors.
        throw new

            UilibException(WRONG_SELECTOR);
      }
    }
    else {
      // Unlike ui_visible, a failed browser lookup here keeps its OLE_NOT_FOUND code.
      Browser b = findBrowser(windowOrBrowserOrObject);
      try {
        // Dimming is the inverse of enabling, so state true disables the menu item and false
        // enables it.
        b.enableMenuItem(fieldOrMenuitemOrObjectName, !state);
      }
      catch (MenuItemNotFoundException minfex) {
        throw new

            UilibException(FIELD_NOT_FOUND);
      }
    }
  }

  public static final boolean ui_is_dim(String windowOrBrowserOrObject, String fieldOrMenuitemOrObjectName) throws UilibException {
    // Any lookup failure propagates; there is no browser or menu item fallback for this query.
    SubSelector sel = findDialogOrSubSelector(windowOrBrowserOrObject, fieldOrMenuitemOrObjectName);
    if ((sel.proxy instanceof TaskDialog) &&
        (sel.subselector != null)) {
      return ((TaskDialog) sel.proxy).isSubselectorDim(sel.subselector);
    }
    else if (sel.proxy instanceof Selector) {
      return ((Selector) sel.proxy).isDim();
    }
    throw new UilibException(WRONG_SELECTOR);
  }

  public static final void ui_normal(String windowOrBrowserOrObject, String fieldOrMenuitemOrObjectName) throws UilibException {
    SubSelector sel = null;
    try {
      // A failed lookup falls through to the browser handling below.
      sel = findDialogOrSubSelector(windowOrBrowserOrObject, fieldOrMenuitemOrObjectName);
    }
    catch (UilibException ignored) {
      // nothing
    }
    if (sel != null) {
      // Making a field normal sets two properties: visible and not dimmed.
      if (sel.proxy instanceof Selector) {
        // field
        ((Selector) sel.proxy).setVisible(true);
        ((Selector) sel.proxy).setDim(false);
      }
      else if (sel.proxy instanceof TaskDialog) {
        // window
        if (sel.subselector != null) {
          ((TaskDialog) sel.proxy).setSubselectorVisible(sel.subselector, true);
          ((TaskDialog) sel.proxy).setSubselectorDim(sel.subselector, false);
        }
        else {
          ((TaskDialog) sel.proxy).raise();
        }
      }
    }
    else {
      Browser b = null;
      // Only with a null first name is the second name tried as a browser to raise; a failed
      // lookup there is ignored so the menu item path below can run.
      if (windowOrBrowserOrObject == null) {
        try {
          b = findBrowser(fieldOrMenuitemOrObjectName);
        }
        catch (UilibException ignored) {
          // nothing
        }
      }
      if (b != null) {
        b.raise();
      }
      else {
        // Otherwise the first name must be a browser and the second one of its menu items; an
        // unknown browser throws OLE_NOT_FOUND and an unknown item FIELD_NOT_FOUND.
        b = findBrowser(windowOrBrowserOrObject);
        try {
          b.normalMenuItem(fieldOrMenuitemOrObjectName);
        }
        catch (MenuItemNotFoundException minfex) {
          throw new

              UilibException(FIELD_NOT_FOUND);
        }
      }
    }
  }

  public static final boolean ui_is_normal(String windowOrBrowserOrObject, String fieldOrObjectName) throws UilibException {
    SubSelector sel = findDialogOrSubSelector(windowOrBrowserOrObject, fieldOrObjectName);
    boolean rt = false;
    // Normal means visible and not dimmed for fields and subselectors, but for the dialog itself
    // only its visibility is checked.
    if (sel.proxy instanceof TaskDialog) {
      if (sel.subselector != null) {
        rt = ((TaskDialog) sel.proxy).isSubselectorVisible(sel.subselector) &&
            !((TaskDialog) sel.proxy).isSubselectorDim(sel.subselector);
      }
      else {
        rt = ((TaskDialog) sel.proxy).isVisible();
      }
    }
    else if (sel.proxy instanceof Selector) {
      rt = ((Selector) sel.proxy).isVisible() && !((Selector) sel.proxy).isDim();
    }
    else {
      throw new UilibException(WRONG_SELECTOR);
    }
    return rt;
  }

  /** get the label contents for the object named, from the dialog named. */
  public static final String ui_get_data(String dialogName, String objectName) throws UilibException {
    // The value read depends on the kind of object: a subselector's label, the dialog title, a
    // button, text or toggle label, or a TextEdit's contents rather than its label. Any other
    // selector kind gives WRONG_SELECTOR.
    SubSelector sel = findDialogOrSubSelector(dialogName, objectName);
    String text = null;
    if (sel.proxy instanceof TaskDialog) {
      if (sel.subselector != null) {
        text = ((TaskDialog) sel.proxy).getSubselectorLabel(sel.subselector);
      }
      else {
        text = ((TaskDialog) sel.proxy).getTitle();
      }
    }
    else if (sel.proxy instanceof PushButton) {
      text = ((PushButton) sel.proxy).getLabel();
    }
    else if (sel.proxy instanceof StaticText) {
      text = ((StaticText) sel.proxy).getLabel();
    }
    else if (sel.proxy instanceof TextEdit) {
      text = ((TextEdit) sel.proxy).getContents();
    }
    else if (sel.proxy instanceof Toggle) {
      text = ((Toggle) sel.proxy).getLabel();
    }
    else {
      throw new UilibException(WRONG_SELECTOR);
    }
    return text;
  }

  public static final String ui_get_display(boolean modal) throws UilibException {
    AppContext app = getCurrentAppContext();
    // The modal flag chooses between the application's modal and normal XProxyServer, whose
    // display string is returned.
    XProxyServer xproxy = modal ? app.getModalXProxyServer() : app.getXProxyServer();
    return xproxy.getDisplay();
  }

  /** set the label contents for the object named, from the dialog named. */
  public static final void ui_put_data(String dialogName, String objectName, String text) throws UilibException {
    // Mirrors ui_get_data: each kind of object has the same property written that ui_get_data
    // reads, so a TextEdit gets its contents set.
    SubSelector sel = findDialogOrSubSelector(dialogName, objectName);
    if (sel.proxy instanceof TaskDialog) {
      if (sel.subselector != null) {
        ((TaskDialog) sel.proxy).setSubselectorLabel(sel.subselector, text);
      }
      else {
        ((TaskDialog) sel.proxy).setTitle(text);
      }
    }
    else if (sel.proxy instanceof PushButton) {
      ((PushButton) sel.proxy).setLabel(text);
    }
    else if (sel.proxy instanceof StaticText) {
      ((StaticText) sel.proxy).setLabel(text);
    }
    else if (sel.proxy instanceof TextEdit) {
      ((TextEdit) sel.proxy).setContents(text);
    }
    else if (sel.proxy instanceof Toggle) {
      ((Toggle) sel.proxy).setLabel(text);
    }
    else {
      throw new

          UilibException(WRONG_SELECTOR);
    }
  }

  public static final String ui_get_label(String dialogOrBrowserName, String selOlMenuitemName) throws UilibException {
    // Accepts a browser as well as a dialog or selector, through findWindowOrSelector. For a
    // browser the second name is a menu item; for a TextEdit the label is read, not the contents
    // as in ui_get_data.
    Proxy p = findWindowOrSelector(dialogOrBrowserName, selOlMenuitemName);
    String rt = null;
    if (p instanceof TaskDialog) {
      rt = ((TaskDialog) p).getTitle();
    }
    else if (p instanceof PushButton) {
      rt = ((PushButton) p).getLabel();
    }
    else if (p instanceof StaticText) {
      rt = ((StaticText) p).getLabel();
    }
    else if (p instanceof Group) {
      rt = ((Group) p).getLabel();
    }
    else if (p instanceof TextEdit) {
      rt = ((TextEdit) p).getLabel();
    }
    else if (p instanceof Toggle) {
      rt = ((Toggle) p).getLabel();
    }
    else if (p instanceof SelectionList) {
      rt = ((SelectionList) p).getLabel();
    }
    else if (p instanceof LogfileMonitor) {
      rt = ((LogfileMonitor) p).getLabel();
    }
    else if (p instanceof Browser) {
      try {
        // Only this browser branch can report FIELD_NOT_FOUND for an unknown name; unknown dialog
        // selectors fail inside findWindowOrSelector.
        rt = ((Browser) p).getMenuItemLabel(selOlMenuitemName);
      }
      catch (MenuItemNotFoundException minfex) {
        throw new

            UilibException(FIELD_NOT_FOUND);
      }
    }
    else {
      throw new

          UilibException(WRONG_SELECTOR);
    }
    return rt;
  }

  public static final void ui_put_label(String dialogOrBrowserName, String selOlMenuitemName, String title) throws UilibException {
    // Same dispatch as ui_get_label, extended for browsers.
    Proxy p = findWindowOrSelector(dialogOrBrowserName, selOlMenuitemName);
    if (p instanceof TaskDialog) {
      ((TaskDialog) p).setTitle(title);
    }
    else if (p instanceof PushButton) {
      ((PushButton) p).setLabel(title);
    }
    else if (p instanceof StaticText) {
      ((StaticText) p).setLabel(title);
    }
    else if (p instanceof Group) {
      ((Group) p).setLabel(title);
    }
    else if (p instanceof TextEdit) {
      ((TextEdit) p).setLabel(title);
    }
    else if (p instanceof Toggle) {
      ((Toggle) p).setLabel(title);
    }
    else if (p instanceof SelectionList) {
      ((SelectionList) p).setLabel(title);
    }
    else if (p instanceof LogfileMonitor) {
      ((LogfileMonitor) p).setLabel(title);
    }
    else if (p instanceof Browser) {
      Browser b = (Browser) p;
      // When the second name equals the browser's own name, ignoring case, the browser title is
      // set instead of a menu item label; for example, ui_put_label("Nodes", "NODES", "All nodes")
      // retitles that browser.
      if (selOlMenuitemName.equalsIgnoreCase(b.getName())) {
        b.setTitle(title);
      }
      else {
        try {
          b.setMenuItemLabel(selOlMenuitemName, title);
        }
        catch (MenuItemNotFoundException minfex) {
          throw new

              UilibException(FIELD_NOT_FOUND);
        }
      }
    }
    else {
      throw new

          UilibException(WRONG_SELECTOR);
    }
  }

  public static final void ui_put_image(String dialogOrBrowserName, String selOlMenuitemName, String imgname) throws UilibException {
    // Only buttons, static texts and browser subareas take an image; for a browser the second name
    // is the subarea name.
    Proxy p = findWindowOrSelector(dialogOrBrowserName, selOlMenuitemName);
    if (p instanceof TaskDialog) {
      ;
    }
    else if (p instanceof PushButton) {
      ((PushButton) p).setImage(imgname);
    }
    else if (p instanceof StaticText) {
      ((StaticText) p).setImage(imgname);
    }
    else if (p instanceof Browser) {
      Browser b = (Browser) p;
      try {
        b.setSubareaImage(selOlMenuitemName, imgname);
      }
      catch (SubareaNotFoundException sanfex) {
        throw new UilibException(FIELD_NOT_FOUND);
      }
    }
    else {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  /**
   Return the state of the toggle.
   @param name The dialog name containing the toggle.
   @param object The toggle name.
   @return true if the toggle is "down"
   @see Toggle
   */
  public static final boolean ui_get_toggle_state(String name, String object) throws UilibException {
    // Only a Toggle has a state; any other selector, or the dialog itself, gives WRONG_SELECTOR.
    Proxy p = findDialogOrSelector(name, object);
    if (p instanceof Toggle) {
      return ((Toggle) p).getState();
    }
    else {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  /**
   Set the toggle state.
   @param dialog The dialog name containing the toggle.
   @param toggle The toggle name.
   @param yes The state to set it to.
   @see Toggle
   */
  public static final void ui_set_toggle_state(String dialog, String toggle, boolean yes) throws UilibException {
    // Same lookup and kind check as ui_get_toggle_state.
    Proxy p = findDialogOrSelector(dialog, toggle);
    if (p instanceof Toggle) {
      ((Toggle) p).setState(yes);
    }
    else {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final void ui_switch_group(String dialog, String radioOrNotebook, String group) throws UilibException {
    Proxy p = findDialogOrSelector(dialog, radioOrNotebook);
    // Any selector implementing Switchable is accepted. The lock released is that of the
    // selector's own application context, and it is retaken in finally even when setGroup throws.
    if (p instanceof Switchable) {
      AppContext app = p.getAppContext();
      app.releaseCallbackLock("ui_switch_group");
      try {
        ((Switchable) p).setGroup(group);
      }
      finally {
        app.getCallbackLock("ui_switch_group");
      }
    }
    else {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final void ui_go_field(String dialog, String object) throws UilibException {
    // The name must be a selector; the dialog's own name gives FIELD_NOT_FOUND.
    findSelector(dialog, object).setFocus();
  }

  public static final int ui_get_height(String dialog, String object, boolean usefont) throws UilibException {
    // usefont is passed through unchanged to the selector for both reading and setting the height.
    Selector sel = findSelector(dialog, object);
    return sel.getHeight(usefont);
  }

  public static final void ui_set_height(String dialog, String object, int height, boolean usefont) throws UilibException {
    Selector sel = findSelector(dialog, object);
    sel.setHeight(height, usefont);
  }

  public static final boolean ui_get_modified(String dialog, String object) throws UilibException {
    // The selector flag getters and setters from here down to ui_set_validated share the same
    // lookup and report FIELD_NOT_FOUND for an unknown selector.
    return findSelector(dialog, object).isModified();
  }

  public static final void ui_set_modified(String dialog, String object, boolean modified) throws UilibException {
    findSelector(dialog, object).setModified(modified);
  }

  public static final boolean ui_get_reset(String dialog, String object) throws UilibException {
    return findSelector(dialog, object).getReset();
  }

  public static final void ui_set_reset(String dialog, String object, boolean reset) throws UilibException {
    findSelector(dialog, object).setReset(reset);
  }

  public static final boolean ui_get_optional(String dialog, String object) throws UilibException {
    return findSelector(dialog, object).isOptional();
  }

  public static final void ui_set_optional(String dialog, String object, boolean optional) throws UilibException {
    findSelector(dialog, object).setOptional(optional);
  }

  public static final boolean ui_get_validated(String dialog, String object) throws UilibException {
    return findSelector(dialog, object).isValidated();
  }

  public static final void ui_set_validated(String dialog, String object, boolean validated) throws UilibException {
    // The boolean is stored through setValid, the setter paired with isValidated.
    findSelector(dialog, object).setValid(validated);
  }

  public static final Object[] ui_invoke_method(String dialog, String object, String method, Object[] args) throws UilibException {
    // Sends a named method and its arguments to the dialog or selector through UISendData and
    // returns what it gives back.
    Proxy p = findDialogOrSelector(dialog, object);
    try {
      return p.UISendData(method, args);
    }
    catch (UIException uiex) {
      // A UIException keeps its description as the message; any other exception has its stack
      // trace printed and only its message kept.
      throw new UilibException(uiex.description);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      throw new UilibException(ex.getMessage());
    }
  }

  /**
   * Never throws: the message goes to the current dialog, else the current browser, else standard
   * output, and standard output is also used when there is no callback context at all.
   */
  public static final void ui_msg_progress(String message) {
    try {
      CallbackContext cc = getCurrentCallbackContext();
      TaskDialog td = cc.getTaskDialog();
      if (td != null) {
        td.transientMessage(message);
        return;
      }
      Browser b = cc.getBrowser();
      if (b != null) {
        b.setTransientMessage(message);
        return;
      }
      System.out.println(message);
    }
    catch (UilibException uilex) {
      System.out.println(message);
    }
  }

  public static final int ui_first_sel(String dialog, String object) throws UilibException {
    // The list's 0-based selection index is made 1-based; for example, a first selection at index
    // 0 is returned as 1.
    return findSelectionList(dialog, object).getFirstSelection() + 1;
  }

  public static final int ui_next_sel(String dialog, String object) throws UilibException {
    // Same 1-based conversion as ui_first_sel for the following selection.
    return findSelectionList(dialog, object).getNextSelection() + 1;
  }

  public static final String ui_get_sel_item(String dialog, String object, String column, int[] item) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      // item is an in-out cursor: its first element goes to the list as given and is then advanced
      // by one so the next call reads the following row. A null or empty array is passed through
      // and left alone.
      String rt = sl.getSelectionContents(column, item);
      if (item != null && item.length > 0) {
        item[0]++;
      }
      return rt;
    }
    catch (AttributeNotFoundException anfex) {
      throw new UilibException(COLUMN_NOT_FOUND);
    }
    catch (ClassCastException ccex) {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final boolean ui_is_item_selected(String dialog, String object, int item) throws UilibException {
    // item is 1-based here, so item 1 asks about list index 0.
    return findSelectionList(dialog, object).isItemSelected(item - 1);
  }

  public static final void ui_set_item_selected(String dialog, String object, int item, boolean state) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      // An item number outside the list, such as 0 or one past the end, surfaces as
      // OCCUR_TOO_LARGE.
      sl.setItemSelected(item - 1, state);
    }
    catch (IndexOutOfBoundsException ioobex) {
      throw new UilibException(OCCUR_TOO_LARGE);
    }
  }

  public static final boolean ui_is_item_selected(String dialog, String object, String column, String value) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      // Selects by the value held in a column rather than by position; an unknown column gives
      // COLUMN_NOT_FOUND.
      return sl.isItemSelected(value, column);
    }
    catch (AttributeNotFoundException anfex) {
      throw new UilibException(COLUMN_NOT_FOUND);
    }
  }

  public static final void ui_set_item_selected(String dialog, String object, String column, String value, boolean state) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      // Value-and-column form of ui_set_item_selected; a column error maps to COLUMN_NOT_FOUND and
      // an index error to OCCUR_TOO_LARGE.
      sl.setItemSelected(value, column, state);
    }
    catch (AttributeNotFoundException anfex) {
      throw new UilibException(COLUMN_NOT_FOUND);
    }
    catch (IndexOutOfBoundsException ioobex) {
      throw new UilibException(OCCUR_TOO_LARGE);
    }
  }

  public static final void ui_sel_all(String dialog, String object, boolean state) throws UilibException {
    // Selects or deselects every item of the list at once.
    findSelectionList(dialog, object).setAllSelected(state);
  }

  public static final int ui_sel_num_items(String dialog, String object) throws UilibException {
    // Counts selected items only; ui_num_items below counts all items.
    return findSelectionList(dialog, object).getNumSelections();
  }

  public static final int ui_num_items(String dialog, String object) throws UilibException {
    return findSelectionList(dialog, object).getNumItems();
  }

  public static final String ui_get_item(String dialog, String object, int item, String column) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      // item is 1-based; an unknown column, an out-of-range item and a ClassCastException each map
      // to their own status code.
      return sl.getItem(item - 1, column);
    }
    catch (AttributeNotFoundException anfex) {
      throw new UilibException(COLUMN_NOT_FOUND);
    }
    catch (IndexOutOfBoundsException ioobex) {
      throw new UilibException(OCCUR_TOO_LARGE);
    }
    catch (ClassCastException ccex) {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  /** a null value deletes the item. */
  public static final void ui_put_item(String dialog, String object, int item, String column, String value) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      // Writing a value converts item 1 to index 0 like the other item calls, and the null case
      // uses the same index for deletion.
      if (value != null) {
        sl.setItem(item - 1, column, value);
      }
      else {
        sl.deleteItem(item - 1);
      }
    }
    catch (AttributeNotFoundException anfex) {
      throw new UilibException(COLUMN_NOT_FOUND);
    }
    catch (IndexOutOfBoundsException ioobex) {
      throw new UilibException(OCCUR_TOO_LARGE);
    }
    catch (ClassCastException ccex) {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final void ui_insert_item(String dialog, String object, int item, String[] values) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      // values holds one entry per column for the new row, inserted at the 1-based position item.
      sl.insertItem(item - 1, values);
    }
    catch (IndexOutOfBoundsException ioobex) {
      throw new UilibException(OCCUR_TOO_LARGE);
    }
    catch (ClassCastException ccex) {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final void ui_delete_item(String dialog, String object, int item) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      // Deletes the row at the 1-based position item.
      sl.deleteItem(item - 1);
    }
    catch (IndexOutOfBoundsException ioobex) {
      throw new UilibException(OCCUR_TOO_LARGE);
    }
    catch (ClassCastException ccex) {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final void ui_clear_list(String dialog, String object) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      sl.deleteAll();
    }
    catch (ClassCastException ccex) {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final int ui_item_len(String dialog, String object, int item, String column) throws UilibException {
    int len = 0;
    // Reuses ui_get_item, so its status codes apply here too; a null value counts as length 0.
    String value = ui_get_item(dialog, object, item, column);
    if (value != null) {
      len = value.length();
    }
    return len;
  }

  public static final void ui_dim_item(String dialog, String object, int item) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      // Dimming an item can fail with IllegalComponentStateException, reported as ITEM_ACTIVE.
      sl.setDim(item - 1, true);
    }
    catch (IndexOutOfBoundsException ioobex) {
      throw new UilibException(OCCUR_TOO_LARGE);
    }
    catch (IllegalComponentStateException icsex) {
      throw new UilibException(ITEM_ACTIVE);
    }
  }

  public static final boolean ui_is_dim_item(String dialog, String object, int item) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      // Out-of-range 1-based items give OCCUR_TOO_LARGE in this and the following item queries.
      return sl.isDim(item - 1);
    }
    catch (IndexOutOfBoundsException ioobex) {
      throw new UilibException(OCCUR_TOO_LARGE);
    }
  }

  public static final void ui_normal_item(String dialog, String object, int item) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      // Restores the 1-based item through the list's setNormal.
      sl.setNormal(item - 1);
    }
    catch (IndexOutOfBoundsException ioobex) {
      throw new UilibException(OCCUR_TOO_LARGE);
    }
  }

  public static final boolean ui_is_normal_item(String dialog, String object, int item) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      return sl.isNormal(item - 1);
    }
    catch (IndexOutOfBoundsException ioobex) {
      throw new UilibException(OCCUR_TOO_LARGE);
    }
  }

  public static final void ui_invisible_item(String dialog, String object, int item) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      // There is no item setter for visible; ui_normal_item is the call that restores an item.
      sl.setVisible(item - 1, false);
    }
    catch (IndexOutOfBoundsException ioobex) {
      throw new UilibException(OCCUR_TOO_LARGE);
    }
  }

  public static final boolean ui_is_visible_item(String dialog, String object, int item) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      return sl.isVisible(item - 1);
    }
    catch (IndexOutOfBoundsException ioobex) {
      throw new UilibException(OCCUR_TOO_LARGE);
    }
  }

  public static final String ui_get_heading(String dialog, String object, String column) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      // Column headings are addressed by column name; an unknown column gives COLUMN_NOT_FOUND.
      return sl.getHeading(column);
    }
    catch (AttributeNotFoundException anfex) {
      throw new UilibException(COLUMN_NOT_FOUND);
    }
    catch (ClassCastException ccex) {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final void ui_put_heading(String dialog, String object, String column, String heading) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      // Replaces the heading text of the named column.
      sl.setHeading(column, heading);
    }
    catch (AttributeNotFoundException anfex) {
      throw new UilibException(COLUMN_NOT_FOUND);
    }
    catch (ClassCastException ccex) {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final void ui_go_field_item(String dialog, String object, int item) throws UilibException {
    SelectionList sl = findSelectionList(dialog, object);
    try {
      // Focuses one row; item is 1-based.
      sl.setFocus(item - 1);
    }
    catch (IndexOutOfBoundsException ioobex) {
      throw new UilibException(OCCUR_TOO_LARGE);
    }
  }

  public static final void ui_set_logfile_name(String dialog, String object, String filename) throws UilibException {
    // The logfile calls from here on require the selector to be a LogfileMonitor and give
    // WRONG_SELECTOR for any other kind.
    Selector sel = findSelector(dialog, object);
    if (sel instanceof LogfileMonitor) {
      ((LogfileMonitor) sel).setFilename(filename);
    }
    else {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final String ui_get_logfile_name(String dialog, String object) throws UilibException {
    Selector sel = findSelector(dialog, object);
    if (sel instanceof LogfileMonitor) {
      return ((LogfileMonitor) sel).getFilename();
    }
    else {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final void ui_set_logfile_fd(String dialog, String object, int fd) throws UilibException {
    Selector sel = findSelector(dialog, object);
    if (sel instanceof LogfileMonitor) {
      ((LogfileMonitor) sel).setFileDescriptor(fd);
    }
    else {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final int ui_get_logfile_fd(String dialog, String object) throws UilibException {
    Selector sel = findSelector(dialog, object);
    if (sel instanceof LogfileMonitor) {
      return ((LogfileMonitor) sel).getFileDescriptor();
    }
    else {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final void ui_set_logfile_interval(String dialog, String object, int interval) throws UilibException {
    Selector sel = findSelector(dialog, object);
    if (sel instanceof LogfileMonitor) {
      ((LogfileMonitor) sel).setUpdateInterval(interval);
    }
    else {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final int ui_get_logfile_interval(String dialog, String object) throws UilibException {
    Selector sel = findSelector(dialog, object);
    if (sel instanceof LogfileMonitor) {
      return ((LogfileMonitor) sel).getUpdateInterval();
    }
    else {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final void ui_set_logfile_line(String dialog, String object, int line) throws UilibException {
    Selector sel = findSelector(dialog, object);
    if (sel instanceof LogfileMonitor) {
      ((LogfileMonitor) sel).setScrollLine(line - 1);
    }
    else {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final int ui_get_logfile_line(String dialog, String object) throws UilibException {
    Selector sel = findSelector(dialog, object);
    if (sel instanceof LogfileMonitor) {
      // Converts back to 1-based, so a monitor line of 0 is reported as 1.
      return ((LogfileMonitor) sel).getScrollLine() + 1;
    }
    else {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final void ui_logfile_update(String dialog, String object) throws UilibException {
    Selector sel = findSelector(dialog, object);
    if (sel instanceof LogfileMonitor) {
      ((LogfileMonitor) sel).updateFromFile();
    }
    else {
      throw new UilibException(WRONG_SELECTOR);
    }
  }

  public static final String ui_get_active_page() throws UilibException {
    // Reads the page of the current callback's dialog; there is no dialog-name parameter.
    return getCurrentTaskDialog().getCurrentPage();
  }

  public static final void ui_wizard_next_page(String dialog, String page) throws UilibException {
    TaskDialog td = findTaskDialog(dialog);
    // The page must be a Group selector of the dialog; any other or unknown name gives
    // BAD_ARGUMENT instead of FIELD_NOT_FOUND.
    Selector sel = td.findSelector(page);
    if (sel != null && sel instanceof Group) {
      td.setNextPage(page);
    }
    else {
      throw new UilibException(BAD_ARGUMENT);
    }
  }

  public static final void ui_set_login(String loginName) throws UilibException {
    // Stores the login name on the application context of the current callback.
    getCurrentCallbackContext().getAppContext().setLoginName(loginName);
  }

  public static final String ui_get_menuitem() throws UilibException {
    // Returns the menu item name recorded in the current callback context.
    return getCurrentCallbackContext().getMenuItemName();
  }

  /** only allowed while the browser has not been created yet. */
  public static final void ui_set_default_view(String browserName, int viewMode) throws UilibException {
    Browser b = null;
    try {
      // Here a failed lookup is the expected outcome, so it is ignored; an existing browser is the
      // error, reported as FAILURE.
      b = findBrowser(browserName);
    }
    catch (UilibException ignored) {
      // nothing
    }
    if (b != null) {
      throw new UilibException(FAILURE);
    }
    try {
      // The AppContext may still reject a name it does not know, which becomes OLE_NOT_FOUND.
      getCurrentAppContext().setDefaultView(browserName, viewMode);
    }
    catch (BrowserNotFoundException bnfex) {
      throw new UilibException(OLE_NOT_FOUND);
    }
  }

  public static final String ui_get_ole_name() throws UilibException {
    // Names the current callback's browser; throws OLE_NOT_FOUND when the callback has none.
    return getCurrentBrowser().getName();
  }

  public static final void ui_invoke_ole(String browserName, boolean state) throws UilibException {
    AppContext app = getCurrentAppContext();

    // The lock is released while the browser is invoked and retaken in finally, so an unknown
    // browser name still leaves the caller holding it.
    app.releaseCallbackLock("ui_invoke_ole");
    try {
      app.invokeBrowser(browserName, state);
    }
    catch (BrowserNotFoundException bnfex) {
      throw new UilibException(OLE_NOT_FOUND);
    }
    finally {
      app.getCallbackLock("ui_invoke_ole");
    }
  }

  public static final void ui_exit_ole(String browserName, int code, boolean state) throws UilibException {
    // The browser is found before the lock is released, so a lookup failure exits with the lock
    // never having been let go.
    Browser b = findBrowser(browserName);
    AppContext app = getCurrentAppContext();

    app.releaseCallbackLock("ui_exit_ole");
    try {
      b.exit(code, state);
    }
    finally {
      app.getCallbackLock("ui_exit_ole");
    }
  }

  /**
   * Maps built-in menu item names used by callers to the browser's internal item names; each row
   * is public name then internal name. Names not listed are passed through unchanged by
   * translateBuiltIn.
   */
  private static String[][] menuItemMap = {
    {"OBAM_MENU_FILE"                   , "__File"},
    {"OBAM_MENU_FILE_SEARCH"            , "__FileSearch"},
    {"OBAM_MENU_FILE_PRINT"             , "__FilePrint"},
    {"OBAM_MENU_FILE_EXIT"              , "__FileExit"},
    {"OBAM_MENU_VIEW"                   , "__View"},
    {"OBAM_MENU_VIEW_COLUMNS"           , "__ViewColumns"},
    {"OBAM_MENU_VIEW_FILTER"            , "__ViewFilter"},
    {"OBAM_MENU_VIEW_SORT"              , "__ViewSort"},
    {"OBAM_MENU_VIEW_ICONS"             , "__ViewLargeIcons"},
    {"OBAM_MENU_VIEW_TEXT"              , "__ViewDetails"},
    {"OBAM_MENU_VIEW_SAVE"              , "__ViewSave"},
    {"OBAM_MENU_OPTIONS"                , "__Options"},
    {"OBAM_MENU_OPTIONS_PERIOD"         , "__OptionsRefreshInterval"},
    {"OBAM_MENU_OPTIONS_REFRESH"        , "__OptionsRefresh"},
    {"OBAM_MENU_ACTIONS"                , "__Actions"},
    {"OBAM_MENU_ACTIONS_NOSEL"          , "__nothingSelected"},
    {"OBAM_MENU_ACTIONS_ZOOM"           , "__Properties"},
    {"OBAM_MENU_HELP"                   , "__Help"},
    {"OBAM_MENU_HELP_OVERVIEW"          , "__helpOverview"},
    {"OBAM_MENU_HELP_HELP"              , "__helpHelp"},
    {"OBAM_MENU_HELP_PRODUCT"           , "__helpProduct"},
  };

  private static String translateBuiltIn(String menuItemName) {
    // Linear scan with exact, case-sensitive matching. For example, "OBAM_MENU_FILE_EXIT" becomes
    // "__FileExit", while "obam_menu_file_exit" or a custom item name is returned as given.
    for (int i = 0, n = menuItemMap.length; i < n; i++) {
      if (menuItemName.equals(menuItemMap[i][0])) {
        return menuItemMap[i][1];
      }
    }
    return menuItemName;
  }

  public static final void ui_normal_menuitem(String browserName, String menuItemName) throws UilibException {
    Browser b = findBrowser(browserName);

    // OBAM_MENU_LIST controls the browse hierarchy
    if (menuItemName.equals("OBAM_MENU_LIST")) {
      // This name never reaches the menu lookup; it turns the browse hierarchy on, since making it
      // normal means enabled.
      b.setBrowseHierarchyEnabled(true);
      return;
    }
    // view modes are left untouched
    if (menuItemName.equals("OBAM_MENU_VIEW_TEXT") ||
        menuItemName.equals("OBAM_MENU_VIEW_ICONS")) {
      // The two view-mode items are accepted and ignored, so they never raise an error here.
      return;
    }


    menuItemName = translateBuiltIn(menuItemName);

    try {
      // Unlike the other menu item calls, an unknown item here gives ACTION_NOT_FOUND rather than
      // FIELD_NOT_FOUND.
      b.normalMenuItem(menuItemName);
    }
    catch (MenuItemNotFoundException minfex) {
      throw new

          UilibException(ACTION_NOT_FOUND);
    }
  }

  public static final void ui_visible_menuitem(String browserName, String menuItemName, boolean state) throws UilibException {
    Browser b = findBrowser(browserName);

    // OBAM_MENU_LIST controls the browse hierarchy
    if (menuItemName.equals("OBAM_MENU_LIST")) {
      // For this name the visibility state switches the browse hierarchy on or off instead of a
      // menu item.
      b.setBrowseHierarchyEnabled(state);
      return;
    }
    // view modes are left untouched
    if (menuItemName.equals("OBAM_MENU_VIEW_TEXT") ||
        menuItemName.equals("OBAM_MENU_VIEW_ICONS")) {
      return;
    }

    // Translation happens only after the special names are handled, so OBAM_MENU_LIST and the view
    // modes never reach the table.
    menuItemName = translateBuiltIn(menuItemName);

    try {
      b.visibleMenuItem(menuItemName, state);
    }
    catch (MenuItemNotFoundException minfex) {
      throw new

          UilibException(FIELD_NOT_FOUND);
    }

  }

  public static final void ui_enable_menuitem(String browserName, String menuItemName, boolean state) throws UilibException {
    Browser b = findBrowser(browserName);

    // OBAM_MENU_LIST has no special case in this method, so it goes through translation unchanged
    // and is treated as an ordinary menu item name.
    if (menuItemName.equals("OBAM_MENU_VIEW_TEXT")
        || menuItemName.equals("OBAM_MENU_VIEW_ICONS")) {
      return;
    }

    menuItemName = translateBuiltIn(menuItemName);

    try {
      b.enableMenuItem(menuItemName, state);
    }
    catch (MenuItemNotFoundException minfex) {
      throw new UilibException(FIELD_NOT_FOUND);
    }
  }

  public static final boolean ui_menuitem_get_radio(String browserName, String menuItemName) throws UilibException {
    Browser b = findBrowser(browserName);
    try {
      // Radio, toggle and state accessors take the item name as given, without translateBuiltIn,
      // so the built-in public names are not mapped here.
      return b.getMenuItemRadioState(menuItemName);
    }
    catch (MenuItemNotFoundException minfex) {
      throw new

          UilibException(FIELD_NOT_FOUND);
    }
  }

  public static final void ui_menuitem_set_radio(String browserName, String menuItemName, boolean state) throws UilibException {
    Browser b = findBrowser(browserName);
    try {
      b.setMenuItemRadioState(menuItemName, state);
    }
    catch (MenuItemNotFoundException minfex) {
      throw new

          UilibException(FIELD_NOT_FOUND);
    }
  }

  public static final boolean ui_menuitem_get_toggle(String browserName, String menuItemName) throws UilibException {
    Browser b = findBrowser(browserName);
    try {
      return b.getMenuItemToggleState(menuItemName);
    }
    catch (MenuItemNotFoundException minfex) {
      throw new

          UilibException(FIELD_NOT_FOUND);
    }
  }

  public static final void ui_menuitem_set_toggle(String browserName, String menuItemName, boolean state) throws UilibException {
    Browser b = findBrowser(browserName);
    try {
      b.setMenuItemToggleState(menuItemName, state);
    }
    catch (MenuItemNotFoundException minfex) {
      throw new

          UilibException(FIELD_NOT_FOUND);
    }
  }

  public static final String ui_menuitem_get_state(String browserName, String menuItemName) throws UilibException {
    Browser b = findBrowser(browserName);
    try {
      // An unknown item is reported as WRONG_SELECTOR here and in ui_menuitem_set_state, not as
      // FIELD_NOT_FOUND.
      return b.getMenuItemState(menuItemName);
    }
    catch (MenuItemNotFoundException minfex) {
      throw new

          UilibException(WRONG_SELECTOR);
    }
  }

  public static final void ui_menuitem_set_state(String browserName, String menuItemName, String stateString) throws UilibException {
    Browser b = findBrowser(browserName);
    try {
      b.setMenuItemState(menuItemName, stateString);
    }
    catch (MenuItemNotFoundException minfex) {
      throw new

          UilibException(WRONG_SELECTOR);
    }
  }

  public static final void ui_set_status_item(String browserName, String statusIndex, String value) throws UilibException {
    Browser b = findBrowser(browserName);
    try {
      // statusIndex is a string key for the status-line item; an unknown key gives
      // FIELD_NOT_FOUND.
      b.setStatusItem(statusIndex, value);
    }
    catch (StatusLineItemNotFoundException slinfex) {
      throw new

          UilibException(FIELD_NOT_FOUND);
    }
  }

  public static final String ui_get_status_item(String browserName, String statusIndex) throws UilibException {
    Browser b = findBrowser(browserName);
    try {
      return b.getStatusItem(statusIndex);
    }
    catch (StatusLineItemNotFoundException slinfex) {
      throw new

          UilibException(FIELD_NOT_FOUND);
    }
  }

  public static final void ui_set_subarea(String browserName, String subareaName) throws UilibException {
    Browser b = findBrowser(browserName);
    AppContext app = getCurrentAppContext();

    // The browser and application are looked up before the lock is released; the lock is retaken
    // in finally even when the subarea is unknown.
    app.releaseCallbackLock("ui_set_subarea");
    try {
      b.setSubarea(subareaName);
    }
    catch (SubareaNotFoundException sanfex) {
      throw new

          UilibException(SUBAREA_NOT_FOUND);
    }
    finally {
      app.getCallbackLock("ui_set_subarea");
    }
  }

  public static final boolean ui_get_current_location(String browserName, String[] level) throws UilibException {
    Browser b = findBrowser(browserName);
    // The level array is passed straight to the browser, and its boolean result is returned
    // unchanged.
    return b.getCurrentLocation(level);
  }

  public static final void ui_refresh_hierarchy(String browserName, String levelName, String[] values, String initialSelectedObjectName) throws UilibException {
    // Checked before any lookup or lock release, so a null level fails fast with BAD_ARGUMENT.
    if (levelName == null) {
      throw new

          UilibException(BAD_ARGUMENT);
    }

    Browser b = findBrowser(browserName);
    AppContext app = getCurrentAppContext();
    // Lock released around the refresh and retaken in finally, as in the other browser updates.
    app.releaseCallbackLock("ui_refresh_hierarchy");
    try {
      b.refreshHierarchy(levelName, values, initialSelectedObjectName);
    }
    finally {
      app.getCallbackLock("ui_refresh_hierarchy");
    }
  }

  public static final void ui_refresh_ole(String browserName,
                                          boolean showIcon,
                                          boolean showAsciiAttributes,
                                          boolean showScaledAttributes,
                                          boolean showTimeAttributes) throws UilibException {
    Browser b = findBrowser(browserName);
    AppContext app = getCurrentAppContext();
    // The four flags are passed in the same order to refreshObjectList while the lock is released.
    app.releaseCallbackLock("ui_refresh_ole");
    try {
      b.refreshObjectList(showIcon, showAsciiAttributes, showScaledAttributes, showTimeAttributes);
    }
    finally {
      app.getCallbackLock("ui_refresh_ole");
    }
  }

  public static final void ui_insert_object(String browserName, int preceedingItem, String data[], String objectName, String objectIconName) throws UilibException {
    Browser b = findBrowser(browserName);
    try {
      // preceedingItem is 1-based, so 1 becomes index 0; an array index failure from the browser
      // becomes OCCUR_TOO_LARGE.
      b.insertObject(preceedingItem - 1, data, objectName, objectIconName);
    }
    catch (ArrayIndexOutOfBoundsException aioobex) {
      throw new

          UilibException(OCCUR_TOO_LARGE);
    }
  }

  public static final void ui_delete_object(String browserName, int item) throws UilibException {
    Browser b = findBrowser(browserName);
    try {
      // Deletes the object at the 1-based position item.
      b.deleteObject(item - 1);
    }
    catch (ArrayIndexOutOfBoundsException aioobex) {
      throw new

          UilibException(OCCUR_TOO_LARGE);
    }
  }

  public static final int ui_num_object_items(String browserName) throws UilibException {
    // Counts all objects in the browser; ui_num_objects counts only selected ones.
    return findBrowser(browserName).getObjectCount();
  }

  public static final void ui_redisplay_ole(String browserName) throws UilibException {
    findBrowser(browserName).flushObjectList();
  }

  public static final String ui_get_object_item(String browserName, String attributeName, int item) throws UilibException {
    Browser b = findBrowser(browserName);
    try {
      // Reads one attribute of the object at 1-based position item; an unknown attribute gives
      // ATTRIB_NOT_FOUND.
      return b.getObjectAttribute(item - 1, attributeName);
    }
    catch (AttributeNotFoundException anfex) {
      throw new

          UilibException(ATTRIB_NOT_FOUND);
    }
    catch (ArrayIndexOutOfBoundsException aioobex) {
      throw new

          UilibException(OCCUR_TOO_LARGE);
    }
  }

  public static final void ui_put_object_item(String browserName, String attributeName, int item, String value) throws UilibException {
    Browser b = findBrowser(browserName);
    try {
      // Same addressing and error mapping as ui_get_object_item.
      b.setObjectAttribute(item - 1, attributeName, value);
    }
    catch (AttributeNotFoundException anfex) {
      throw new

          UilibException(ATTRIB_NOT_FOUND);
    }
    catch (ArrayIndexOutOfBoundsException aioobex) {
      throw new

          UilibException(OCCUR_TOO_LARGE);
    }
  }

  public static final void ui_set_object_icon(String browserName, int item, String value) throws UilibException {
    Browser b = findBrowser(browserName);
    try {
      // Note the argument order: the icon value comes first and the 0-based index second.
      b.setObjectIcon(value, item - 1);
    }
    catch (ArrayIndexOutOfBoundsException aioobex) {
      throw new

          UilibException(OCCUR_TOO_LARGE);
    }
  }

  public static final void ui_sel_object_item(String browserName, int item) throws UilibException {
    Browser b = findBrowser(browserName);
    try {
      // Catches the wider IndexOutOfBoundsException, so any index failure from selectObject
      // becomes OCCUR_TOO_LARGE.
      b.selectObject(item - 1);
    }
    catch (IndexOutOfBoundsException ioobex) {
      throw new

          UilibException(OCCUR_TOO_LARGE);
    }
  }

  public static final int ui_num_objects(String browserName) throws UilibException {
    Browser browser = findBrowser(browserName);
    return browser.getSelectedObjectCount();
  }

  /*
   no selected object yields 0 rather than an error.
  */
  public static final int ui_first_object(String browserName) throws UilibException {
    Browser browser = findBrowser(browserName);
    try {
      // The 0-based index is made 1-based, so 0 is left free to mean that nothing is selected.
      return browser.getFirstSelectedObjectIndex() + 1;
    }
    catch (IndexOutOfBoundsException ioobex) {
      return 0;
    }
  }

  /*
   past the last selected object yields 0 rather than an error.
  */
  public static final int ui_next_object(String browserName) throws UilibException {
    Browser browser = findBrowser(browserName);
    try {
      // Continues from the previous first or next call on the same browser, with the same 1-based
      // result.
      return browser.getNextSelectedObjectIndex() + 1;
    }
    catch (IndexOutOfBoundsException ioobex) {
      return 0;
    }
  }

  public static final String ui_get_object(String browserName, String attributeName, int[] item) throws UilibException {
    Browser b = findBrowser(browserName);
    String rt;
    try {
      // item is an in-out cursor over the selected objects: it is advanced by one after each read
      // and reset to 0 with a null result once the browser runs past the end. For example, item[0]
      // of 2 becomes 3 after a read, then 0 when no further selected object exists.
      rt = b.getSelectedObjectAttribute(attributeName, item);
      if (item != null && item.length > 0) {
        item[0]++;
      }
      return rt;
    }
    catch (ArrayIndexOutOfBoundsException aioobex) {
      // end of the line
      if (item != null && item.length > 0) {
        item[0] = 0;
      }
      return null;
    }
    catch (AttributeNotFoundException anfex) {
      throw new

          UilibException(ATTRIB_NOT_FOUND);
    }
  }

  public static final void ui_set_view(String browserName, int viewMode) throws UilibException {
    Browser b = findBrowser(browserName);
    try {
      // A view mode the browser rejects with IllegalArgumentException gives BAD_ARGUMENT.
      b.setView(viewMode);
    }
    catch (IllegalArgumentException ileax) {
      throw new

          UilibException(BAD_ARGUMENT);
    }
  }

  public static final void ui_filter_ole(String browserName, String levelName, String tableName, String columnName, int operator, String argument) throws UilibException {
    Browser b = findBrowser(browserName);
    // A null table name is replaced by the fixed name "__Table" before filtering.
    if (tableName == null) {
      tableName = "__Table";
    }
    try {
      // The browser-package exceptions for subarea, level and attribute are each translated to
      // their status code; the operator int is passed through unchanged.
      b.filter(levelName, tableName, columnName, operator, argument);
    }
    catch (SubareaNotFoundException sanfex) {
      throw new UilibException(SUBAREA_NOT_FOUND);
    }
    catch (hp.obam.browser.LevelNotFoundException lnfex) {
      throw new UilibException(LEVEL_NOT_FOUND);
    }
    catch (hp.obam.browser.AttributeNotFoundException anfex) {
      throw new UilibException(ATTRIB_NOT_FOUND);
    }
  }

  public static final void ui_ole_set_visible_col(String browserName, String levelName, String tableName, String attributeName, boolean state) throws UilibException {
    Browser b = findBrowser(browserName);
    try {
      // Same arguments and error mapping as ui_filter_ole, but there is no default for a null
      // table name here.
      b.visibleAttribute(levelName, tableName, attributeName, state);
    }
    catch (SubareaNotFoundException sanfex) {
      throw new

          UilibException(SUBAREA_NOT_FOUND);
    }
    catch (hp.obam.browser.LevelNotFoundException lnfex) {
      throw new

          UilibException(LEVEL_NOT_FOUND);
    }
    catch (hp.obam.browser.AttributeNotFoundException anfex) {
      throw new

          UilibException(ATTRIB_NOT_FOUND);
    }
  }

  public static final void ui_set_exit_label(String browserName, String title) throws UilibException {
    CallbackInstance ci = CallbackInstance.getCurrentInstance();
    // Only allowed while an ExecuteMeFirstCallback is running; anywhere else it fails with FAILURE
    // before the title is touched.
    if (ci.getCallback() instanceof hp.obam.app.ExecuteMeFirstCallback) {
      // The title goes through Util.replaceChars for '&' characters, with null as the replacement,
      // before it is stored.
      title = Util.replaceChars(title, "&", null);
      try {
        AppContext app = getCurrentAppContext();
        app.setExitLabel(browserName, title);
      }
      catch (BrowserNotFoundException bnfex) {
        throw new UilibException(OLE_NOT_FOUND);
      }
    }
    else {
      throw new UilibException(FAILURE);
    }
  }

  public static final void ui_set_anim_interval(String browserName, int ms) throws UilibException {
    Browser b = findBrowser(browserName);
    // Sets the browser's animation interval in milliseconds, passed through unchanged.
    b.setAnimationInterval(ms);
  }

  static final Proxy ui_get_parent() throws UilibException {
    // Chooses the current dialog, then the current browser, then the application context, so
    // unlike getCurrentWindow the result is never null.
    Proxy p = getCurrentWindow();
    if (p == null) {
      p = getCurrentAppContext();
    }
    return p;
  }

  static final void ui_change_parentage() throws UilibException {
    AppContext app = getCurrentAppContext();
    // Hands the same parent chosen by ui_get_parent to the modal XProxyServer.
    app.getModalXProxyServer().changeParentage(ui_get_parent());
  }
}
