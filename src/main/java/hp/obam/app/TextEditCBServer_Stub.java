/*
 * Client-side proxy for TextEditCB using the same four-entry operation table and hash as
 * TextEditCBServer_Skel, so operation n here is case n there. Each method writes its arguments in
 * parameter order, invokes through ref, reads any return and releases the call. Runtime
 * exceptions, remote exceptions and the method's declared exception pass through. Argument and
 * return stream errors become MarshalException and UnmarshalException, and other checked
 * exceptions are wrapped in UnexpectedException.
 */
package hp.obam.app;

public final class TextEditCBServer_Stub
    extends java.rmi.server.RemoteStub
    implements hp.obam.network.TextEditCB, java.rmi.Remote
{
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("byte CBSendData(int, int, byte[][])[][]"),
	new java.rmi.server.Operation("int callback(int, java.lang.String)"),
	new java.rmi.server.Operation("void create(hp.obam.network.CBServerPackage.Info)"),
	new java.rmi.server.Operation("void destroyProxy(int)")
    };
    
    /**
     * Must equal the skeleton's interfaceHash, or dispatch throws SkeletonMismatchException on
     * every call.
     */
    private static final long interfaceHash = 5537051698291307737L;

    public TextEditCBServer_Stub() {
	super();
    }
    public TextEditCBServer_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }
    /**
     * Operation 0. The skeleton reads objHandle, fcnId and then data, matching this write order.
     */
    public byte[][] CBSendData(int objHandle, int fcnId, byte[][] data)
	throws hp.obam.network.CBException, java.rmi.RemoteException
    {
	try {
	    java.rmi.server.RemoteCall $call = ref.newCall((java.rmi.server.RemoteObject)this, operations, 0, interfaceHash);
	    try {
		java.io.ObjectOutput $out = $call.getOutputStream();
		$out.writeInt(objHandle);
		$out.writeInt(fcnId);
		$out.writeObject(data);
	    } catch (java.io.IOException $e) {
		throw new java.rmi.MarshalException("error marshalling arguments", $e);
	    }
	    ref.invoke($call);
	    try {
		java.io.ObjectInput $in = $call.getInputStream();
		return (byte[][]) $in.readObject();
	    } catch (java.io.IOException $e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
	    } catch (java.lang.ClassNotFoundException $e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
	    } finally {
		// Placed in finally, so the call is released once invoke returns whether or not reading
		// the reply succeeds.
		ref.done($call);
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (hp.obam.network.CBException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }

    /**
     * Unlike the other three methods, this one passes ExceptionContainer through instead of
     * CBException, matching what TextEditCBImpl.callback throws. A failing proxy callback
     * therefore reaches the caller as an ExceptionContainer holding the serialized cause.
     */
    public int callback(int handle, java.lang.String text)
	throws hp.obam.network.ExceptionContainer, java.rmi.RemoteException
    {
	try {
	    java.rmi.server.RemoteCall $call = ref.newCall((java.rmi.server.RemoteObject)this, operations, 1, interfaceHash);
	    try {
		java.io.ObjectOutput $out = $call.getOutputStream();
		$out.writeInt(handle);
		$out.writeObject(text);
	    } catch (java.io.IOException $e) {
		throw new java.rmi.MarshalException("error marshalling arguments", $e);
	    }
	    ref.invoke($call);
	    try {
		java.io.ObjectInput $in = $call.getInputStream();
		// Read as a raw int to match the skeleton's writeInt.
		return $in.readInt();
	    } catch (java.io.IOException $e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", $e);
	    } finally {
		ref.done($call);
	    }
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (hp.obam.network.ExceptionContainer $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }

    /**
     * create and destroyProxy read no reply, so done is called straight after invoke.
     */
    public void create(hp.obam.network.CBServerPackage.Info info)
	throws hp.obam.network.CBException, java.rmi.RemoteException
    {
	try {
	    java.rmi.server.RemoteCall $call = ref.newCall((java.rmi.server.RemoteObject)this, operations, 2, interfaceHash);
	    try {
		java.io.ObjectOutput $out = $call.getOutputStream();
		$out.writeObject(info);
	    } catch (java.io.IOException $e) {
		throw new java.rmi.MarshalException("error marshalling arguments", $e);
	    }
	    ref.invoke($call);
	    ref.done($call);
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (hp.obam.network.CBException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }

    public void destroyProxy(int handle)
	throws hp.obam.network.CBException, java.rmi.RemoteException
    {
	try {
	    java.rmi.server.RemoteCall $call = ref.newCall((java.rmi.server.RemoteObject)this, operations, 3, interfaceHash);
	    try {
		java.io.ObjectOutput $out = $call.getOutputStream();
		$out.writeInt(handle);
	    } catch (java.io.IOException $e) {
		throw new java.rmi.MarshalException("error marshalling arguments", $e);
	    }
	    ref.invoke($call);
	    ref.done($call);
	} catch (RuntimeException $e) {
	    throw $e;
	} catch (java.rmi.RemoteException $e) {
	    throw $e;
	} catch (hp.obam.network.CBException $e) {
	    throw $e;
	} catch (Exception $e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
	}
    }
}
