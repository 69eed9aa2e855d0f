package hp.obam.app;

import hp.obam.network.AppContextCB;
import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.ExceptionContainer;

import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;

public class AppContextCBServer extends RemoteServer
implements AppContextCB
{
    public AppContextCBServer() throws RemoteException
    {
        super();
        impl = new AppContextCBImpl();
    }

	public AppContextCBImpl impl;
    
    public boolean ping() {
        return impl.ping();
    }
    
    /** this interface is to tell the Java engine that its host app
     has requested it stop */
    public void stop( int handle, int timeout )
    throws CBException
    {
        impl.stop( handle, timeout );
    }
    
    /** create a new proxy on the Java side. */
    public void create( Info info )
    throws CBException
    {
        impl.create( info );
    }

    /** destroy an existing proxy */
    public void destroyProxy(int handle)
    throws CBException
    {
        impl.destroyProxy(handle);
    }

    /** save the user preferences. */
    public void saveUserPreferences(int nCount,  byte bytePrefs[]) throws ExceptionContainer {
    	impl.saveUserPreferences(nCount, bytePrefs);

	}
    
    /** find the pathname of a help file */
    public String findHelpFile(int filetype, String name )
    throws ExceptionContainer
    {
        return impl.findHelpFile(filetype, name);
    }
    
    public String findIconFile(int filetype, String name, int width, String textcolor)
    throws ExceptionContainer
    {
        return impl.findIconFile(filetype, name, width, textcolor);
    }
    
    public String findFile( String directory, String filename )
    throws ExceptionContainer
    {
        return impl.findFile(directory, filename);
    }
    
    /** set the file for tracing to go */
    public void setTraceFile( String fileName )
    throws ExceptionContainer
    {
        impl.setTraceFile(fileName);
    }
    
    /** get the extension server specific debug mask */
    public long getDebugMask() throws ExceptionContainer
    {
    	return impl.getDebugMask();
    }

    /** set the trace mask for the extension server */
    public void setDebugMask( long mask ) throws ExceptionContainer
    {
    	impl.setDebugMask( mask );
    }
    
	/** send data to the implementation */
    public byte[][] CBSendData(int handle, int msgID, byte data[][])
	throws CBException
    {
    	return impl.CBSendData(handle, msgID, data);
    }
}
