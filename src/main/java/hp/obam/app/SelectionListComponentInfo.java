/*
 * Ties the SelectionList type string to a fresh SelectionListCBServer, handing the superclass both
 * that server and its impl.
 */
package hp.obam.app;

public class SelectionListComponentInfo extends ServerComponentInfo
{
    public static final String TYPESTRING = "SelectionList";

    public SelectionListComponentInfo()
    {
        this(new SelectionListCBServer());
    }

    private SelectionListComponentInfo(SelectionListCBServer server)
    {
        super(TYPESTRING, server, server.impl);
    }
}
