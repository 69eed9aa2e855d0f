package hp.obam.network;

import java.rmi.Remote;

/**
 * The UI server of an extension view; the app only casts to it.
 */
public interface ExtensionViewUI extends Remote
{
}
