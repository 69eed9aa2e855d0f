/*
 * Dispatches incoming RMI calls for TaskDialogCBServer through the java.rmi.server.Skeleton
 * protocol. dispatch checks the interface hash, picks a method by operation number, reads that
 * method's arguments from the call's input stream, invokes the server, and writes any return value
 * to the result stream. The operation number is the index into the operations table, which lists
 * the methods sorted by name, so the table and the switch cases must stay in the same order.
 */
package hp.obam.app;

public final class TaskDialogCBServer_Skel implements java.rmi.server.Skeleton {
    /**
     * Index i here is opnum i in dispatch: 0 CBSendData, 1 cancelCallback, 2 create, 3
     * destroyProxy, 4 entryCallback, 5 exit, 6 exitCallback, 7 okCallback.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("byte CBSendData(int, int, byte[][])[][]"),
	new java.rmi.server.Operation("int cancelCallback(int)"),
	new java.rmi.server.Operation("void create(hp.obam.network.CBServerPackage.Info)"),
	new java.rmi.server.Operation("void destroyProxy(int)"),
	new java.rmi.server.Operation("int entryCallback(int, java.lang.String, int, int)"),
	new java.rmi.server.Operation("void exit(int, int)"),
	new java.rmi.server.Operation("int exitCallback(int)"),
	new java.rmi.server.Operation("int okCallback(int)")
    };

    /**
     * Compared with the hash sent by the caller; any other value means the two sides disagree on
     * the interface, and the call is refused.
     */
    private static final long interfaceHash = 2595774143410943622L;

    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy so that callers cannot change the shared static table.
	return (java.rmi.server.Operation[]) operations.clone();
    }

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash) throws Exception {
	// A mismatch is rejected before any argument is read.
	if (hash != interfaceHash) {
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}

	TaskDialogCBServer server = (TaskDialogCBServer) obj;
	int result;
	switch (opnum) {
	case 0: 
	{
	    int $param_int_1;
	    int $param_int_2;
	    byte[][] $param_arrayOf_arrayOf_byte_3;
	    try {
		// Arguments are read in declaration order: ints with readInt, and arrays and objects with
		// readObject, which can also throw ClassNotFoundException.
		java.io.ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();
		$param_int_2 = in.readInt();
		$param_arrayOf_arrayOf_byte_3 = (byte[][]) in.readObject();

	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// The input stream is released whether or not reading succeeded, and before the server
		// method runs.
		call.releaseInputStream();
	    }
	    // Exceptions from the server method, such as CBException, are not caught here and
	    // propagate out of dispatch.
	    byte[][] $result = server.CBSendData($param_int_1, $param_int_2, $param_arrayOf_arrayOf_byte_3);
	    try {
		// Passing true marks a normal return; the result object is then written after it.
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 1: 
	{
	    int $param_int_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();

	    } catch (java.io.IOException e) {
		// Only IOException is caught here because readInt cannot throw ClassNotFoundException.
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    result = server.cancelCallback($param_int_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 2: 
	{
	    hp.obam.network.CBServerPackage.Info $param_Info_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_Info_1 = (hp.obam.network.CBServerPackage.Info) in.readObject();

	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.create($param_Info_1);
	    try {
		// A void method still opens the result stream, which tells the caller the call finished;
		// nothing is written to it.
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 3: 
	{
	    int $param_int_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();

	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.destroyProxy($param_int_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 4: 
	{
	    int $param_int_1;
	    java.lang.String $param_String_2;
	    int $param_int_3;
	    int $param_int_4;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();
		// The reads must follow entryCallback's parameter order: dialog handle, menu item name,
		// dispatcher handle, dispatcher component.
		$param_String_2 = (java.lang.String) in.readObject();
		$param_int_3 = in.readInt();
		$param_int_4 = in.readInt();

	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    result = server.entryCallback($param_int_1, $param_String_2, $param_int_3, $param_int_4);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 5: 
	{
	    int $param_int_1;
	    int $param_int_2;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();
		$param_int_2 = in.readInt();

	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.exit($param_int_1, $param_int_2);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 6: 
	{
	    int $param_int_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();

	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    result = server.exitCallback($param_int_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 7: 
	{
	    int $param_int_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();

	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    result = server.okCallback($param_int_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeInt(result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}

	default:
	    // Reached when opnum is outside 0..7.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
