/*
 * Client-side RMI stub for the callback server. Each method opens a call with its operation number
 * and the interface hash, writes its arguments, invokes the call on the remote reference, reads
 * any result and marks the call done. The catch blocks pass runtime, remote and CBException errors
 * through unchanged and wrap any other checked exception in UnexpectedException, since the
 * interface does not declare it.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServer;
import hp.obam.network.CBServerPackage.Info;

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

public final class CBServerServer_Stub extends RemoteStub implements CBServer,
		Remote {
	/**
	 * Same value as the skeleton's hash; a mismatch makes the server reject every call.
	 */
	private static final long interfaceHash = 2562901458598796475L;

	/**
	 * The array order fixes the operation numbers passed to newCall and must match the skeleton's
	 * table.
	 */
	private static final Operation operations[] = {
			new Operation("byte CBSendData(int, int, byte[][])[][]"),
			new Operation("void create(hp.obam.network.CBServerPackage.Info)"),
			new Operation("void destroyProxy(int)") };

	public CBServerServer_Stub() {
	}

	public CBServerServer_Stub(RemoteRef remoteref) {
		super(remoteref);
	}

	public byte[][] CBSendData(int handle, int eventType, byte data[][])
			throws CBException, RemoteException {
		try {
			// Opnum 0 selects CBSendData in the skeleton's dispatch.
			RemoteCall remotecall = ref.newCall(this, operations, 0,
					interfaceHash);
			try {
				ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeInt(handle);
				objectoutput.writeInt(eventType);
				// Written in the order the skeleton reads them: two ints, then the array as an
				// object.
				objectoutput.writeObject(data);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling arguments",
						ioexception);
			}
			ref.invoke(remotecall);
			byte result[][];
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				// A reply that is not a two-dimensional byte array fails the cast with
				// ClassCastException, which the outer catch rethrows unchanged as a
				// RuntimeException.
				result = (byte[][]) objectinput.readObject();
			} catch (IOException ioexception1) {
				throw new UnmarshalException("error unmarshalling return",
						ioexception1);
			} catch (ClassNotFoundException classnotfoundexception) {
				throw new UnmarshalException("error unmarshalling return",
						classnotfoundexception);
			} finally {
				// done runs whether or not the result could be read, so the call is always
				// finished.
				ref.done(remotecall);
			}
			return result;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (CBException CBException) {
			// A CBException raised by the server implementation reaches the caller as itself.
			throw CBException;
		} catch (Exception exception) {
			// Any other checked exception does not match this method's throws clause, so it is
			// wrapped.
			throw new UnexpectedException("undeclared checked exception",
					exception);
		}
	}

	public void create(Info info)
			throws CBException, RemoteException {
		try {
			// Opnum 1 selects create in the skeleton's dispatch.
			RemoteCall remotecall = ref.newCall(this, operations, 1,
					interfaceHash);
			try {
				ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeObject(info);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling arguments",
						ioexception);
			}
			ref.invoke(remotecall);
			// create returns nothing, so no result is read and done follows invoke directly.
			ref.done(remotecall);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (CBException CBException) {
			throw CBException;
		} catch (Exception exception) {
			throw new UnexpectedException("undeclared checked exception",
					exception);
		}
	}

	public void destroyProxy(int handle) throws CBException, RemoteException {
		try {
			// Opnum 2 selects destroyProxy in the skeleton's dispatch.
			RemoteCall remotecall = ref.newCall(this, operations, 2,
					interfaceHash);
			try {
				ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeInt(handle);
			} catch (IOException ioexception) {
				throw new MarshalException("error marshalling arguments",
						ioexception);
			}
			ref.invoke(remotecall);
			ref.done(remotecall);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (RemoteException remoteexception) {
			throw remoteexception;
		} catch (CBException CBException) {
			throw CBException;
		} catch (Exception exception) {
			throw new UnexpectedException("undeclared checked exception",
					exception);
		}
	}
}
