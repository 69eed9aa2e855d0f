package hp.obam;

import hp.obam.browser.MenuItemNotFoundException;
import hp.obam.network.AppContextCB;
import hp.obam.network.AppContextUI;
import hp.obam.network.AppContextUIPackage.NetworkServerBinding;
import hp.obam.network.AppContextUIPackage.UIServerInfo;
import hp.obam.network.ExceptionContainer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the UI client program: its AppContextUI server. newApp gives each application the
 * handle of its components' root; run() is the console through which the user works it, and the
 * dialogs it asks for are printed (a confirm box reads its answer from the console).
 */
public class AppContextUIImpl implements AppContextUI {

    public int newApp(AppContext ctx, String hostname, byte[] uidef, UserPreferences prefs, Locale locale)
    {
        return ctx.newApp(uidef, prefs);
    }

    /**
     * A remote application: its callback servers, then its components, which are created by the
     * first call that brings this handle (the engine knows it by then, see app); the answer holds
     * the UI servers.
     */
    public UIServerInfo newApp(String appName, String hostname, byte[] uidef, byte[] userPrefs, byte[] props, NetworkServerBinding[] cbservers) throws ExceptionContainer
    {
        try {
            AppContext.init(false);
            AppContext ctx = new AppContext(appName, (Properties)ObamDataHelper.getObject(props));
            for (int i = 0; i < cbservers.length; i++) {
                if (cbservers[i].server != null)
                    ctx.addCBServer(AppContext.typeString(cbservers[i].type), cbservers[i].server);
            }
            int appHandle = ctx.newApp(uidef, (UserPreferences)ObamDataHelper.getObject(userPrefs));
            Vector uiservers = new Vector();
            Enumeration en = AppContext.getComponentInfos();
            while (en.hasMoreElements()) {
                ComponentInfo ci = (ComponentInfo)en.nextElement();
                if (ci.getUIServer() != null)
                    uiservers.addElement(new NetworkServerBinding(ci.getType(), ci.getUIServer()));
            }
            NetworkServerBinding[] bindings = new NetworkServerBinding[uiservers.size()];
            uiservers.copyInto(bindings);
            return new UIServerInfo(appHandle, "", bindings);
        } catch (Exception e) {
            throw AppContext.error(e);
        }
    }

    /**
     * The application of the handle, with its components: in remote mode the engine can build
     * its proxies only once newApp has returned its handle, so they are created here, before a
     * call of its entry callback (e.g. ui_invoke_dialog) needs one, at the latest by run().
     */
    private static AppContext app(int appHandle) throws ExceptionContainer
    {
        AppContext ctx = UIComponent.lookup(appHandle).getAppContext();
        try {
            ctx.createComponents();
        } catch (Exception e) {
            throw AppContext.error(e);
        }
        return ctx;
    }

    /** The window the caller stands in, null for none. */
    private static UIComponent window(int callerHandle) throws ExceptionContainer
    {
        return (callerHandle == -1) ? null : UIComponent.lookup(callerHandle).getWindow();
    }

    private static UIComponent browser(int appHandle, String browserId) throws ExceptionContainer
    {
        UIComponent browser = app(appHandle).findWindow(browserId, 19);
        if (browser == null)
            throw AppContext.error(new BrowserNotFoundException(browserId));
        return browser;
    }

    public boolean ping()
    {
        return true;
    }

    public void run(int appHandle) throws ExceptionContainer
    {
        try {
            app(appHandle).run();
        } catch (Exception e) {
            throw AppContext.error(e);
        }
    }

    public void stop(int appHandle) throws ExceptionContainer
    {
        app(appHandle).stop();
    }

    /** Prints the help file the application's AppContextCB finds for the name. */
    public void showHelp(int appHandle, int callerHandle, int callerType, String uiToken) throws ExceptionContainer
    {
        AppContext ctx = app(appHandle);
        try {
            String path = ((AppContextCB)ctx.getCBServer(1)).findHelpFile(0, uiToken);
            if (path == null) {
                ctx.print("help: no help file " + uiToken);
                return;
            }
            ctx.print("help: " + path);
            BufferedReader in = new BufferedReader(new FileReader(path));
            for (String line = in.readLine(); line != null; line = in.readLine())
                ctx.print("help| " + line);
            in.close();
        } catch (Exception e) {
            throw AppContext.error(e);
        }
    }

    public void showURL(int appHandle, int callerHandle, int callerType, String url, String target) throws ExceptionContainer
    {
        try {
            new URL(url);
        } catch (Exception e) {
            throw AppContext.error(e);
        }
        app(appHandle).print("url: " + url + (target == null ? "" : " (" + target + ")"));
    }

    public int invokeTaskDialog(int appHandle, String uiToken, int callerHandle, int callerType, boolean wait) throws ExceptionContainer
    {
        AppContext ctx = app(appHandle);
        UIComponent dialog = ctx.findWindow(uiToken, 2);
        if (dialog == null)
            throw AppContext.error(new TaskDialogNotFoundException(uiToken));
        try {
            return ctx.invokeTaskDialog(dialog, callerHandle, callerType, wait);
        } catch (Exception e) {
            throw AppContext.error(e);
        }
    }

    /** Prints the caller's window, else every open window, without the fields named. */
    public void invokePrintDialog(int appHandle, int callerHandle, int callerType, String[] ignoreWidgets) throws ExceptionContainer
    {
        AppContext ctx = app(appHandle);
        UIComponent window = window(callerHandle);
        try {
            ctx.print("print:");
            if (window != null)
                window.print("  ", ignoreWidgets);
            else
                ctx.show();
        } catch (Exception e) {
            throw AppContext.error(e);
        }
    }

    /** Prints the component's lines; a browser's object list goes to the printer stand-in (UIObjectList). */
    public void printComponent(int appHandle, int callerHandle, int callerType, int compHandle, int compType) throws ExceptionContainer
    {
        AppContext ctx = app(appHandle);
        try {
            if (compType == 3) {
                ctx.print("print: " + UIObjectList.of(UIComponent.lookup(compHandle)).printPages());
                return;
            }
            ctx.print("print:");
            UIComponent.lookup(compHandle).print("  ", null);
        } catch (Exception e) {
            throw AppContext.error(e);
        }
    }

    public void invokeBrowser(int appHandle, String browserId, boolean dialogBrowser) throws ExceptionContainer
    {
        try {
            app(appHandle).invokeBrowser(browser(appHandle, browserId));
        } catch (Exception e) {
            throw AppContext.error(e);
        }
    }

    public void invokeErrorDialog(int appHandle, int callerHandle, int callerType, String title, String message) throws ExceptionContainer
    {
        app(appHandle).print("error: " + title + ": " + message);
    }

    public void invokeInfoDialog(int appHandle, int callerHandle, int callerType, String title, String message) throws ExceptionContainer
    {
        app(appHandle).print("info: " + title + ": " + message);
    }

    /** Reads the answer, yes or no, from the console; the end of input gives the default. */
    public boolean invokeConfirmDialog(int appHandle, int callerHandle, int callerType, boolean defaultAnswer, String title, String message) throws ExceptionContainer
    {
        AppContext ctx = app(appHandle);
        ctx.print("confirm: " + title + ": " + message + (defaultAnswer ? " [yes]/no" : " yes/[no]"));
        String answer = Console.readLine(ctx, null);
        if (answer == null || !(answer.trim().equals("yes") || answer.trim().equals("no")))
            return defaultAnswer;
        return answer.trim().equals("yes");
    }

    public void setDefaultView(int appHandle, String browserId, int viewType) throws ExceptionContainer
    {
        browser(appHandle, browserId).set("view", Integer.valueOf(viewType));
    }

    public void setExitLabel(int appHandle, String browserId, String exitLabel) throws ExceptionContainer
    {
        browser(appHandle, browserId).set("exit_label", exitLabel);
    }

    /** Removes a menu item, subarea or attribute of the browser before it is shown. */
    public void preDeleteBrowserItem(int appHandle, String browserId, String uiToken) throws ExceptionContainer
    {
        UIComponent browser = browser(appHandle, browserId);
        UIComponent item = browser.find(uiToken);
        if (item == null || (item.getType() != 0 && item.getType() != 3))
            throw AppContext.error(new MenuItemNotFoundException(uiToken));
        item.getParent().getChildren().removeElement(item);
    }
}
