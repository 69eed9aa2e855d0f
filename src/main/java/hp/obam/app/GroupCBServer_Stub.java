/*
 * Client-side proxy for GroupCB that forwards each method to a remote GroupCBServer over its
 * RemoteRef. Each method opens a call with newCall, passing its operation index and interfaceHash,
 * then writes the arguments in the order the skeleton reads them. It then runs invoke and, for
 * non-void methods, reads the reply before calling done. RuntimeException, RemoteException and
 * CBException pass through to the caller unchanged. Any other checked exception is wrapped in
 * UnexpectedException, because the methods declare only CBException and RemoteException.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.GroupCB;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/** RMI stub for hp.obam.app.GroupCBServer **/

public final class GroupCBServer_Stub
    extends RemoteStub
    implements GroupCB, Remote
{

    /**
     * The indices 0 to 5 passed to newCall below refer to this order, which must match the
     * skeleton's case numbers.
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
     * The server skeleton compares this value with its own and refuses the call when they differ.
     */
    private static final long interfaceHash = 8942571078244089646L;

    public GroupCBServer_Stub() {
    }

    public GroupCBServer_Stub(RemoteRef ref) {
	super(ref);
    }

    public byte [][] CBSendData(int $param_int_1, int $param_int_2, byte [][] $param_arrayOf_byte_3)
	throws CBException, RemoteException
    {
	try {
	    // Index 0 selects CBSendData in both this table and the skeleton's switch.
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeInt($param_int_1);
		out.writeInt($param_int_2);
		// The array is sent as a serialized object, so the reply likewise needs a cast and may
		// raise ClassNotFoundException.
		out.writeObject($param_arrayOf_byte_3);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // Sends the call and waits for the reply, so any failure on the server surfaces from this
	    // call.
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return (byte [][]) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// Runs in finally, so the call is released even when reading or casting the reply fails.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    // MarshalException and UnmarshalException are RemoteExceptions, so the ones thrown above
	    // are rethrown by the next clause, not wrapped.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (CBException e) {
	    throw e;
	} catch (Exception e) {
	    // Wraps any other checked exception, which cannot be rethrown as it is because the method
	    // declares only CBException and RemoteException.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public int backCallback(int $param_int_1)
	throws CBException, RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeInt($param_int_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		// Reads the int that the skeleton wrote with writeInt for operation 1.
		return in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (CBException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public void create(Info $param_Info_1)
	throws CBException, RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_Info_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    // A void method has no reply to read, so the call is released right after invoke.
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (CBException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public void destroyProxy(int $param_int_1)
	throws CBException, RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeInt($param_int_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (CBException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public int entryCallback(int $param_int_1)
	throws CBException, RemoteException
    {
	try {
	    // Index 4 selects entryCallback on the server.
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeInt($param_int_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (CBException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public int nextCallback(int $param_int_1)
	throws CBException, RemoteException
    {
	try {
	    // Index 5 selects nextCallback on the server.
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeInt($param_int_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		return in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (CBException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
