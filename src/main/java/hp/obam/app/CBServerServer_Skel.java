/*
 * Server-side RMI skeleton for CBServerServer. dispatch checks the interface hash, reads the
 * arguments for the numbered operation, calls the matching method on the target and then opens the
 * result stream, writing the result if there is one. Operation numbers are positions in the
 * operations table and must match the stub's numbering. Failures while reading become
 * UnmarshalException and failures while writing become MarshalException.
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

public final class CBServerServer_Skel implements Skeleton {
	/**
	 * Must equal the stub's hash; dispatch compares the incoming hash against this same literal.
	 */
	private static final long interfaceHash = 2562901458598796475L;

	/**
	 * The index in this array is the opnum that dispatch switches on: 0 is CBSendData, 1 is
	 * create, 2 is destroyProxy.
	 */
	private static final Operation operations[] = {
			new Operation("byte CBSendData(int, int, byte[][])[][]"),
			new Operation("void create(hp.obam.network.CBServerPackage.Info)"),
			new Operation("void destroyProxy(int)") };

	public Operation[] getOperations() {
		// Returns a copy, so callers cannot change the shared table.
		return (Operation[]) operations.clone();
	}

	public void dispatch(Remote remote, RemoteCall remotecall, int opnum,
			long l) throws Exception {
		// A different hash means the caller was built against another interface, so the call is
		// refused before any argument is read.
		if (l != 2562901458598796475L)
			throw new SkeletonMismatchException("interface hash mismatch");
		CBServerServer cbserverserver = (CBServerServer) remote;
		switch (opnum) {
		case 0:
			int handle;
			int eventType;
			byte data[][];
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				handle = objectinput.readInt();
				eventType = objectinput.readInt();
				// Arguments are read in the order the stub writes them: handle, event type, then
				// the array as one object.
				data = (byte[][]) objectinput.readObject();
			} catch (IOException ioexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioexception);
			} catch (ClassNotFoundException classnotfoundexception) {
				throw new UnmarshalException("error unmarshalling arguments",
						classnotfoundexception);
			} finally {
				// The input stream is released before the target method runs, whether or not
				// reading succeeded.
				remotecall.releaseInputStream();
			}
			// A CBException thrown by the target is not caught here and propagates out of
			// dispatch.
			byte[][] result = cbserverserver.CBSendData(handle, eventType, data);
			try {
				// true marks a normal return.
				ObjectOutput objectoutput = remotecall.getResultStream(true);
				objectoutput.writeObject(result);
			} catch (IOException ioexception1) {
				throw new MarshalException("error marshalling return",
						ioexception1);
			}
			break;

		case 1:
			Info info;
			try {
				ObjectInput objectinput1 = remotecall.getInputStream();
				info = (Info) objectinput1.readObject();
			} catch (IOException ioexception2) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioexception2);
			} catch (ClassNotFoundException classnotfoundexception1) {
				throw new UnmarshalException("error unmarshalling arguments",
						classnotfoundexception1);
			} finally {
				remotecall.releaseInputStream();
			}
			cbserverserver.create(info);
			try {
				// The result stream is opened even though create returns nothing, so the caller
				// still gets a reply.
				remotecall.getResultStream(true);
			} catch (IOException ioexception3) {
				throw new MarshalException("error marshalling return",
						ioexception3);
			}
			break;

		case 2:
			int proxyHandle;
			try {
				ObjectInput objectinput2 = remotecall.getInputStream();
				proxyHandle = objectinput2.readInt();
			} catch (IOException ioexception4) {
				throw new UnmarshalException("error unmarshalling arguments",
						ioexception4);
			} finally {
				remotecall.releaseInputStream();
			}
			cbserverserver.destroyProxy(proxyHandle);
			try {
				remotecall.getResultStream(true);
			} catch (IOException ioexception5) {
				throw new MarshalException("error marshalling return",
						ioexception5);
			}
			break;

		default:
			// Any opnum other than 0, 1 or 2 is rejected.
			throw new UnmarshalException("invalid method number");
		}
	}

}
