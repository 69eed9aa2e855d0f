/*
 * Ties the ObjectList type string to a fresh ObjectListCBServer, handing the superclass both that
 * server and its impl.
 */
package hp.obam.app;

public class ObjectListComponentInfo extends ServerComponentInfo
{
    public static final String TYPESTRING = "ObjectList";

    public ObjectListComponentInfo()
    {
        this(new ObjectListCBServer());
    }

    private ObjectListComponentInfo(ObjectListCBServer server)
    {
        super(TYPESTRING, server, server.impl);
    }
}
