package hp.obam.app;

/**
 * Remote displays have no callbacks; XProxyServer finds their UI server by this type string.
 */
public class RemoteDisplayComponentInfo extends ComponentInfo
{
    public static final String TYPESTRING = "RemoteDisplay";

    public RemoteDisplayComponentInfo()
    {
        super(TYPESTRING);
    }
}
