package hp.obam;

import hp.obam.network.AppContextUI;
import hp.obam.network.AppContextUIPackage.NetworkServerBinding;
import hp.obam.network.AppContextUIPackage.UIServerInfo;
import hp.obam.network.ExceptionContainer;

import java.util.Locale;

/**
 * Stand-in for the UI client program: its AppContextUI server. Each application gets a handle
 * from newApp; run() is the console through which the user works the application.
 */
public class AppContextUIImpl implements AppContextUI {

    public int newApp(AppContext ctx, String hostname, byte[] uidef, UserPreferences prefs, Locale locale)
    {
        return apps.register(ctx);
    }

    public UIServerInfo newApp(String appName, String hostname, byte[] uidef, byte[] userPrefs, byte[] props, NetworkServerBinding[] cbservers) throws ExceptionContainer
    {
        throw new ExceptionContainer(ObamDataHelper.getBytes(new ObamException("remote mode is not served")));
    }

    public boolean ping()
    {
        return true;
    }

    public void run(int appHandle)
    {
    }

    public void stop(int appHandle)
    {
    }

    public void showHelp(int appHandle, int callerHandle, int callerType, String uiToken)
    {
    }

    public void showURL(int appHandle, int callerHandle, int callerType, String url, String target)
    {
    }

    public int invokeTaskDialog(int appHandle, String uiToken, int callerHandle, int callerType, boolean wait)
    {
        return 0;
    }

    public void invokePrintDialog(int appHandle, int callerHandle, int callerType, String[] ignoreWidgets)
    {
    }

    public void printComponent(int appHandle, int callerHandle, int callerType, int compHandle, int compType)
    {
    }

    public void invokeBrowser(int appHandle, String browserId, boolean dialogBrowser)
    {
    }

    public void invokeErrorDialog(int appHandle, int callerHandle, int callerType, String title, String message)
    {
    }

    public void invokeInfoDialog(int appHandle, int callerHandle, int callerType, String title, String message)
    {
    }

    public boolean invokeConfirmDialog(int appHandle, int callerHandle, int callerType, boolean defaultAnswer, String title, String message)
    {
        return defaultAnswer;
    }

    public void setDefaultView(int appHandle, String browserId, int viewType)
    {
    }

    public void setExitLabel(int appHandle, String browserId, String exitLabel)
    {
    }

    public void preDeleteBrowserItem(int appHandle, String browserId, String uiToken)
    {
    }

    private ComponentRegistry apps = new ComponentRegistry();
}
