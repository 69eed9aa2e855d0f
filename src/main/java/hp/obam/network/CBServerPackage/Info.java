/*
 * Serializable component description passed to CBServer.create and
 * ObjectListCB.objectListCreateProxyInit. It holds the type, name and handle, the parent's type
 * and handle, the callback slots and type-specific ProxyInfo. Because children is itself an Info
 * array, one Info carries a whole component tree.
 */
package hp.obam.network.CBServerPackage;

/**
 * What the UI sends to create a proxy.
 */
public final class Info implements java.io.Serializable
{
    public int type;
    public String name;
    public int handle;
    public int parentType;
    public int parentHandle;
    public CallbackInfo[] callbacks;
    public Info[] children;
    public ProxyInfo proxyInfo;

    public Info()
    {
    }

    public Info(int type, String name, int handle, int parentType, int parentHandle, CallbackInfo[] callbacks, Info[] children, ProxyInfo proxyInfo)
    {
        this.type = type;
        this.name = name;
        this.handle = handle;
        this.parentType = parentType;
        this.parentHandle = parentHandle;
        this.callbacks = callbacks;
        this.children = children;
        this.proxyInfo = proxyInfo;
    }
}
