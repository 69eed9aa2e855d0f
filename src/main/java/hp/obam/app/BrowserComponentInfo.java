/*
 * Registers the component type "Browser" with a new BrowserCBServer, handing the server and its
 * impl field to ServerComponentInfo.
 */
package hp.obam.app;

public class BrowserComponentInfo extends ServerComponentInfo
{
    public static final String TYPESTRING = "Browser";

    public BrowserComponentInfo()
    {
        this(new BrowserCBServer());
    }

    private BrowserComponentInfo(BrowserCBServer server)
    {
        super(TYPESTRING, server, server.impl);
    }
}
