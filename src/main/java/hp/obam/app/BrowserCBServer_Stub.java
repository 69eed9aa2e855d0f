/*
 * Client-side RMI stub for the BrowserCB interface. Each method forwards one call to a remote
 * object through the inherited RemoteRef field ref and returns what comes back. Every method
 * follows the same steps: open a call with newCall, giving its index into the operations table and
 * the interface hash; write the arguments in parameter order; invoke; read the return value if
 * there is one; then release the call with done. The index passed to newCall must stay aligned
 * with the order of the operations array. RuntimeException, RemoteException and CBException leave
 * each method unchanged, and any other exception is wrapped in UnexpectedException.
 */
package hp.obam.app;

import hp.obam.network.BrowserCB;
import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;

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

public final class BrowserCBServer_Stub extends RemoteStub
    implements BrowserCB, Remote
{

    /**
     * The no-argument form leaves ref unset. RMI uses it when a stub is deserialized, and
     * RemoteObject then reads the reference from the stream.
     */
    public BrowserCBServer_Stub()
    {
    }

    /**
     * Every method below sends its calls through the reference given here, which is held in the
     * inherited field ref.
     */
    public BrowserCBServer_Stub(RemoteRef remoteRef)
    {
        super(remoteRef);
    }

    /**
     * Sends handle and operation as ints, then the two-dimensional byte array as one serialized
     * object. The reply comes back the same way and is cast to byte[][], so a null array travels
     * as null.
     */
    public byte[][] CBSendData(int handle, int operation, byte[][] value)
        throws CBException, RemoteException
    {
        try
        {
            // Index 0 picks the CBSendData entry of operations. The long literal equals
            // interfaceHash and must match the hash the receiving side expects.
            RemoteCall call = ref.newCall(this, operations, 0, -2462960847563567648L);
            try
            {
                ObjectOutput output = call.getOutputStream();
                output.writeInt(handle);
                output.writeInt(operation);
                output.writeObject(value);
            }
            catch(IOException e)
            {
                // MarshalException is itself a RemoteException, so the RemoteException catch below
                // passes it through unwrapped.
                throw new MarshalException("error marshalling arguments", e);
            }
            // invoke sends the arguments and waits for the reply. An exception thrown by the
            // remote method is rethrown from here and goes straight to the catches below, skipping
            // the read.
            ref.invoke(call);
            byte[][] result;
            try
            {
                ObjectInput input = call.getInputStream();
                // readObject can also throw ClassNotFoundException when the reply names a class
                // this side cannot load, and both kinds of failure become UnmarshalException.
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
                // done sits in finally, so the call is released whether the reply was read or
                // unmarshalling failed.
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
            // Only checked exceptions that the interface does not declare reach this clause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void create(Info info)
        throws CBException, RemoteException
    {
        try
        {
            // Index 1 selects the create entry. The Info argument goes out as one serialized
            // object, and nothing is returned.
            RemoteCall call = ref.newCall(this, operations, 1, -2462960847563567648L);
            try
            {
                ObjectOutput output = call.getOutputStream();
                output.writeObject(info);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            // With no reply to read, done follows invoke straight away.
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

    public void destroyProxy(int handle)
        throws CBException, RemoteException
    {
        try
        {
            RemoteCall call = ref.newCall(this, operations, 2, -2462960847563567648L);
            try
            {
                // DataOutput is enough because only an int is written; it is the same stream that
                // the object-writing methods use.
                DataOutput output = call.getOutputStream();
                output.writeInt(handle);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            // Only the handle is sent.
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

    public boolean entryCallback(int handle, int entryCode)
        throws CBException, RemoteException
    {
        try
        {
            // The reply is a single boolean read with readBoolean. exitCallback, menuItemCallback
            // and subareaEntryCallback work the same way with indices 4, 5 and 6.
            RemoteCall call = ref.newCall(this, operations, 3, -2462960847563567648L);
            try
            {
                DataOutput output = call.getOutputStream();
                output.writeInt(handle);
                output.writeInt(entryCode);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            boolean result;
            try
            {
                DataInput input = call.getInputStream();
                result = input.readBoolean();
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
        catch(CBException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public boolean exitCallback(int handle, int exitCode)
        throws CBException, RemoteException
    {
        try
        {
            RemoteCall call = ref.newCall(this, operations, 4, -2462960847563567648L);
            try
            {
                DataOutput output = call.getOutputStream();
                output.writeInt(handle);
                output.writeInt(exitCode);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            boolean result;
            try
            {
                DataInput input = call.getInputStream();
                result = input.readBoolean();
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
        catch(CBException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public boolean menuItemCallback(int handle, int callbackID)
        throws CBException, RemoteException
    {
        try
        {
            RemoteCall call = ref.newCall(this, operations, 5, -2462960847563567648L);
            try
            {
                DataOutput output = call.getOutputStream();
                output.writeInt(handle);
                output.writeInt(callbackID);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            boolean result;
            try
            {
                DataInput input = call.getInputStream();
                result = input.readBoolean();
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
        catch(CBException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public boolean subareaEntryCallback(int handle, int subareaIndex)
        throws CBException, RemoteException
    {
        try
        {
            RemoteCall call = ref.newCall(this, operations, 6, -2462960847563567648L);
            try
            {
                DataOutput output = call.getOutputStream();
                output.writeInt(handle);
                output.writeInt(subareaIndex);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            boolean result;
            try
            {
                DataInput input = call.getInputStream();
                result = input.readBoolean();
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
        catch(CBException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String subareaHelpSelectCallback(int handle, int subareaIndex, String helpMode)
        throws CBException, RemoteException
    {
        try
        {
            RemoteCall call = ref.newCall(this, operations, 7, -2462960847563567648L);
            try
            {
                // Two ints and a String go out in parameter order. The String travels as a
                // serialized object, so ObjectOutput is needed here and ObjectInput for the reply.
                ObjectOutput output = call.getOutputStream();
                output.writeInt(handle);
                output.writeInt(subareaIndex);
                output.writeObject(helpMode);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            String result;
            try
            {
                ObjectInput input = call.getInputStream();
                // A null String sent back by the remote side arrives as null.
                result = (String)input.readObject();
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
        catch(CBException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void subareaSelectCallback(int handle, int subareaIndex)
        throws CBException, RemoteException
    {
        try
        {
            // Sends the same two ints as subareaEntryCallback, but under index 8 and with no reply
            // value.
            RemoteCall call = ref.newCall(this, operations, 8, -2462960847563567648L);
            try
            {
                DataOutput output = call.getOutputStream();
                output.writeInt(handle);
                output.writeInt(subareaIndex);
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

    /**
     * Signatures of the nine remote methods, indexed 0 to 8 in the order that the newCall calls
     * above use. Reordering them would send a call under another method's index.
     */
    private static final Operation operations[] = {
        new Operation("byte CBSendData(int, int, byte[][])[][]"),
        new Operation("void create(hp.obam.network.CBServerPackage.Info)"),
        new Operation("void destroyProxy(int)"),
        new Operation("boolean entryCallback(int, int)"),
        new Operation("boolean exitCallback(int, int)"),
        new Operation("boolean menuItemCallback(int, int)"),
        new Operation("boolean subareaEntryCallback(int, int)"),
        new Operation("java.lang.String subareaHelpSelectCallback(int, int, java.lang.String)"),
        new Operation("void subareaSelectCallback(int, int)")
    };
    /**
     * Equals the literal passed to each newCall above.
     */
    private static final long interfaceHash = -2462960847563567648L;

}
