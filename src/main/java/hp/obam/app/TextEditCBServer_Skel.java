/*
 * Server-side dispatcher for TextEditCB calls. It checks the caller's interface hash, casts the
 * target to TextEditCBServer, and uses the operation number to pick a case. Each case reads the
 * arguments in the order the stub wrote them, releases the input stream, calls the server method,
 * and writes a normal-return header plus any result. The operation table and numbering must stay
 * identical to TextEditCBServer_Stub's. Exceptions thrown by the server method itself are not
 * caught here and leave dispatch unchanged.
 */
package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;

public final class TextEditCBServer_Skel implements java.rmi.server.Skeleton {
    private static final java.rmi.server.Operation[] operations = { 
	new java.rmi.server.Operation("byte CBSendData(int, int, byte[][])[][]"), 
	new java.rmi.server.Operation("int callback(int, java.lang.String)"), 
	new java.rmi.server.Operation("void create(hp.obam.network.CBServerPackage.Info)"), 
	new java.rmi.server.Operation("void destroyProxy(int)") 
    };
    
    private static final long interfaceHash = 5537051698291307737L;

    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy, so callers cannot reorder the table that dispatch's numbering depends on.
	return (java.rmi.server.Operation[]) operations.clone();
    }

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// Rejects a stub built against a different operation set before any argument is read.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

	// A target of any other class fails here with ClassCastException.
	hp.obam.app.TextEditCBServer server = (hp.obam.app.TextEditCBServer) obj;
	switch (opnum) {
	case 0: // CBSendData(int, int, byte[][])
	    {
		int $param_int_1;
		int $param_int_2;
		byte[][] $param_arrayOf_byte_3;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_int_1 = in.readInt();
		    $param_int_2 = in.readInt();
		    $param_arrayOf_byte_3 = (byte[][]) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException ("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException ("error unmarshalling arguments", e);
		} finally {
		    // Runs once the arguments are read, or once reading fails, and always before the
		    // server method runs.
		    call.releaseInputStream();
		}
		byte[][] $result = ((hp.obam.app.TextEditCBServer) server).CBSendData($param_int_1, $param_int_2, $param_arrayOf_byte_3);
		try {
		    // Passing true marks a normal return, and the result is written after that header.
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }

	case 1: // callback(int, java.lang.String)
	    {
		int $param_int_1;
		java.lang.String $param_String_2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_int_1 = in.readInt();
		    $param_String_2 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		int $result = ((hp.obam.app.TextEditCBServer) server).callback($param_int_1, $param_String_2);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeInt($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }

	case 2: // create(hp.obam.network.CBServerPackage.Info)
	    {
		hp.obam.network.CBServerPackage.Info $param_Info_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_Info_1 = (Info) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		((hp.obam.app.TextEditCBServer) server).create($param_Info_1);
		try {
		    // A void method still requests the result stream so the caller receives the
		    // normal-return header, with no value after it.
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }

	case 3: // destroyProxy(int)
	    {
		int $param_int_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_int_1 = in.readInt();
		} catch (java.io.IOException e) {
		    // Only an int is read here, so no ClassNotFoundException is possible and only
		    // IOException is mapped.
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		((hp.obam.app.TextEditCBServer) server).destroyProxy($param_int_1);
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }

	default:
	    // Any opnum outside 0 to 3 ends here.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
