/*
 * Forms the remote side of the browser callbacks: each BrowserCB method forwards its arguments
 * unchanged to impl and returns its result. CBExceptions from impl therefore reach the remote
 * caller exactly as thrown.
 */
package hp.obam.app;

import hp.obam.network.BrowserCB;
import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;

import java.rmi.server.RemoteServer;

/**
 * The callback server for the Browser
 *
 */
public class BrowserCBServer extends RemoteServer implements BrowserCB
{
    /**
     * create, destroyProxy and CBSendData are the methods BrowserCBImpl inherits from
     * CBServerImpl. Anyone reading this public field shares the one implementation instance of
     * this server.
     */
    public BrowserCBImpl impl = new BrowserCBImpl();

    public boolean entryCallback(int handle, int entryCode) throws CBException
    {
        return impl.entryCallback(handle, entryCode);
    }

    public boolean exitCallback(int handle, int exitCode) throws CBException
    {
        return impl.exitCallback(handle, exitCode);
    }

    public boolean subareaEntryCallback(int handle, int subareaIndex) throws CBException
    {
        return impl.subareaEntryCallback(handle, subareaIndex);
    }

    public void subareaSelectCallback(int handle, int subareaIndex) throws CBException
    {
        impl.subareaSelectCallback(handle, subareaIndex);
    }

    public String subareaHelpSelectCallback(int handle, int subareaIndex, String helpMode) throws CBException
    {
        return impl.subareaHelpSelectCallback(handle, subareaIndex, helpMode);
    }

    public boolean menuItemCallback(int handle, int callbackID) throws CBException
    {
        return impl.menuItemCallback(handle, callbackID);
    }

    public void create(Info info) throws CBException
    {
        impl.create(info);
    }

    public void destroyProxy(int handle) throws CBException
    {
        impl.destroyProxy(handle);
    }

    /**
     * Carries arrays of byte arrays in both directions; their meaning is left to impl.
     */
    public byte[][] CBSendData(int handle, int operation, byte[][] value) throws CBException
    {
        return impl.CBSendData(handle, operation, value);
    }
}
