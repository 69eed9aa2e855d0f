/*
 * Client-side Java RMI proxy for the SelectionListCB interface. Each method opens a call through
 * the inherited RemoteRef with its operation number and the interface hash, writes its arguments
 * in the order the skeleton reads them, invokes the call, then reads any result and releases the
 * call with done. RuntimeException, RemoteException and each method's declared application
 * exception, CBException or ExceptionContainer, are rethrown unchanged; any other checked
 * exception is wrapped in UnexpectedException.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.SelectionListCB;

import java.io.DataInput;
import java.io.DataOutput;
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

public final class SelectionListCBServer_Stub extends RemoteStub
    implements SelectionListCB, Remote
{

    public SelectionListCBServer_Stub()
    {
    }

    /**
     * Binds the stub to remoteRef, which carries every call to the server.
     */
    public SelectionListCBServer_Stub(RemoteRef remoteRef)
    {
        super(remoteRef);
    }

    public byte[][] CBSendData(int handle, int operation, byte[][] value)
        throws CBException, RemoteException
    {
        try
        {
            // Operation 0 with the shared interface hash; the skeleton refuses a call whose hash
            // differs from its own.
            RemoteCall call = ref.newCall(this, operations, 0, -7856346710670368308L);
            try
            {
                // handle and operation go as primitive ints and value as a serialized object, the
                // order the skeleton's case 0 reads them.
                ObjectOutput output = call.getOutputStream();
                output.writeInt(handle);
                output.writeInt(operation);
                output.writeObject(value);
            }
            catch(IOException e)
            {
                // A failure while writing arguments surfaces as MarshalException before invoke is
                // called.
                throw new MarshalException("error marshalling arguments", e);
            }
            // Sends the call and waits for the answer; an exception thrown on the server side is
            // rethrown here.
            ref.invoke(call);
            byte[][] result;
            try
            {
                ObjectInput input = call.getInputStream();
                result = (byte[][])input.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally
            {
                // done runs in finally so the call is released even when reading the result fails.
                ref.done(call);
            }
            return result;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(CBException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            // Only undeclared checked exceptions reach here, since the catches above take runtime,
            // remote and declared ones first.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public int callback(int handle, String name)
        throws ExceptionContainer, RemoteException
    {
        try
        {
            // Operation 1; the int result is read through DataInput because it was written as a
            // primitive, so no ClassNotFoundException can occur.
            RemoteCall call = ref.newCall(this, operations, 1, -7856346710670368308L);
            try
            {
                ObjectOutput output = call.getOutputStream();
                // Same order as the skeleton's case 1: the int handle, then name as an object,
                // which may be null.
                output.writeInt(handle);
                output.writeObject(name);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            int result;
            try
            {
                DataInput input = call.getInputStream();
                result = input.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally
            {
                ref.done(call);
            }
            return result;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(ExceptionContainer e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void create(Info info)
        throws CBException, RemoteException
    {
        try
        {
            RemoteCall call = ref.newCall(this, operations, 2, -7856346710670368308L);
            try
            {
                ObjectOutput output = call.getOutputStream();
                output.writeObject(info);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            // Void operation: done follows invoke directly, with no result to read.
            ref.done(call);
            return;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(CBException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public int dbclickCB(int handle, String name)
        throws ExceptionContainer, RemoteException
    {
        try
        {
            // Operation 3, laid out exactly like callback.
            RemoteCall call = ref.newCall(this, operations, 3, -7856346710670368308L);
            try
            {
                ObjectOutput output = call.getOutputStream();
                output.writeInt(handle);
                output.writeObject(name);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            int result;
            try
            {
                DataInput input = call.getInputStream();
                result = input.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally
            {
                ref.done(call);
            }
            return result;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(ExceptionContainer e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void destroyProxy(int handle)
        throws CBException, RemoteException
    {
        try
        {
            RemoteCall call = ref.newCall(this, operations, 4, -7856346710670368308L);
            try
            {
                // Operation 4 sends only the handle, so a DataOutput view of the stream is enough.
                DataOutput output = call.getOutputStream();
                output.writeInt(handle);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            // Void operation like create: done follows invoke directly.
            ref.done(call);
            return;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(CBException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The order must mirror the skeleton's operations array, since an entry's position is the
     * opnum passed to newCall.
     */
    private static final Operation operations[] = {
        new Operation("byte CBSendData(int, int, byte[][])[][]"),
        new Operation("int callback(int, java.lang.String)"),
        new Operation("void create(hp.obam.network.CBServerPackage.Info)"),
        new Operation("int dbclickCB(int, java.lang.String)"),
        new Operation("void destroyProxy(int)")
    };
    private static final long interfaceHash = -7856346710670368308L;

}
