/*
 * Server-side RMI dispatcher for the LogfileMonitor callback interface. It receives a RemoteCall,
 * rejects it if the interface hash differs, and uses the operation number to pick a case. Each
 * case reads the arguments in the same order the stub writes them, then releases the input stream.
 * It then calls the matching method on the LogfileMonitorCBServer and opens a normal result
 * stream, writing the return value only for operations that return one.
 */
package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.LogfileMonitorCBPackage.FileStats;

public final class LogfileMonitorCBServer_Skel implements java.rmi.server.Skeleton
{
    /**
     * The position in this array is the operation number used by the switch in dispatch and by the
     * stub's newCall; reordering entries here without matching changes on both sides sends calls
     * to the wrong method.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("byte CBSendData(int, " +
				      "int, byte[][])[][]"),
	new java.rmi.server.Operation("void close(int)"),
	new java.rmi.server.Operation("void create(" +
				      "hp.obam.network.CBServerPackage.Info)"),
	new java.rmi.server.Operation("void destroyProxy(int)"),
	new java.rmi.server.Operation("hp.obam.network.LogfileMonitorCBPackage.FileStat" +
				      "s getFileStats(int)"),
	new java.rmi.server.Operation("java.lang.String getLines(int, " +
				      "int, int)[]"),
	new java.rmi.server.Operation("void setFile(int, java.lang.String" +
				      ", int)")
    };
    
    /**
     * Must equal the stub's interfaceHash; dispatch refuses any call carrying a different value.
     */
    private static final long interfaceHash = 8019965014493832729L;
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy so callers cannot reorder or replace entries in the shared static table.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// A mismatch means client and server were built against different interface definitions, so no
	// arguments are read.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	
	// The exported object must be a LogfileMonitorCBServer; anything else fails here with a
	// ClassCastException before any case runs.
	LogfileMonitorCBServer server = (LogfileMonitorCBServer) obj;
	switch (opnum) {
	case 0: // CBSendData(int, int, byte[][])[][]
	    {
		int handle;
		int eventType;
		byte[][] data;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // Reads handle, eventType, then the data array, matching the order the stub writes
		    // them; reading in another order would misinterpret the stream.
		    handle = in.readInt();
		    eventType = in.readInt();
		    data = (byte[][]) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling "
					       + "arguments",
					       e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling "
					       + "arguments",
					       e);
		} finally {
		    // Releasing in finally frees the input stream even when unmarshalling fails, and
		    // always before the server method runs.
		    call.releaseInputStream();
		}
		// Exceptions thrown by the server method are not caught here and propagate out of
		// dispatch.
		byte[][] result = server.CBSendData(handle, eventType, data);
		
		try {
		    // Passing true marks a normal return; only then is the result object written.
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling "
					       + "return",
					       e);
		}
	    }
	    break;
	    
	case 1: // close(int)
	    {
		int handle;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    handle = in.readInt();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling "
					       + "arguments",
					       e);
		} finally {
		    call.releaseInputStream();
		}
		server.close(handle);
		
		try {
		    // Void operations still open a normal result stream so the caller sees a successful
		    // return with no value.
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling "
					       + "return",
					       e);
		}
	    }
	    break;
	    
	case 2: // create(hp.obam.network.CBServerPackage.Info)
	    {
		Info info;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    info = ((Info)in.readObject());
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling "
					       + "arguments",
					       e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling "
					       + "arguments",
					       e);
		} finally {
		    call.releaseInputStream();
		}
		server.create(info);
		
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling "
					       + "return",
					       e);
		}
	    }
	    break;
	    
	case 3: // destroyProxy(int)
	    {
		int handle;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    handle = in.readInt();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling "
					       + "arguments",
					       e);
		} finally {
		    call.releaseInputStream();
		}
		server.destroyProxy(handle);
		
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling "
					       + "return",
					       e);
		}
	    }
	    break;
	    
	case 4: // getFileStats(int)
	    {
		int handle;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    handle = in.readInt();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling "
					       + "arguments",
					       e);
		} finally {
		    call.releaseInputStream();
		}
		FileStats result = server.getFileStats(handle);
		
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling "
					       + "return",
					       e);
		}
	    }
	    break;
	    
	case 5: // getLines(int, int, int)[]
	    {
		int handle;
		int start;
		int count;
		try {
		    // Only ints are read here, so the DataInput view of the call stream is enough.
		    java.io.DataInput in = call.getInputStream();
		    handle = in.readInt();
		    start = in.readInt();
		    count = in.readInt();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling "
					       + "arguments",
					       e);
		} finally {
		    call.releaseInputStream();
		}
		String[] result = server.getLines(handle, start, count);
		
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling "
					       + "return",
					       e);
		}
	    }
	    break;
	    
	case 6: // setFile(int, java.lang.String, int)
	    {
		int handle;
		String fileName;
		int flags;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    handle = in.readInt();
		    // The file name is serialized as an object between the two ints, matching the stub's
		    // write order.
		    fileName = ((String)in.readObject());
		    flags = in.readInt();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling "
					       + "arguments",
					       e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling "
					       + "arguments",
					       e);
		} finally {
		    call.releaseInputStream();
		}
		server.setFile(handle, fileName, flags);
		
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling "
					       + "return",
					       e);
		}
	    }
	    break;
	    
	default:
	    // Any operation number outside 0 to 6 is reported to the caller as an unmarshalling
	    // failure.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
	
    }
}
