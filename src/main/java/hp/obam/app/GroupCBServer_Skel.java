/*
 * Dispatches incoming remote calls on the server side to a GroupCBServer. The runtime calls
 * dispatch with the target object, the call, an operation number and an interface hash. The hash
 * must match interfaceHash, and the operation number picks a case that reads the arguments in the
 * order the stub wrote them. Each case releases the input stream, calls the server method, and
 * then opens the result stream to write any return value. Failures while reading become
 * UnmarshalException, and failures while writing become MarshalException.
 */
package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/** RMI skeleton for hp.obam.app.GroupCBServer **/

public final class GroupCBServer_Skel implements Skeleton {

    /**
     * The position in this table is the operation number, so entry i must match case i in dispatch
     * and the index the stub passes to newCall. Reordering the entries on only one side would
     * route calls to the wrong method.
     */
    private static final Operation[] operations = { 
	new Operation("byte CBSendData(int, int, byte[][])[][]"),
	new Operation("int backCallback(int)"),
	new Operation("void create(hp.obam.network.CBServerPackage.Info)"),
	new Operation("void destroyProxy(int)"),
	new Operation("int entryCallback(int)"),
	new Operation("int nextCallback(int)")
    };
    
    /**
     * This must equal the stub's interfaceHash, because dispatch rejects any call that carries a
     * different value.
     */
    private static final long interfaceHash = 8942571078244089646L;

    public Operation[] getOperations() {
	// Hands out a copy so callers cannot reorder the shared table that operation numbers index
	// into.
	return (Operation[]) operations.clone();
    }

    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// The hash is checked before any stream is touched, so a mismatched client never gets its
	// arguments read.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");

	// obj must be a GroupCBServer, or this cast throws ClassCastException before any case runs.
	GroupCBServer server = (GroupCBServer) obj;
	switch (opnum) {
	case 0: {  // CBSendData(int, int, byte [][])
	    int $param_int_1;
	    int $param_int_2;
	    byte [][] $param_arrayOf_byte_3;
	    try {
		ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();
		$param_int_2 = in.readInt();
		// The byte[][] arrives as a serialized object, so unlike the int-only cases this read can
		// also raise ClassNotFoundException.
		$param_arrayOf_byte_3 = (byte [][]) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		// Runs in finally, so the input stream is released even when unmarshalling fails, and
		// always before the server method runs.
		call.releaseInputStream();
	    }
	    // Exceptions thrown by the server method are not caught here and leave dispatch unchanged.
	    byte [][]result = 
		server.CBSendData($param_int_1, $param_int_2, $param_arrayOf_byte_3);
	    try {
		// Passing true marks the reply as a normal return rather than an exception.
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    return;
	}
	
	case 1: {  // backCallback(int)
	    int $param_int_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		call.releaseInputStream();
	    }
	    int result = server.backCallback($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    return;
	}
	
	case 2: {  // create(hp.obam.network.CBServerPackage.Info)
	    Info info;
	    try {
		ObjectInput in = call.getInputStream();
		info    = (Info) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.create(info);
	    try {
		// Void methods still open the result stream, with nothing written, to signal that the call
		// succeeded.
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    return;
	}
	
	case 3: {  // destroyProxy(int)
	    int $param_int_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.destroyProxy($param_int_1);
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    return;
	}
	
	case 4: {  // entryCallback(int)
	    int $param_int_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		call.releaseInputStream();
	    }
	    int result = server.entryCallback($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    return;
	}
	
	case 5: {  // nextCallback(int)
	    int $param_int_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		call.releaseInputStream();
	    }
	    int result = server.nextCallback($param_int_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    return;
	}
	
	default:
	    // Any operation number outside 0 to 5 ends here.
	    throw new UnmarshalException("invalid method number");
	}
    }
}
