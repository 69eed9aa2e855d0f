/*
 * Launches an application described by a description file and connects it to a UI server, either
 * in-process or through an object reference string supplied in properties. main runs the static
 * init (properties, remote check, component tables), checks the AWT toolkit when local, builds an
 * AppContext from argv and calls runApplication. runApplication starts a parser thread and
 * connects at the same time; the connect path blocks in getDescriptionFile until the parser thread
 * reports through doneParsing. It then drives the UI in the calling thread until stop ends it.
 * While it runs, dialog, browser and print requests go to the AppContextUI under this context's
 * handle, remote ExceptionContainer payloads are unwrapped into declared exceptions or
 * IllegalStateException, and RemoteException is treated as fatal.
 */
package hp.obam.app;

import hp.obam.AppContextUIImpl;
import hp.obam.BrowserNotFoundException;
import hp.obam.ComponentInfoNotFoundException;
import hp.obam.ComponentRegistry;
import hp.obam.Debug;
import hp.obam.Heartbeat;
import hp.obam.IOR;
import hp.obam.Mutex;
import hp.obam.NSVector;
import hp.obam.ObamDataHelper;
import hp.obam.ObamException;
import hp.obam.Pingable;
import hp.obam.TaskDialogNotFoundException;
import hp.obam.Timer;
import hp.obam.UserPreferences;
import hp.obam.browser.MenuItemNotFoundException;
import hp.obam.browser.SubareaNotFoundException;
import hp.obam.network.AppContextUI;
import hp.obam.network.AppContextUIPackage.NetworkServerBinding;
import hp.obam.network.AppContextUIPackage.UIServerInfo;
import hp.obam.network.ExceptionContainer;

import java.awt.AWTError;
import java.awt.Toolkit;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Stack;

/**
 * Serves both as the Proxy for the application itself and as the Runnable whose run method drives
 * the UI session; runApplication calls run directly in its own thread rather than through a new
 * Thread.
 */
public class AppContext extends Proxy implements Runnable {

    /**
     * Taken from argv[0]; set to "ObAM" only so the usage text has a name when argv is empty.
     */
    private String appName;
    /**
     * The last command-line argument, passed to the DescriptionFile built in runApplication.
     */
    private String descFileName;
    /**
     * From -w; handed to the description file after parsing.
     */
    private String initialWindow;
    /**
     * From -s; handed to the description file after parsing.
     */
    private String initialSubarea;
    /**
     * Filled lazily by getLoginName from the native default unless setLoginName set it first.
     */
    private String loginName;
    /**
     * Created on the first getTimer call and reused after that.
     */
    private Timer timer;

    /**
     * The version defines are added before parseArgs, so user -D, -U and -I options follow them in
     * cppOpts. parseArgs throws IllegalArgumentException on bad arguments, which main prints.
     * loadLibrary(null) pushes the first entry onto the libraries stack that findFunction
     * searches.
     */
    public AppContext(String[] args) throws ParseException, ObamException
    {
        super(1);

        setAppContext(this);

        // Define the ObAM version for the cpp.
        cppOpts.addElement("-DOBAM_VERSION_MAJOR=5");
        cppOpts.addElement("-DOBAM_VERSION_MINOR=0");

        parseArgs(args);

        loadLibrary(null);
    }

    /**
     * Runs on the ObAMParser thread. The initial window and subarea are stored only after parse,
     * and the preferences path comes from the directory the description file names, so preferences
     * can be read only once parsing succeeds. A missing preferences file is normal and leaves an
     * empty UserPreferences. Other read errors are logged rather than thrown, so parsing still
     * counts as successful.
     */
    protected void parseDescriptionFile() throws ParseException
    {
        // Parse the description file
        uiDesc.parse();

        //Store the window we want to start in
        uiDesc.setInitialWindow(initialWindow);
        //Store the subarea we want to start in
        uiDesc.setInitialSubarea(initialSubarea);

        // saveUserPreferences writes back to this same path, so it depends on this method having
        // run first.
        userPreferencesPath = createUserPreferencesPath(uiDesc.getPreferencesDirectory());
        userPreferences = new UserPreferences();
        try {
            userPreferences.readFile(userPreferencesPath, getEncoding());
        }
        catch(FileNotFoundException e) {
            // no preferences file yet
        }
        catch(IOException e) {
            // Reported but not rethrown, so the application continues with whatever the
            // preferences object holds.
            Debug.devError("Unexpected error reading user preferences file '" +
                            userPreferencesPath + "': " + e);
        }
    }

    /**
     * Runs parseDescriptionFile on app and reports through doneParsing in a finally block, so a
     * thread waiting in getDescriptionFile is released whether parsing succeeds or throws.
     */
    static class ParserThread extends Thread {
    	private AppContext owner;
    	private AppContext app;

    	ParserThread(AppContext owner, String name, AppContext app) {
    		super(name);
    		this.owner=owner;
    		this.app=app;
    	    }

    	/**
    	 * Any Exception from parsing is handed over as the error; a clean parse passes null.
    	 */
    	public void run() {
    		Exception error = null;
    		try {
    			app.parseDescriptionFile();
    		}
    		catch(Exception e) {
    			error=e;
    		}
    		finally {
    			app.doneParsing(error);
    		}

    	}
    }

    /**
     * parsing is set under the monitor before the thread starts, so a getDescriptionFile call made
     * right after this waits even if the parser thread has not yet been scheduled.
     */
    private synchronized void startParsing() {
       // this is a regular thread since it
       // will be multiplexing with the main thread
       parsing = true;
       new ParserThread(this, "ObAMParser", this).start();
    }

    /**
     * Blocks until doneParsing clears parsing. An interrupt ends the wait and falls through to the
     * checks. A recorded failure is raised again as a new ParseException carrying only the
     * message, and it is raised on every call after the failure.
     */
    synchronized DescriptionFile getDescriptionFile() throws ParseException
    {
      try {
         while (parsing)
            wait();
      }
      catch (InterruptedException e) {
      }

      if (parseException != null)
         throw new ParseException(parseException.getMessage());
      return uiDesc;
    }

    /**
     * Records the outcome (null on success) and clears parsing once, waking every thread blocked
     * in getDescriptionFile.
     */
    private synchronized void doneParsing(Exception e)
    {
      parseException = e;
      if (parsing) {
         parsing = false;
         notifyAll();
      }
    }

    // Connect to local browser
    private void connectLocal() throws ParseException, ObamException
    {
        // Marks the session as in-process. The remote path sets this to true only after it
        // connects successfully.
        remote = false;
        
        // Passed to the in-process init as false.
        boolean buscon= false;
        
        //initialize Obam
        hp.obam.AppContext.init(buscon);
                
        // Instantiate new hp.obam.AppContext
        hp.obam.AppContext clientAppContext = new hp.obam.AppContext(appName, properties);
        // The UI definition bytes are needed for newApp, so this waits for the parser thread here.
        DescriptionFile uiDesc = getDescriptionFile();

        try {
            // Asks the in-process UI server implementation for the application component type to
            // create the application; its return value becomes this proxy's handle. Any failure is
            // turned into ObamException.
            setHandle(((AppContextUIImpl)hp.obam.AppContext.getComponentInfo(appCinfo.getTypeString()).getUIServerImpl()).newApp(clientAppContext, getHostname(), uiDesc.uidef, userPreferences, Locale.getDefault()));
        } catch (Exception e) {
            e.printStackTrace();
            throw new ObamException("Couldn't connect to UI: " + e.getMessage());
        }

	//loop through the components and set the UI servers
	Enumeration en = coreComponentInfo.elements();
	// Registers each core component's UI server and callback server with the client side. A
	// failure for one component is printed, and the loop moves on to the next component.
	while (en.hasMoreElements()) {
	    ComponentInfo ci = (ComponentInfo)en.nextElement();
	    String typestr = ci.getTypeString();
	    hp.obam.ComponentInfo cinfo;
            try {
                cinfo = hp.obam.AppContext.getComponentInfo(typestr);
                Remote ui = cinfo.getUIServer();
                if (ui != null) {
                    addUIServer(typestr, ui);
                }
                Remote cb = ci.getCBServer();
                if (cb != null) {
                    clientAppContext.addCBServer(typestr, cb);
                }
	    } catch (Exception e) {
	    	e.printStackTrace();
            }
	}

        // Reads back the UI server just stored in uiServers for the application component type.
        appContextUI = (AppContextUI)getUIServer(appCinfo.getTypeString());
    }

    // Connect to remote browser
    private void connectRemote(String uiIOR) throws ParseException, ObamException
    {    
        // One binding per core component: its integer type code and its callback server, in the
        // order the Hashtable enumerates them.
        NetworkServerBinding[] cbservers;
        UIServerInfo info;

        // Stores only the IOR string; getUIServer turns it into a remote object on the next line
        // and caches it.
        addUIServerIOR(appCinfo.getTypeString(), uiIOR);
        appContextUI = (AppContextUI)getUIServer(appCinfo.getTypeString());
        cbservers = new NetworkServerBinding[coreComponentInfo.size()];

	//loop through the components and get the cb servers
	int i=0;
	Enumeration en = coreComponentInfo.elements();
	while (en.hasMoreElements()) {
	    ComponentInfo ci = (ComponentInfo)en.nextElement();
            // Each callback server is started before its reference is placed in the bindings sent
            // to the UI.
            ci.startCBServer();
            cbservers[i] = new NetworkServerBinding(componentStringToType(ci.getTypeString()),
                                             ci.getCBServer());
            i++;
        }

        // As in the local path, this waits for the parser thread before uidef is used.
        DescriptionFile uiDesc = getDescriptionFile();

        try {
            byte[] uif =  uiDesc.uidef;
            // Preferences and properties are serialized to bytes for the remote newApp call,
            // alongside the raw UI definition.
            byte[] up = ObamDataHelper.getBytes(userPreferences);
            byte[] props = ObamDataHelper.getBytes(getProperties());
            info = appContextUI.newApp(appName, getHostname(), uif, up, props, cbservers);
            if (!info.codebase.equals("")){
                URL codebase = new URL(info.codebase);
                String docRoot = 
                    getProperty("obam.webDocumentRoot");
                if (docRoot == null){
                    Debug.devError("Error: WebServer is not setting the document root!!!!");
                }else{
                    webRoot = docRoot + codebase.getFile();
                }
            }
            // The handle returned by the UI server identifies this application in every later
            // appContextUI call.
            setHandle(info.appHandle);
            // loop through all of the UI servers returned by the UI and create
            // lookups for them
            for(i=0; i < info.uiservers.length; i++) {
                // Each UI server the UI returns is registered under its type string. An unknown
                // type code raises java.lang.Error from componentTypeToString, which neither catch
                // clause here intercepts.
                addUIServer(componentTypeToString(info.uiservers[i].type), info.uiservers[i].server);
            }
        }
        catch(ExceptionContainer e) {
		// The exception serialized by the UI side is decoded, and its stack trace text becomes the
		// message of the IllegalStateException.
		ObamDataHelper.getException(e.bytes);
                // Report connection status on stdout
                System.out.println("<obam status=\"CONNECT FAILED\">");
                throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        }
        catch (Exception e) {
            e.printStackTrace();

            // Report connection status on stdout
            System.out.println("<obam status=\"CONNECT FAILED\">");
            throw new ObamException("Couldn't connect to UI: " + e.getMessage());
        }
        // Report connection status on stdout
        System.out.println("<obam status=\"CONNECTED\">");

        // create heartbeat
        startHeartbeat();

        // Set last, so remote reads true only after a successful connection with the heartbeat
        // already started.
        remote = true;
    }

    // Create and start heartbeat thread
    private void startHeartbeat()
    {
        // Boolean.valueOf is true only for "true" in any letter case, so every other value, or an
        // absent property, leaves the heartbeat on.
        boolean disabled = false;
        String disableStr = getProperty("obam.disableHeartbeat");
        if (disableStr != null) {
            disabled = Boolean.valueOf(disableStr).booleanValue();
        }
        if (disabled) {
            System.out.println("Heartbeat disabled");
            return;
        }

        // create thread
        heartbeat = new Heartbeat(new Pingable() {
            public boolean ping() {
                // Each ping is sent to the UI server through this context's ping method.
                return AppContext.this.ping();
            }

            public void failedPing() {
                // A timed-out ping ends the application through fatal, which exits with status 1.
                AppContext.this.fatal(new ObamException("ping timed out"));
            }
        });

        heartbeat.start();
    }

    // stop hearbeat thread
    private void stopHeartbeat()
    {
        // heartbeat stays null on the local path or when the heartbeat is disabled, so this does
        // nothing then.
        if (heartbeat != null) {
            heartbeat.quit();
        }
    }

    // ping the ui server to check that it's still alive
    public boolean ping()
    {
        // Any exception from the remote ping goes to fatal, which stops the application, and the
        // method then returns false.
        boolean alive = false;
        try {
            alive = appContextUI.ping();
        } catch(RemoteException e) {
            this.fatal(e);
        }
        catch(Exception e) {
            this.fatal(e);
        }
        return alive;
    }

    public void fatal(Exception e)
    {
        String message;

        // RemoteException and ObamException are reported as a lost connection; everything else is
        // reported as a general fatal error.
        if ((e instanceof RemoteException) || (e instanceof ObamException)) {
            message = "Lost communication with client: " + e.getMessage();
        } else {
            message = "Fatal Exception: " + e.getMessage();
        }
        System.err.println(message + "\n\nApplication will be terminated.");

        // Stops with status 1, which runApplication returns and main passes to setResult.
        stop(1);
    }

    /**
     * Runs during the static init, before any instance exists, so main can decide whether to probe
     * the AWT toolkit. It checks only that one of the two properties is present; the IOR file is
     * not read until connect.
     */
    private static void checkRemote()
    {
        remote = false;

        String uiIOR = getProperty("obam.uiIOR");
        if (uiIOR != null) {
            remote = true;
            return;
        }

        String uiIORFile = getProperty("obam.uiIORFile");
        if (uiIORFile != null) {
            remote = true;
            return;
        }
    }

    private void connect() throws ParseException, ObamException
    {
        // obam.uiIOR takes precedence. obam.uiIORFile is read only when obam.uiIOR is absent, and
        // its whole content is used as the IOR string. If neither is set, the connection is local.
        String uiIOR = getProperty("obam.uiIOR");
        if (uiIOR == null) {
            String uiIORFile = getProperty("obam.uiIORFile");
            if (uiIORFile != null) {
                try {
                    uiIOR = readobjref(uiIORFile);
                } catch(IOException e) {
                    // A read failure is wrapped so main reports it like any other ObamException.
                    throw new ObamException("Couldn't read from " + uiIORFile + ": " + e.getMessage());
                }
            }
        }

        if (uiIOR != null) {
            connectRemote(uiIOR);
        } else {
              connectLocal();
        }
    }

    private String getUsage()
    {
        return "usage: " + appName +
                " <appName> [-c] [-h] [-s<subarea_id>] [-verbose]\n" +
                "     [-w<dialog_id>] [[-D<name>] [-U<name>] [-ascii | -motif] [-nocpp] [-lint] <description_file>";
    }

    /**
     * a[0] is the application name, not an option. -nocpp is removed from the array first because
     * the Getopt option string does not list it.
     */
    private void parseArgs(String[] a) throws IllegalArgumentException
    {
        if (a.length <= 0) {
            appName = "ObAM";

            throw new IllegalArgumentException("Missing arguments\n" + getUsage());
        }

        appName = a[0];

        // Scan the arguments to see if "-nocpp" is present, to determine how to
        // parse the argv for the other options.
        for (int i = 1; i < a.length; i++) {
            // Example: ["app","-nocpp","-sX","f"] becomes ["app","-sX","f"]. i is decremented so
            // that the element shifted into slot i is checked next. Every occurrence is removed.
            if (a[i].equals("-nocpp")) {
                useCpp = false;

                // remove -nocpp from argv
                String[] tmp = new String[a.length - 1];
                if (i > 0) {
                    System.arraycopy(a, 0, tmp, 0, i);
                }
                if ((i + 1) < a.length) {
                    System.arraycopy(a, i + 1, tmp, i, a.length - (i + 1));
                }
                a = tmp;
                i = i - 1;
            }
        }

        // An option string beginning with ':' makes a missing option argument report ':' rather
        // than '?'; the switch below handles both cases.
        Getopt g = new Getopt(a, ":s:w:hcI:D:U:HP");
        while (g.getopt()) {
            switch(g.optchar) {
            case 'c':
                // cpp_only
                System.err.println("-c option (cpp_only) not implemented.");
                break;

            case 'h':
                // help_report_only
                System.out.println("-h (help_report_only) not implemented.");
                break;

            case 's':
                // initialSubarea
                initialSubarea = g.optarg;
                break;

            case 'w':
                // initialDialog
                initialWindow = g.optarg;
                break;

            // Forwarded to the preprocessor in the form "-Dname", "-Uname" or "-Ipath", after the
            // version defines.
            case 'D':
            case 'U':
            case 'I':
                cppOpts.addElement("-" + g.optchar + g.optarg);
                break;

            case 'H':
                System.err.println("-H option (infinite loop) not implemented");
                break;

            case 'P':
                System.err.println("-P option (print dm or QAP defs) not implemented");
                break;

            case ':':
                // Option problems are printed, and parsing continues.
                System.err.println("option -" + g.optopt + " is missing an argument");
                break;

            case '?':
                System.err.println("unrecognized option -" + g.optopt);
                break;

            default:
                throw new IllegalArgumentException(getUsage());
            }
        }

        // Exactly one argument must remain after the options: the description file, taken from the
        // last slot. With length 4 and optind 2, two arguments are left over and a[2] is reported;
        // optind 3 selects a[3]; optind 4 means the file is missing.
        if (g.optind < a.length - 1) {
            throw new IllegalArgumentException("Unrecognized argument: " + a[g.optind] + "\n" + getUsage());
        } else if (g.optind < a.length) {
            descFileName = a[a.length - 1];
        } else {
            throw new IllegalArgumentException("Missing description file argument\n" + getUsage());
        }
    }

    /**
     * Reads the whole file into a buffer sized by File.length and decodes it with the platform
     * default charset. readFully throws EOFException if fewer bytes arrive than that size. The
     * stream is closed even when the read fails.
     */
    private static String readobjref(String filename) throws IOException
    {
      File file = new File(filename);
      int fsize = (int) file.length();
      FileInputStream finput = new FileInputStream(file);
      DataInputStream dinput = new DataInputStream(finput);
      byte[] buffer = new byte[fsize];
      try {
          dinput.readFully(buffer);
      } finally {
          dinput.close();
      }
      return new String(buffer);
    }

    /**
     * main reports the application's exit status through this method.
     */
    private static native void setResult(int result);

    /**
     * uiRunning is set before the entry callback, so a stop the callback makes goes through
     * appContextUI.stop. A nonzero callback result stops the application and returns before the
     * try, so the exit callback does not run in that case. The UI loop starts only if no stop has
     * happened yet.
     */
    public void run()
    {
        runResult = 0;
        uiRunning = true;

        GenericICallback callback = uiDesc.getAppEntryCallback();
        if ( callback != null ) {
            CallbackContext cbcontext = new CallbackContext(this);
            if ( callback.invoke(cbcontext) != 0 ) {
                // runResult is still 0 here unless the callback itself called stop with another
                // status.
                stop(runResult);
                return;
            }
        }
        try {
            if (running && !stopping)
                 appContextUI.run(getHandle());
        }
        catch(ExceptionContainer e) {
                // The remote exception's trace is printed locally and then raised as
                // IllegalStateException; the finally block still runs the exit callback and stop.
                ObamDataHelper.getThrowable(e.bytes).printStackTrace();
                throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        }
        catch(RemoteException e) {
            this.fatal(e);
        }
        catch(Exception e) {
            System.err.println("Couldn't run AppContext");
            e.printStackTrace();
        } finally {
            // Cleared before the exit callback, so the stop that follows no longer calls the UI
            // server; it only clears running and wakes waitForApp.
            uiRunning = false;
            callback = uiDesc.getAppExitCallback();
            if ( callback != null ) {
                CallbackContext cbcontext = new CallbackContext(this);
                callback.invoke(cbcontext);
            }
            stop(runResult);
        }
    }


    /**
     * Steps run in order: build the DescriptionFile, start parsing in the background, connect
     * (which waits for parsing), create the file finders with the webRoot the remote path may have
     * set, then run the UI loop in this thread. The finally block stops the heartbeat and
     * unregisters this context's proxy group from every callback server, even on failure.
     */
    public int runApplication() throws ParseException, ObamException
    {
	try {
            stopping = false;

            // create the UI Definition
            String[] cppOptsArray = new String[cppOpts.size()];
            cppOpts.copyInto(cppOptsArray);
            uiDesc = new DescriptionFile(this, descFileName, useCpp, cppOptsArray);

            // Parse the description file
            startParsing();

            // Instantiate and initialize the UI server
            connect();

            // create file finders
            iconFinder = new FileFinder(uiDesc.getIconPath(), webRoot);
            helpFinder = new FileFinder(uiDesc.getHelpDirectory(), webRoot);

            String aid = uiDesc.getAreaName();
            if (aid != null) {
                EventLog.logEvent(EventLog.APPLICATION_ENTRY_EVENT, aid);
            }
            // If running is already true, the UI loop is not entered a second time.
            if (!running) {
                running = true;
                run();    // this is in the same thread
            }

            if (aid != null) {
                EventLog.logEvent(EventLog.APPLICATION_EXIT_EVENT, aid);
            }
        } finally {
            stopHeartbeat();

            unregisterProxies();
            running = false;
        }
        return runResult;
    }

    /**
     * Blocks until stop() clears running. An interrupt ends the wait early without rethrowing.
     */
    public synchronized void waitForApp()
    {
        try {
            while (running) {
                wait();
            }
        } catch (InterruptedException e) {
        }
    }

    /**
     * Clears running and notifies waiters only if it was set, so repeated calls do nothing.
     */
    public synchronized void stop()
    {
        if (running) {
            running = false;
            notifyAll();
        }
    }

    /**
     * Records the exit status and sets stopping, which keeps run from entering the UI loop. While
     * the UI loop is active, it asks the UI server to stop; running is then cleared later by run's
     * finally block rather than here. If that remote call fails, or no UI loop is active, running
     * is cleared at once.
     */
    public void stop(int status)
    {
        runResult = status;

        stopping = true;
        if (uiRunning) {
            try {
              appContextUI.stop(getHandle());
            } catch(ExceptionContainer e) {
	          ObamDataHelper.getException(e.bytes);
                  System.err.println(ObamDataHelper.getStackTrace(e.bytes));
                stop();
            } catch(RemoteException e) {
                this.stop();
            }
        } else {
            this.stop();
        }
    }

    /**
     * A null proxy is sent as handle and type -1, meaning no originating component. The same
     * wrapping as below is used by the other requests: a remote exception becomes
     * IllegalStateException, and RemoteException goes to fatal, which stops the application while
     * this method returns normally.
     */
    public void showHelp(Proxy p, String uiToken)
    {
        int handle = -1;
        int type = -1;
        if (p != null) {
            handle= p.getHandle();
            type = p.getType();
        }
        try {
          appContextUI.showHelp(getHandle(), handle, type, uiToken);
        } catch(ExceptionContainer e) {
	      ObamDataHelper.getException(e.bytes);
          throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        } catch(RemoteException e) {
            this.fatal(e);
        }
    }

    /**
     * A MalformedURLException raised on the UI side is rethrown as itself; any other remote
     * exception becomes IllegalStateException.
     */
    public void showURL(Proxy p, String url, String target) throws MalformedURLException
    {
        int handle = -1;
        int type = -1;
        if (p != null) {
            handle= p.getHandle();
            type = p.getType();
        }
        try {
          appContextUI.showURL(getHandle(), handle, type, url, target);
        } catch(ExceptionContainer e) {
	      Exception realException = ObamDataHelper.getException(e.bytes);
	      if (realException instanceof MalformedURLException)
	          throw (MalformedURLException)realException;
          throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        } catch(RemoteException e) {
            this.fatal(e);
        }
    }

    /**
     * Returns the UI server's result, or -1 after a RemoteException. A TaskDialogNotFoundException
     * from the UI side is rethrown unchanged.
     */
    public int invokeTaskDialog(String uitoken, Proxy p, boolean wait) throws TaskDialogNotFoundException
    {
        int result = -1;
        int caller_id = -1;
        int type = -1;
        if (p != null) {
            caller_id = p.getHandle();
            type = p.getType();
        }

        try {
          result = appContextUI.invokeTaskDialog(getHandle(), uitoken, caller_id, type, wait);
        } catch(ExceptionContainer e) {
	      Exception realException = ObamDataHelper.getException(e.bytes);
	      if (realException instanceof TaskDialogNotFoundException)
	          throw (TaskDialogNotFoundException)realException;
          throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        } catch(RemoteException e) {
            this.fatal(e);
        }

        return result;
    }

    /**
     * The ignoreWidgets array is passed to the UI server as given.
     */
    public void invokePrintDialog(Proxy p, String[] ignoreWidgets)
    {
        int handle = -1;
        int type = -1;
        if (p != null) {
            handle= p.getHandle();
            type = p.getType();
        }
        try {
            appContextUI.invokePrintDialog(getHandle(), handle, type, ignoreWidgets);
        } catch(ExceptionContainer e) {
	      ObamDataHelper.getException(e.bytes);
          throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        } catch(RemoteException e) {
            this.fatal(e);
        }
    }

    /**
     * component must be non-null, because its handle and type are read before the remote call;
     * only the originating proxy p may be null.
     */
    public void printComponent(Proxy p, Proxy component)
    {
        int handle = -1;
        int type = -1;
        // component is required. Only p may be null.
        int id = component.getHandle();
        int compType = component.getType();
        if (p != null) {
            handle= p.getHandle();
            type = p.getType();
        }
        try {
            appContextUI.printComponent(getHandle(), handle, type, id, compType);
        } catch(ExceptionContainer e) {
	      ObamDataHelper.getException(e.bytes);
          throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        } catch(RemoteException e) {
            this.fatal(e);
        }
    }

    /**
     * dialogBrowser is forwarded unchanged. Only BrowserNotFoundException passes through as
     * itself.
     */
    public void invokeBrowser(String bid, boolean dialogBrowser) throws BrowserNotFoundException
    {
          try {
            appContextUI.invokeBrowser(getHandle(), bid, dialogBrowser);
          }
          catch(ExceptionContainer e) {
            Exception realException = ObamDataHelper.getException(e.bytes);
	    if (realException instanceof BrowserNotFoundException)
		  throw (BrowserNotFoundException)realException;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
          }
          catch(RemoteException e) {
            this.fatal(e);
          }
    }

    // Register Browser
    public void addBrowser(Browser browser)
    {
        // Keyed by the browser's name, so a second browser with the same name replaces the first.
        // Hashtable rejects null keys and values.
        browsers.put(browser.getName(), browser);
    }

    // Lookup Browser
    public Browser findBrowser(String browserName)
    {
        // Looks only in the local registry filled by addBrowser and returns null for an unknown
        // name.
        return ( (Browser) browsers.get(browserName) );
    }

    // Register TaskDialog
    public void addTaskDialog(TaskDialog td)
    {
        // Keyed by the dialog's name; a duplicate replaces the earlier entry.
        taskDialogs.put(td.getName(), td);
    }

    // Lookup TaskDialog
    public TaskDialog findTaskDialog(String uiToken)
    {
        return ( (TaskDialog) taskDialogs.get(uiToken) );
    }

    public void invokeErrorDialog(Proxy p, String title, String message)
    {
        try {
            int handle = -1;
            int type = -1;
            if (p != null) {
                handle= p.getHandle();
                type = p.getType();
            }
            appContextUI.invokeErrorDialog(getHandle(), handle, type, title, message);
        } catch(ExceptionContainer e) {
	      ObamDataHelper.getException(e.bytes);
          throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        } catch(RemoteException e) {
            this.fatal(e);
        }
    }

    public void invokeInfoDialog(Proxy p, String title, String message)
    {
        try {
            int handle = -1;
            int type = -1;
            if (p != null) {
                handle= p.getHandle();
                type = p.getType();
            }
            appContextUI.invokeInfoDialog(getHandle(), handle, type, title, message);
        } catch(ExceptionContainer e) {
	      ObamDataHelper.getException(e.bytes);
          throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        } catch(RemoteException e) {
            this.fatal(e);
        }
    }

    /**
     * df is both the default sent to the UI and the value returned if a RemoteException occurs.
     */
    public boolean invokeConfirmDialog(Proxy p, boolean df, String title, String message)
    {
        boolean retval = df;
        try {
            int handle = -1;
            int type = -1;
            if (p != null) {
                handle= p.getHandle();
                type = p.getType();
            }
            retval = appContextUI.invokeConfirmDialog(getHandle(), handle, type, df, title, message);
        } catch(ExceptionContainer e) {
	      ObamDataHelper.getException(e.bytes);
          throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        } catch(RemoteException e) {
            this.fatal(e);
        }

        return retval;
    }

    /**
     * viewType is forwarded unchanged to the UI server.
     */
    public void setDefaultView(String bId, int viewType) throws BrowserNotFoundException
    {
	    try {
		    appContextUI.setDefaultView(getHandle(), bId, viewType);
		}
	    catch(ExceptionContainer e) {
                Exception realException = ObamDataHelper.getException(e.bytes);
		if (realException instanceof BrowserNotFoundException)
		    throw (BrowserNotFoundException)realException;
		else {
		    throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
		}
	    }
	    catch(RemoteException e) {
	        this.fatal(e);
	    }
    }

    // The application can indicate that we should dynamically load a
    // library.
    public int loadLibrary(String path)
    {
        // Each loaded library is pushed onto the stack, and findFunction searches their handles in
        // the order they were pushed.
        Library lib;
        lib = Library.load(path);
        libraries.push(lib);
        return lib.getHandle();
    }

    public String getAppName()
    {
        return appName;
    }

    /**
     * Looked up again on every call; "<unknown>" is returned if the local host name cannot be
     * resolved.
     */
    public String getHostname()
    {
        String localHostName;
        try {
            localHostName = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            localHostName = "<unknown>";
        }

        return localHostName;
    }

    public boolean isRemote()
    {
        return remote;
    }

    // Return initialized Timer
    public Timer getTimer()
    {
        if (timer == null) {
            timer = new Timer();
        }
        return timer;
    }

    public int findFunction(String funcName) throws UnsatisfiedLinkError
    {
        // Collects the handles from the bottom of the stack upward, so the library loaded in the
        // constructor comes first.
        int[] handles = new int[libraries.size()];
        int i = 0;
        int rc = -1;
        Enumeration en = libraries.elements();

        while (en.hasMoreElements()) {
            Library lib = (Library) en.nextElement();
            handles[i++] = lib.getHandle();
        }

        rc = Library.findFunction(funcName, handles);
        // -1 from the native search means no library has the function, which is reported as
        // UnsatisfiedLinkError.
        if (rc == -1) {
            throw new UnsatisfiedLinkError("doesn't exist");
        }
        return rc;
    }

    /**
     * The returned int is the handle that lookupCallback and unregisterCallback take.
     */
    public int registerCallback(Object o)
    {
        return callbackRegistry.register(o);
    }

    public void unregisterCallback(int handle)
    {
        callbackRegistry.unregister(handle);
    }

    public Callback lookupCallback(int handle)
    {
        // -1 means no callback and returns null without consulting the registry.
        if (handle == -1) {
            return null;
        }
        return (Callback) callbackRegistry.lookup(handle);
    }

    public void getCallbackLock(Object group)
    {
        // Must be paired with releaseCallbackLock using the same group object.
        callbackMutex.lock(true, group);
    }

    public void releaseCallbackLock(Object group)
    {
        callbackMutex.unlock(group);
    }

    /**
     * Searches the help directory for the language named by obam.langDirectory, then falls back to
     * "C". For example, a file missing under "de" is looked for again under "C". helpFinder exists
     * only after runApplication has created it.
     */
    public String findHelpFile(String helpFile)
    {
        String language = getProperty("obam.langDirectory");
        String path = helpFinder.findFile(helpFile, language);
        if (path == null && !language.equals("C")) {
            // if the file can't be found in the specified language,
            // try the "C" locale.
            path = helpFinder.findFile(helpFile, "C");
        }
        return path;
    }

    public String findIconFile(String iconName, int iconSize, String foreignFormat)
    {
        return iconFinder.findScaledIcon(iconName, iconSize, foreignFormat);
    }

    public void addUIServerIOR(String compType, String uiServerIOR)
    {
        // Stored as a string; getUIServer turns it into a remote object on first use.
        uiServerIORs.put(compType, uiServerIOR);
    }

    public void addUIServer(String compType, Remote uiServer)
    {
        uiServers.put(compType, uiServer);
    }

    /**
     * Cached servers are returned first. Otherwise a stored IOR is converted, but only if compType
     * is a registered component; an unregistered type prints the error and yields null. A
     * successful conversion is cached, so IOR.toObject runs once per type.
     */
    public Remote getUIServer(String compType)
    {
        Remote uiServer = (Remote) uiServers.get(compType);
        if (uiServer == null) {
            String uiServerIOR = (String) uiServerIORs.get(compType);
            if (uiServerIOR != null) {
                try {
                    getComponentInfo(compType);
                } catch(ComponentInfoNotFoundException e) {
                    System.err.println(e);
                    return null;
                }
                uiServer = (Remote)IOR.toObject(uiServerIOR);
                if (uiServer != null) {
                    uiServers.put(compType, uiServer);
                }
            }
        }
        return uiServer;
    }

    /**
     * An unknown type code raises Error from componentTypeToString instead of returning null.
     */
    public Remote getUIServer(int type)
    {
        String compType = componentTypeToString(type);
        return getUIServer(compType);
    }

    /**
     * Each component's callback server implementation drops the proxy group keyed by this context;
     * callback servers that do not exist are skipped.
     */
    private void unregisterProxies()
    {
        CBServerImpl impl;
        Enumeration en = coreComponentInfo.elements();
        while (en.hasMoreElements()) {
            hp.obam.app.ComponentInfo ci = (hp.obam.app.ComponentInfo)en.nextElement();
            impl = ci.getCBServerImpl();
            if (impl != null) {
                impl.unregisterGroup(this);
            }
        }
    }


    // Build the user preferences file path for the given directory
    private native String createUserPreferencesPath(String fileName);

    /**
     * Uses the same path and encoding as the read during parsing. Write errors are logged and not
     * thrown.
     */
    public void saveUserPreferences(UserPreferences up)
    {
        try {
            up.writeFile(userPreferencesPath, getEncoding());
        }
        catch(IOException e) {
            Debug.devError("Unexpected error writing user preferences file '" +
                            userPreferencesPath + "': " + e);
        }
    }

    /**
     * The three tables are updated together: type string to Integer, Integer to type string, and
     * type string to info. Registering an existing string or code again overwrites the old
     * entries.
     */
    private static void addComponentInfo(ComponentInfo ci, int type) {
        Integer i = new Integer(type);
        coreComponentTypeMap.put(ci.getTypeString(), i);
        coreComponentTypeStrMap.put(i, ci.getTypeString());
        coreComponentInfo.put(ci.getTypeString(), ci);
    }

    /**
     * The tables are created in init, so this requires init to have run.
     */
    public static ComponentInfo getComponentInfo(String compName) throws ComponentInfoNotFoundException
    {
        ComponentInfo ci = (ComponentInfo)coreComponentInfo.get(compName);
        if (ci == null)
            throw new ComponentInfoNotFoundException(compName);
        return ci;
    }

    public static ComponentInfo getComponentInfo(int compType) throws ComponentInfoNotFoundException
    {
        String comptype = componentTypeToString(compType);
        return getComponentInfo(comptype);
    }

    /**
     * An unknown code is printed and raises java.lang.Error, which ordinary catch (Exception)
     * blocks do not intercept.
     */
    public static String componentTypeToString(int type)
    {
        String str = null;
        str = (String)coreComponentTypeStrMap.get(new Integer(type));
        if (str == null) {
            str = "<unknown(" + type + ")>";
            System.err.println("Couldn't convert type " + type + " to a string.");
            throw new java.lang.Error("Couldn't convert type " + type + " to a string.");
        }
        return str;
    }

    /**
     * Unlike the reverse mapping, an unknown string only prints a message and returns 0, which
     * init assigns to no component.
     */
    public static int componentStringToType(String type)
    {
        int id = 0;
        Integer typeint = null;

        typeint = (Integer)coreComponentTypeMap.get(type);

        if (typeint != null) {
            id = typeint.intValue();
        } else {
            System.err.println("Couldn't convert string \"" + type + "\" to a type.");
        }
        return id;
    }

    // Return the proxy factory of the specified component type
    public static ProxyFactory getProxyFactory(int componentType)
    {
        // Returns null for a type that has no registered info; an unknown type code still raises
        // Error from componentTypeToString.
        ProxyFactory factory = null;
        ComponentInfo cinfo = null;
        try {
            cinfo = getComponentInfo(componentType);
        } catch(ComponentInfoNotFoundException e) {
            return null;
        }
        factory = cinfo.getProxyFactory();
        return factory;
    }

    /**
     * Returns null, after printing the error, when the name is not registered.
     */
    public static CBServerImpl getCBServerImpl(String compName)
    {
        CBServerImpl imp;
        ComponentInfo ci = null;
        try {
            ci = getComponentInfo(compName);
            imp = ci.getCBServerImpl();
        } catch(ComponentInfoNotFoundException e) {
            System.err.println(e);
            return null;
        }
        return imp;
    }

    public static CBServerImpl getCBServerImpl(int compType)
    {
        String compName = componentTypeToString(compType);
        return getCBServerImpl(compName);
    }

    /**
     * Returns null when the component has no callback server implementation or the id is not found
     * there; exceptions raised inside the try are caught and also produce null.
     */
    public static Proxy getProxy(int compType, int id) throws IllegalArgumentException
    {
        CBServerImpl lookuper;
        Proxy proxy = null;
        try {
            lookuper = getCBServerImpl(compType);
            if (lookuper != null)
            {
                proxy = lookuper.lookup(id);
                if (proxy == null)
                	throw new IllegalArgumentException("An invalid Proxy handle has been passed.");
            }
        } catch(Exception e) {
        }
        return proxy;
    }

    public void setLoginName(String name)
    {
        loginName = name;
    }

    /**
     * The native default is fetched once and cached; setting null through setLoginName brings the
     * default back on the next call.
     */
    public String getLoginName()
    {
        if (loginName == null)
            loginName = getDefaultLoginName();
        return loginName;
    }

    /**
     * Double-checked creation on a volatile field: each server is built at most once, and both
     * servers share one lock object.
     */
    public XProxyServer getXProxyServer() throws UilibException
    {
        if (xProxyServer == null) {
            synchronized (xProxyServerLock) {
                if (xProxyServer == null) {
                    xProxyServer = new XProxyServer(this);
                }
            }
        }
        return xProxyServer;
    }

    public XProxyServer getModalXProxyServer() throws UilibException
    {
        if (modalXProxyServer == null) {
            synchronized (xProxyServerLock) {
                if (modalXProxyServer == null) {
                    modalXProxyServer = new XProxyServer(this, true);
                }
            }
        }
        return modalXProxyServer;
    }

    public void setExitLabel(String bId, String exitLabel) throws BrowserNotFoundException
    {
        // Before a connection exists there is no UI to ask, so an unknown browser is reported
        // without a remote call.
        if (appContextUI == null) {
            throw new BrowserNotFoundException(bId);
        }
	    try {
		    appContextUI.setExitLabel(getHandle(), bId, exitLabel);
		}
	    catch(ExceptionContainer e) {
                Exception realException = ObamDataHelper.getException(e.bytes);
		if (realException instanceof BrowserNotFoundException)
		    throw (BrowserNotFoundException)realException;
		else {
		    throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
		}
	    }
	    catch(RemoteException e) {
	        this.fatal(e);
	    }
    }

    /**
     * Four declared exception types from the UI side are rethrown as themselves; any other becomes
     * IllegalStateException.
     */
    public void preDeleteBrowserItem(String bId, String uiToken)
    throws BrowserNotFoundException, MenuItemNotFoundException,
           SubareaNotFoundException, hp.obam.browser.AttributeNotFoundException
    {
        if (bId == null) {
	    // pass an empty browser id rather than null
	    bId = ""; 
        }
	    try {
		    appContextUI.preDeleteBrowserItem(getHandle(), bId, uiToken);
		}
	    catch(ExceptionContainer e) {
                Exception realException = ObamDataHelper.getException(e.bytes);
		if (realException instanceof BrowserNotFoundException)
		    throw (BrowserNotFoundException)realException;
		else if(realException instanceof MenuItemNotFoundException)
		    throw (MenuItemNotFoundException)realException;
		else if(realException instanceof SubareaNotFoundException)
		    throw (SubareaNotFoundException)realException;
		else if(realException instanceof hp.obam.browser.AttributeNotFoundException)
		    throw (hp.obam.browser.AttributeNotFoundException)realException;
		else {
		    throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
		}
	    }
	    catch(RemoteException e) {
	        this.fatal(e);
	    }
    }

    /**
     * Runs once; later calls return at once. Properties come from the native initProperties, then
     * the default locale's language and country overwrite their keys, and obam.alwaysNonModal is
     * copied from system properties if present. checkRemote reads these properties, so it must
     * follow them.
     */
    private static void init()
    {
        if (initialized) {
            return;
        }

        initInternals();

        properties = new Properties();
        properties = initProperties(properties);

        Locale locale = Locale.getDefault();
        properties.put("obam.language", locale.getLanguage());
        properties.put("obam.country", locale.getCountry());

        String alwaysNonModal = System.getProperty("obam.alwaysNonModal");
        if (alwaysNonModal != null) {
            properties.put("obam.alwaysNonModal", alwaysNonModal);
        }  

        checkRemote();

        coreComponentInfo = new Hashtable(20);
        coreComponentTypeMap = new Hashtable(20);
        coreComponentTypeStrMap = new Hashtable(20);

        // Kept apart as well, because both connect paths use its type string to find the top-level
        // UI server.
        appCinfo = new AppContextComponentInfo();
        // Each component info is registered under a fixed integer code that is exchanged with the
        // UI server in bindings and proxy calls.
        addComponentInfo(appCinfo, 1);
        addComponentInfo(new BrowserComponentInfo(), 19);
        addComponentInfo(new TaskDialogComponentInfo(), 2);
        addComponentInfo(new PushButtonComponentInfo(), 4);
        addComponentInfo(new BeanComponentInfo(), 5);
        addComponentInfo(new ExtensionViewComponentInfo(), 20);
        addComponentInfo(new StaticTextComponentInfo(), 6);
        addComponentInfo(new TransferListComponentInfo(), 17);
        addComponentInfo(new AddonListComponentInfo(), 14);
        addComponentInfo(new SelectionListComponentInfo(), 13);
        addComponentInfo(new ToggleComponentInfo(), 7);
        addComponentInfo(new TextEditComponentInfo(), 8);
        addComponentInfo(new LogfileMonitorComponentInfo(), 16);
        addComponentInfo(new GroupComponentInfo(), 9);
        addComponentInfo(new SwitchableComponentInfo(), 18);
        addComponentInfo(new ObjectListComponentInfo(), 3);
        addComponentInfo(new RemoteDisplayComponentInfo(), 21);

        initialized = true;
    }

    /**
     * The AWT toolkit is probed only for a local UI. If it fails, the message is prefixed with the
     * application name when one was given, and the exit status is 2. The exceptions caught below
     * only print a message; setResult is not called on those paths.
     */
    public static void main(String[] args) {
        int status = 1;
        try {
            init();

            if (!remote) {
                try {
		    Toolkit.getDefaultToolkit();
	        } catch (InternalError | AWTError e) {
		    System.err.println((args.length > 0 ? args[0] + ": " : "") + e.getMessage());
                    setResult(2);
		    return;
                }
            }
            AppContext app = new AppContext(args);
            status = app.runApplication();
            setResult(status);
        } catch (ParseException e) {
            System.err.println(e.getMessage());
        } catch (ObamException e) {
            System.err.println(e.getMessage());
        } catch (IllegalArgumentException e) {
            System.err.println(e.getMessage());
        } catch (Exception e) {
            System.err.println(e);
            e.printStackTrace();
        }
    }

    /**
     * Libraries in the order they were loaded; findFunction searches all of them.
     */
    private Stack libraries = new Stack();
    /**
     * Maps the int handles given out by registerCallback to callback objects.
     */
    private ComponentRegistry callbackRegistry = new ComponentRegistry();
    private Mutex callbackMutex = new Mutex();
    private volatile XProxyServer xProxyServer;
    private volatile XProxyServer modalXProxyServer;
    private Object xProxyServerLock = new Object();
    private DescriptionFile uiDesc;
    private String userPreferencesPath;
    private UserPreferences userPreferences;
    /**
     * Starts with the version defines from the constructor, followed by the user's -D, -U and -I
     * options.
     */
    private NSVector cppOpts = new NSVector(5);
    private boolean useCpp = true;
    /**
     * parsing and parseException are read and written only under this object's monitor, through
     * startParsing, doneParsing and getDescriptionFile.
     */
    private boolean parsing = false;
    private Exception parseException;
    /**
     * Null unless the remote UI reports a codebase and the document root property is set.
     */
    private String webRoot;
    /**
     * IOR strings waiting to be converted, alongside uiServers, which caches the converted remote
     * objects by component type string.
     */
    private Hashtable uiServerIORs = new Hashtable();
    private Hashtable uiServers = new Hashtable();
    private AppContextUI appContextUI;
    /**
     * Volatile because stop, fatal and the heartbeat callbacks can change these flags from threads
     * other than the one running the UI loop.
     */
    private volatile boolean running = false;
    private volatile boolean stopping = false;
    private volatile boolean uiRunning = false;
    /**
     * Exit status returned by runApplication; set by stop(int).
     */
    private volatile int runResult;
    private Heartbeat heartbeat;

    private Hashtable taskDialogs = new Hashtable();
    private Hashtable browsers = new Hashtable();
    private static boolean initialized = false;
    /**
     * Encoding used for both reading and writing the preferences file.
     */
    private static String stringEncoding = "UTF8";
    private static Properties properties;
    /**
     * Set first by checkRemote during init, then by whichever connect path runs.
     */
    private static boolean remote;
    private FileFinder iconFinder;
    private FileFinder helpFinder;

    // info
    private static AppContextComponentInfo appCinfo = null;
    /**
     * Created in init; keyed by component type string.
     */
    private static Hashtable coreComponentInfo;
    private static Hashtable coreComponentTypeMap;
    private static Hashtable coreComponentTypeStrMap;

    // Miscellaneous other stuff
    public static native String getGlobalFormat();
    public static native String getGlobalFormatHelp();
    public static native void setTraceFile(String trace);
    private static native Properties initProperties(Properties p);
    private static native void initInternals();
    private static native String getDefaultLoginName();
    public static native String findFile(String name, String directory);

    // utility methods
    public static native int exec(String[] cmd) throws IOException;
    public static native int exec(String cmd) throws IOException;
    public static String getEncoding() { return stringEncoding; }
    public static String getProperty(String prop) { return properties.getProperty(prop); }    
    public static Properties getProperties() { return properties; }

    private static byte[] nullByteArray = new byte[0];
}
