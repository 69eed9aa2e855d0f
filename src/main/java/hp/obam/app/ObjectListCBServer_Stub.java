/*
 * Client-side proxy for the ObjectListCB interface over Java RMI. Every method follows the same
 * steps: open a RemoteCall with its operation number and the interface hash, write the arguments,
 * invoke, read any result, and call done. Argument order and operation numbers must match the
 * server skeleton, which reads in the same sequence. Runtime exceptions, RemoteException and each
 * method's declared exception pass through unchanged. Any other checked exception is wrapped in
 * UnexpectedException.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.CBServerPackage.LevelInfo;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.ObjectListCB;
import hp.obam.network.ObjectListCBPackage.ObjectListData;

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

public final class ObjectListCBServer_Stub extends RemoteStub
    implements ObjectListCB, Remote
{

    /**
     * Leaves the inherited ref unset, so a stub built this way has no RemoteRef through which to
     * make calls.
     */
    public ObjectListCBServer_Stub()
    {
    }

    /**
     * The RemoteRef given here is the inherited ref field that every method below uses to create,
     * invoke and finish its call.
     */
    public ObjectListCBServer_Stub(RemoteRef remoteRef)
    {
        super(remoteRef);
    }

    public byte[][] CBSendData(int handle, int operation, byte[][] value)
        throws CBException, RemoteException
    {
        try
        {
            // Operation 0 selects operations[0]. The hash must equal the skeleton's literal, or
            // the server rejects the call with SkeletonMismatchException.
            RemoteCall call = ref.newCall(this, operations, 0, -1127351132638651222L);
            try
            {
                ObjectOutput output = call.getOutputStream();
                output.writeInt(handle);
                output.writeInt(operation);
                // Writes handle, then operation, then the payload; the skeleton reads them back in
                // exactly this order.
                output.writeObject(value);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            // invoke sends the call and waits for the reply. If the server method threw, invoke
            // throws that exception here, before any result is read.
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
                // done in finally releases the call even when reading or casting the result fails.
                ref.done(call);
            }
            return result;
        }
        catch(RuntimeException e)
        {
            // These catch blocks come before the catch-all for Exception, so unchecked, remote and
            // CBException failures keep their own types. Moving the catch-all above them would
            // wrap them all in UnexpectedException.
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
            // Only checked exceptions that the interface method does not declare reach this block,
            // for example one from ref.invoke.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void create(Info info)
        throws CBException, RemoteException
    {
        try
        {
            // Operation 1: create sends one Info object and expects no return value.
            RemoteCall call = ref.newCall(this, operations, 1, -1127351132638651222L);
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
            // No result is read for a void method, so done follows invoke directly instead of
            // being in a finally block.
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

    public void destroyProxy(int handle)
        throws CBException, RemoteException
    {
        try
        {
            RemoteCall call = ref.newCall(this, operations, 2, -1127351132638651222L);
            try
            {
                // Only an int is written, so the stream is used only through its DataOutput
                // methods.
                DataOutput output = call.getOutputStream();
                output.writeInt(handle);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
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

    public ObjectListData objectListCreateProxyInit(Info info, int type, String module, String node, int nodeid)
        throws ExceptionContainer, RemoteException
    {
        try
        {
            // Operation 3 carries the most arguments, and their order below must match the
            // skeleton's case 3.
            RemoteCall call = ref.newCall(this, operations, 3, -1127351132638651222L);
            try
            {
                ObjectOutput output = call.getOutputStream();
                output.writeObject(info);
                output.writeInt(type);
                output.writeObject(module);
                output.writeObject(node);
                // Order: info, type, module, node, nodeid. The two Strings go as objects, so null
                // values survive the trip.
                output.writeInt(nodeid);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ObjectListData result;
            try
            {
                ObjectInput input = call.getInputStream();
                // The cast assumes the server returned ObjectListData; any other type fails here
                // with ClassCastException, and the finally block still calls done.
                result = (ObjectListData)input.readObject();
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
            // Operations 3 to 5 declare ExceptionContainer instead of CBException, so that type
            // passes through here unwrapped.
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public int[] objectListFilterAndSort(int handle, LevelInfo info)
        throws ExceptionContainer, RemoteException
    {
        try
        {
            // Operation 4 sends a handle and a LevelInfo and gets an int[] back.
            RemoteCall call = ref.newCall(this, operations, 4, -1127351132638651222L);
            try
            {
                ObjectOutput output = call.getOutputStream();
                output.writeInt(handle);
                output.writeObject(info);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            int[] result;
            try
            {
                ObjectInput input = call.getInputStream();
                // The array comes back as one serialized object, and a null result stays null.
                result = (int[])input.readObject();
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

    public ObjectListData objectListInit(int handle, int type, String module, String node, int nodeid)
        throws ExceptionContainer, RemoteException
    {
        try
        {
            // Operation 5 differs from operation 3 only in sending an int handle where operation 3
            // sends an Info.
            RemoteCall call = ref.newCall(this, operations, 5, -1127351132638651222L);
            try
            {
                ObjectOutput output = call.getOutputStream();
                output.writeInt(handle);
                output.writeInt(type);
                output.writeObject(module);
                output.writeObject(node);
                output.writeInt(nodeid);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ObjectListData result;
            try
            {
                ObjectInput input = call.getInputStream();
                // The reply is cast to ObjectListData, matching the skeleton's writeObject of
                // objectListInit's result.
                result = (ObjectListData)input.readObject();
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

    /**
     * Same entries in the same order as the skeleton's array; each index is the opnum passed to
     * newCall.
     */
    private static final Operation operations[] = {
        new Operation("byte CBSendData(int, int, byte[][])[][]"),
        new Operation("void create(hp.obam.network.CBServerPackage.Info)"),
        new Operation("void destroyProxy(int)"),
        new Operation("hp.obam.network.ObjectListCBPackage.ObjectListData objectListCreateProxyInit(hp.obam.network.CBServerPackage.Info, int, java.lang.String, java.lang.String, int)"),
        new Operation("int objectListFilterAndSort(int, hp.obam.network.CBServerPackage.LevelInfo)[]"),
        new Operation("hp.obam.network.ObjectListCBPackage.ObjectListData objectListInit(int, int, java.lang.String, java.lang.String, int)")
    };
    /**
     * Holds the same value as the literal passed to every newCall above.
     */
    private static final long interfaceHash = -1127351132638651222L;

}
