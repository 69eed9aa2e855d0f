package hp.obam.network;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The one generic call from a proxy to its component's UI server, for the properties no other
 * *UI interface carries. args and the result are Object[] in ObamDataHelper.getBytes form.
 */
public interface ProxyUI extends Remote {
    byte[] UISendData(int handle, String method, byte[] args) throws UIException, ExceptionContainer, RemoteException;
}
