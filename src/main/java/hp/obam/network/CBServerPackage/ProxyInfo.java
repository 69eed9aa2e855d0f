package hp.obam.network.CBServerPackage;

/**
 * The proxy data of a component, by its type: ObjectListInfo, LMInfo or SLInfo.
 */
public final class ProxyInfo implements java.io.Serializable
{
    private java.io.Serializable data;

    public ProxyInfo()
    {
    }

    public ProxyInfo(java.io.Serializable data)
    {
        this.data = data;
    }

    public Object dataValue()
    {
        return data;
    }

    public void dataValue(java.io.Serializable data)
    {
        this.data = data;
    }
}
