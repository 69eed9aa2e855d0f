package hp.obam.network;

/**
 * The callback server of an extension view.
 */
public interface ExtensionViewCB extends CBServer
{
}
