/*
 * Client-side proxy that turns each AppContextCB call into an RMI call on the remote reference
 * inherited from RemoteStub. Every method opens a call with its index into the operations table
 * and the shared interface hash. It then writes its arguments in declaration order, invokes, reads
 * any return value, and finally passes the call to done. The catch chain lets runtime exceptions,
 * remote exceptions and the method's declared application exception pass through unchanged. Any
 * other checked exception is wrapped in UnexpectedException.
 */
package hp.obam.app;

import hp.obam.network.AppContextCB;
import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.ExceptionContainer;

import java.io.DataInput;
import java.io.DataOutput;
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

public final class AppContextCBServer_Stub
extends RemoteStub
implements AppContextCB, Remote
{
    /**
     * Positions in this table are the opnums passed to newCall below and must match the skeleton's
     * table entry for entry.
     */
    private static final Operation[] operations = {
	    new Operation("byte CBSendData(int, int, byte[][])[][]"),
	    new Operation("void create(hp.obam.network.CBServerPackage.Info)"),
	    new Operation("void destroyProxy(int)"),
	    new Operation("java.lang.String findFile(java.lang.String, java.lang.String)"),
	    new Operation("java.lang.String findHelpFile(int, java.lang.String)"),
	    new Operation("java.lang.String findIconFile(int, java.lang.String, int, java.lang.String)"),
	    new Operation("long getDebugMask()"),
	    new Operation("boolean ping()"),
	    new Operation("void saveUserPreferences(int, byte[])"),
	    new Operation("void setDebugMask(long)"),
	    new Operation("void setTraceFile(java.lang.String)"),
	    new Operation("void stop(int, int)")
    };
    
    /**
     * Sent with every call; the skeleton throws SkeletonMismatchException when its own constant
     * differs.
     */
    private static final long interfaceHash = 4693561607566121208L;
    
    public AppContextCBServer_Stub() {
	super();
    }
    
    /**
     * The RemoteRef supplied here is the ref field used by every method to create and run calls.
     */
    public AppContextCBServer_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public byte[][] CBSendData(int var_handle, int var_msgID, byte[][] var_data)
	throws CBException, RemoteException
    {
	// The outer try classifies every failure, including those raised by the server, which
	// ref.invoke rethrows on this side.
	try {
	    // begin invoking remote method
	    RemoteCall call = ref.newCall(this,
					  operations,
					  0,
					  interfaceHash);
	    try {
		// begin marshalling arguments
		ObjectOutput out = call.getOutputStream();
		// Write order handle, msgID, data is the order the skeleton reads; the two int values go
		// as primitives and the array as one serialized object.
		out.writeInt(var_handle);
		out.writeInt(var_msgID);
		out.writeObject(var_data);
	    } catch (java.io.IOException e) {
		// A local failure while writing arguments is reported as MarshalException before any
		// request is sent.
		throw new MarshalException("error marshalling arguments", e);
	    }
	    
	    // Sends the request and waits; an exception thrown by the server method is rethrown from
	    // here and reaches the catch chain below.
	    ref.invoke(call);
	    
	    // begin unmarshalling return
	    byte[][] result;
	    try {
		ObjectInput in = call.getInputStream();
		// The return arrives as a serialized object and is cast back to byte[][]; a null result
		// from the server comes back as null.
		result = (byte[][]) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// done runs in finally so the call is released even if reading the return fails.
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (CBException e) {
	    throw e;
	} catch (Exception e) {
	    // Any remaining checked exception is not declared by this method, so it is wrapped to
	    // satisfy the signature while keeping the cause.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void create(Info var_info)
	throws CBException, RemoteException
    {
	try {
	    // begin invoking remote method
	    RemoteCall call = ref.newCall(this,
					  operations,
					  1,
					  interfaceHash);
	    try {
		// begin marshalling arguments
		ObjectOutput out = call.getOutputStream();
		out.writeObject(var_info);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    
	    ref.invoke(call);
	    
	    // Void methods read no return value and go straight to done after invoke.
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
    
    public void destroyProxy(int var_handle)
	throws CBException, RemoteException
    {
	try {
	    // begin invoking remote method
	    RemoteCall call = ref.newCall(this,
					  operations,
					  2,
					  interfaceHash);
	    try {
		// begin marshalling arguments
		ObjectOutput out = call.getOutputStream();
		out.writeInt(var_handle);
	    } catch (java.io.IOException e) {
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
    
    public String findFile(String var_directory, String var_filename)
	throws ExceptionContainer, RemoteException
    {
	try {
	    // begin invoking remote method
	    RemoteCall call = ref.newCall(this,
					  operations,
					  3,
					  interfaceHash);
	    try {
		// begin marshalling arguments
		ObjectOutput out = call.getOutputStream();
		// Two string objects are written, directory first, matching the skeleton's read order.
		out.writeObject(var_directory);
		out.writeObject(var_filename);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    
	    ref.invoke(call);
	    
	    // begin unmarshalling return
	    String result;
	    try {
		ObjectInput in = call.getInputStream();
		result = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ExceptionContainer e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public String findHelpFile(int var_filetype, String var_name)
	throws ExceptionContainer, RemoteException
    {
	try {
	    // begin invoking remote method
	    RemoteCall call = ref.newCall(this,
					  operations,
					  4,
					  interfaceHash);
	    try {
		// begin marshalling arguments
		ObjectOutput out = call.getOutputStream();
		out.writeInt(var_filetype);
		out.writeObject(var_name);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    
	    ref.invoke(call);
	    
	    // begin unmarshalling return
	    String result;
	    try {
		ObjectInput in = call.getInputStream();
		result = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ExceptionContainer e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public String findIconFile(int var_filetype, String var_name, int var_width, String var_textcolor)
	throws ExceptionContainer, RemoteException
    {
	try {
	    // begin invoking remote method
	    RemoteCall call = ref.newCall(this,
					  operations,
					  5,
					  interfaceHash);
	    try {
		// begin marshalling arguments
		ObjectOutput out = call.getOutputStream();
		out.writeInt(var_filetype);
		// Primitives and strings alternate here exactly as the skeleton reads them back.
		out.writeObject(var_name);
		out.writeInt(var_width);
		out.writeObject(var_textcolor);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    
	    ref.invoke(call);
	    
	    // begin unmarshalling return
	    String result;
	    try {
		ObjectInput in = call.getInputStream();
		result = (String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ExceptionContainer e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public long getDebugMask()
	throws ExceptionContainer, RemoteException
    {
	try {
	    // begin invoking remote method
	    RemoteCall call = ref.newCall(this,
					  operations,
					  6,
					  interfaceHash);
	    // With no arguments to marshal, the call is invoked immediately after being created.
	    ref.invoke(call);
	    
	    // begin unmarshalling return
	    long result;
	    try {
		DataInput in = call.getInputStream();
		// The long is read raw, matching the skeleton's writeLong.
		result = in.readLong();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ExceptionContainer e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public boolean ping()
	throws RemoteException
    {
	try {
	    // begin invoking remote method
	    RemoteCall call = ref.newCall(this,
					  operations,
					  7,
					  interfaceHash);
	    ref.invoke(call);
	    
	    // begin unmarshalling return
	    boolean result;
	    try {
		DataInput in = call.getInputStream();
		result = in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    // ping declares no application exception, so only runtime and remote exceptions pass
	    // through; all others are wrapped.
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void saveUserPreferences(int var_nCount, byte[] var_bytePrefs)
	throws ExceptionContainer, RemoteException
    {
	try {
	    // begin invoking remote method
	    RemoteCall call = ref.newCall(this,
					  operations,
					  8,
					  interfaceHash);
	    try {
		// begin marshalling arguments
		ObjectOutput out = call.getOutputStream();
		// The count is sent as its own int ahead of the array and is not derived from the array's
		// length.
		out.writeInt(var_nCount);
		out.writeObject(var_bytePrefs);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    
	    ref.invoke(call);
	    
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ExceptionContainer e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void setDebugMask(long var_mask)
	throws ExceptionContainer, RemoteException
    {
	try {
	    // begin invoking remote method
	    RemoteCall call = ref.newCall(this,
					  operations,
					  9,
					  interfaceHash);
	    try {
		// begin marshalling arguments
		DataOutput out = call.getOutputStream();
		// A DataOutput view is enough because only a primitive long is written.
		out.writeLong(var_mask);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    
	    ref.invoke(call);
	    
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ExceptionContainer e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void setTraceFile(String var_file)
	throws ExceptionContainer, RemoteException
    {
	try {
	    // begin invoking remote method
	    RemoteCall call = ref.newCall(this,
					  operations,
					  10,
					  interfaceHash);
	    try {
		// begin marshalling arguments
		ObjectOutput out = call.getOutputStream();
		out.writeObject(var_file);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    
	    ref.invoke(call);
	    
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ExceptionContainer e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void stop(int var_event, int var_tag)
	throws CBException, RemoteException
    {
	try {
	    // begin invoking remote method
	    RemoteCall call = ref.newCall(this,
					  operations,
					  11,
					  interfaceHash);
	    try {
		// begin marshalling arguments
		DataOutput out = call.getOutputStream();
		// The first int is written before the second, which is the order the skeleton reads into
		// var_event and var_tag.
		out.writeInt(var_event);
		out.writeInt(var_tag);
	    } catch (java.io.IOException e) {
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
}
