/*
 * Client-side stub for the same interface. Each method opens a call with its operation number and
 * the shared hash, writes its arguments in the order the skeleton reads them, and then invokes the
 * call. CBSendData also reads back a byte[][] result before releasing the call. RuntimeException,
 * RemoteException and CBException reach the caller unchanged, and any other checked exception is
 * wrapped in UnexpectedException.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.ExtensionViewCB;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;

public final class ExtensionViewCBServer_Stub extends java.rmi.server.RemoteStub implements ExtensionViewCB, Remote {
    private static final java.rmi.server.Operation[] operations = {
        new java.rmi.server.Operation("byte CBSendData(int, int, byte[][])[][]"),
        new java.rmi.server.Operation("void create(hp.obam.network.CBServerPackage.Info)"),
        new java.rmi.server.Operation("void destroyProxy(int)")
    };
    
    private static final long interfaceHash = 2562901458598796475L;

    public ExtensionViewCBServer_Stub() {
	super();
    }

    /**
     * Every remote method sends its call through this ref.
     */
    public ExtensionViewCBServer_Stub(final RemoteRef ref)  {
	super(ref);
    }
   
    @SuppressWarnings("unchecked")
    public byte[][] CBSendData(final int handle, final int eventType, final byte[][] data)
	throws CBException, RemoteException
    {
	try {
	    // Operation 0 selects case 0 in the skeleton, which reads the handle, eventType and data
	    // written below.
	    final RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
            final java.io.ObjectOutput out = call.getOutputStream();
            out.writeInt(handle);
            out.writeInt(eventType);
            out.writeObject(data);
	    } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    // The result can only be read after invoke has returned.
	    ref.invoke(call);
	    try {
            // A reply that is not a byte[][] causes a ClassCastException, which the
            // RuntimeException clause rethrows as is.
            final byte[][] result = (byte[][]) call.getInputStream().readObject();
            return result;
	    } catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
            // In a finally block, so the call is released whether or not reading the result
            // succeeds.
            ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (CBException e) {
	    throw e;
	} catch (Exception e) {
	    // Only checked exceptions outside the declared set reach this clause; an IOException
	    // thrown by newCall or invoke, for example, is wrapped here.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void create(final Info info)
	throws CBException, RemoteException
    {
	try {
	    final RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
            final java.io.ObjectOutput out = call.getOutputStream();
            out.writeObject(info);
	    } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling arguments", e);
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
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void destroyProxy(final int handle)
	throws CBException, RemoteException
    {
	try {
	    final RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    try {
            final java.io.ObjectOutput out = call.getOutputStream();
            // Only the int is written, matching the skeleton's single readInt for operation 2.
            out.writeInt(handle);
	    } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling arguments", e);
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
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
}
