/*
 * Unpacks remote calls to a BrowserCBServer. dispatch checks the call's hash, picks the method by
 * opnum, reads the arguments in parameter order, releases the input stream, calls the server and
 * writes the result. Opnum is the index into operations, so the switch cases and that array must
 * stay in the same order. Errors while reading arguments become UnmarshalException, and errors
 * while writing the result become MarshalException. Exceptions from the server method itself leave
 * dispatch as thrown.
 */
package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;

import java.io.DataInput;
import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class BrowserCBServer_Skel
    implements Skeleton
{

    public Operation[] getOperations()
    {
        // clone hands out a copy, so callers cannot change the shared array.
        try
        {
            return (Operation[])operations.clone();
        }
        catch(Throwable throwable)
        {
            // rethrow throws any throwable without a checked-exception declaration; the outer
            // throw is never reached but lets the method end in a throw statement.
            throw rethrow(throwable);
        }
    }

    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A call whose hash differs from this constant is rejected before any argument is read.
        if(hash != -2462960847563567648L)
        {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // The cast fails with a ClassCastException if this skeleton is used with another remote
        // class.
        BrowserCBServer server = (BrowserCBServer)remote;
        switch(opnum)
        {
        // CBSendData(int, int, byte[][]) takes two ints, then the array as one object.
        case 0:
        {
            // Declared before the try so they can be used after it; every catch throws, so they
            // are always assigned by the time the server is called.
            int handle;
            int operation;
            byte[][] value;
            try
            {
                ObjectInput input = call.getInputStream();
                handle = input.readInt();
                operation = input.readInt();
                // readObject can throw ClassNotFoundException as well as IOException, so this case
                // catches both. The cases that read only ints catch IOException alone.
                value = (byte[][])input.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                // Released in finally, before the server runs, so the stream is freed even when
                // reading fails.
                call.releaseInputStream();
            }
            // Called outside the try, so a CBException from the server is not turned into an
            // UnmarshalException or a MarshalException.
            byte[][] result = server.CBSendData(handle, operation, value);
            try
            {
                // getResultStream(true) marks a normal return, and the array is written as one
                // object.
                call.getResultStream(true).writeObject(result);
                return;
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        // create(Info) receives the Info as one serialized object.
        case 1:
        {
            Info info;
            try
            {
                info = (Info)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.create(info);
            try
            {
                // A void method still opens the result stream to send the normal-return marker,
                // and writes nothing after it.
                call.getResultStream(true);
                return;
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        // destroyProxy(int) takes one int and gives no result.
        case 2:
        {
            int handle;
            try
            {
                handle = call.getInputStream().readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.destroyProxy(handle);
            try
            {
                call.getResultStream(true);
                return;
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        // entryCallback(int, int) takes the handle, then the entry code.
        case 3:
        {
            int handle;
            int entryCode;
            try
            {
                // DataInput is enough here, since only primitive values are read and readObject is
                // not needed.
                DataInput input = call.getInputStream();
                handle = input.readInt();
                entryCode = input.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            boolean result = server.entryCallback(handle, entryCode);
            try
            {
                // The boolean is written as a primitive, matching the boolean return type.
                call.getResultStream(true).writeBoolean(result);
                return;
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        // exitCallback(int, int) is read and answered the same way as entryCallback.
        case 4:
        {
            int handle;
            int exitCode;
            try
            {
                DataInput input = call.getInputStream();
                handle = input.readInt();
                exitCode = input.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            boolean result = server.exitCallback(handle, exitCode);
            try
            {
                call.getResultStream(true).writeBoolean(result);
                return;
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        // menuItemCallback(int, int) takes the handle, then the callback id.
        case 5:
        {
            int handle;
            int callbackID;
            try
            {
                DataInput input = call.getInputStream();
                handle = input.readInt();
                callbackID = input.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            boolean result = server.menuItemCallback(handle, callbackID);
            try
            {
                call.getResultStream(true).writeBoolean(result);
                return;
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        // subareaEntryCallback(int, int) takes the handle, then the subarea index.
        case 6:
        {
            int handle;
            int subareaIndex;
            try
            {
                DataInput input = call.getInputStream();
                handle = input.readInt();
                subareaIndex = input.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            boolean result = server.subareaEntryCallback(handle, subareaIndex);
            try
            {
                call.getResultStream(true).writeBoolean(result);
                return;
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        // subareaHelpSelectCallback(int, int, String) takes two ints, then the help mode as an
        // object, so ClassNotFoundException is caught too.
        case 7:
        {
            int handle;
            int subareaIndex;
            String helpMode;
            try
            {
                ObjectInput input = call.getInputStream();
                handle = input.readInt();
                subareaIndex = input.readInt();
                helpMode = (String)input.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // helpMode is passed on exactly as read, including null if the caller sent null.
            String result = server.subareaHelpSelectCallback(handle, subareaIndex, helpMode);
            try
            {
                // A null String result is written as a null object.
                call.getResultStream(true).writeObject(result);
                return;
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        // subareaSelectCallback(int, int) sends nothing back beyond the normal-return marker.
        case 8:
        {
            int handle;
            int subareaIndex;
            try
            {
                DataInput input = call.getInputStream();
                handle = input.readInt();
                subareaIndex = input.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.subareaSelectCallback(handle, subareaIndex);
            try
            {
                call.getResultStream(true);
                return;
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        default:
            // An opnum above 8 or below 0 ends here, before anything is read.
            throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * Casting to the type parameter T, which callers infer as RuntimeException, lets a checked
     * throwable pass without being declared. The cast is unchecked, so the throwable leaves
     * unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
        throws T
    {
        throw (T) throwable;
    }

    /**
     * The method signatures by opnum, in the same order as the dispatch cases.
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
    private static final long interfaceHash = -2462960847563567648L;

}
