/*
 * Handles the server side of remote calls for a three-operation interface. It first checks the
 * caller's interface hash, then casts the target object to ExtensionViewCBServer. Next it reads
 * that operation's arguments from the call's input stream and releases the stream. Only then does
 * it run the matching server method and open the result stream. A value is written back only for
 * CBSendData. The operation numbers and argument order must match ExtensionViewCBServer_Stub,
 * which uses the same Operation table and hash.
 */
package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;

import java.rmi.Remote;

/** 
 * This class represents the RPC dispatcher of ExtensionViewCB. It unmarshals
 * incoming calls, invokes the corresponding ExtensionViewCBServer method and
 * marshals the result.
 */
public final class ExtensionViewCBServer_Skel implements java.rmi.server.Skeleton {
    /**
     * The position in this array is the operation number that dispatch switches on, so reordering
     * entries changes which method each caller reaches.
     */
    private static final java.rmi.server.Operation[] operations = {
        new java.rmi.server.Operation("byte CBSendData(int, int, byte[][])[][]"),
        new java.rmi.server.Operation("void create(hp.obam.network.CBServerPackage.Info)"),
        new java.rmi.server.Operation("void destroyProxy(int)")
    };
    
    /**
     * Must equal the stub's interfaceHash, because dispatch rejects any other value before reading
     * arguments.
     */
    private static final long interfaceHash = 2562901458598796475L;

    public java.rmi.server.Operation[] getOperations() { 
	// Returns a copy, so a caller changing the returned array leaves the shared static table
	// unchanged.
	return (java.rmi.server.Operation[]) operations.clone();
    }

    @SuppressWarnings("unchecked")
    
    public void dispatch(final Remote obj, final java.rmi.server.RemoteCall call,
                         final int opnum, final long hash)
	throws Exception
    {
	// Rejecting here means no argument is read and no server method runs for a caller built
	// against a different interface.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

	// If obj is not an ExtensionViewCBServer, this cast throws ClassCastException before any
	// operation runs.
	final ExtensionViewCBServer server = (ExtensionViewCBServer) obj;
	switch (opnum) {
	case 0: // CBSendData(int, int, byte[][])
	{
	    // Read the input parameters
	    int handle;
        int eventType;
        byte[][] data;
	    try {
		    final java.io.ObjectInput in = call.getInputStream();
		    // The stub writes two ints and then the array, so the read order must stay handle,
		    // eventType, data.
		    handle = in.readInt();
            eventType = in.readInt();
            data = (byte[][]) in.readObject();
	    } catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		    // Runs even when unmarshalling fails, so the input stream is always released before
		    // the server method is called or an error leaves dispatch.
		    call.releaseInputStream();
	    }
	    
	    // Invoke the server extension
	    byte[][] result = server.CBSendData(handle, eventType, data);
	    // Only marshalling failures are wrapped here, so an exception from server.CBSendData
	    // leaves dispatch unwrapped.
	    try {
            // Write the result
            java.io.ObjectOutput out = call.getResultStream(true);
            out.writeObject(result);
	    } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    
	    break;
	}
	case 1: // create(hp.obam.network.CBServerPackage.Info)
	{
	    // Read the input parameter
	    Info info;
	    try {
		    final java.io.ObjectInput in = call.getInputStream();
            info = (Info) in.readObject();
	    } catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		    call.releaseInputStream();
	    }
	    
	    // Invoke the serverextension
	    server.create(info);
	    // Nothing is written for a void result, but the result stream still has to be opened to
	    // mark a normal return.
	    try {
            // Write the result
            call.getResultStream(true);
	    } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    
	    break;
	}
	case 2: // destroyProxy(int)
	{	
	    // Read the parameter
        int handle;
	    // Only readInt is used, so ClassNotFoundException cannot arise and is not caught.
	    try {
		    final java.io.ObjectInput in = call.getInputStream();
            handle = in.readInt();
	    } catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		    call.releaseInputStream();
	    }
	    
	    // Invoke the server extension
	    server.destroyProxy(handle);
	    try {
            // Write the result
            call.getResultStream(true);
	    } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    
	    break;
	}
	default:
	    // Any opnum other than 0, 1 or 2 ends up here.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
