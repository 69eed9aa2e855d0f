/*
 * Receives Java RMI calls for an ObjectListCBServer and turns each into a local method call.
 * dispatch first checks the interface hash, then uses the operation number to choose one of six
 * cases. Each case reads the arguments in the exact order the client stub wrote them and releases
 * the input stream. It then calls the server method and writes the return value, or for void
 * methods only opens the result stream. Errors while reading become UnmarshalException, errors
 * while writing become MarshalException, and exceptions from the server method itself leave
 * dispatch unchanged. getOperations hands out a copy of the shared operation descriptors.
 */
package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.CBServerPackage.LevelInfo;
import hp.obam.network.ObjectListCBPackage.ObjectListData;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class ObjectListCBServer_Skel
    implements Skeleton
{

    /**
     * Returns a clone, so a caller that changes the returned array cannot change the static
     * descriptors that both the numbering and the stub depend on.
     */
    public Operation[] getOperations()
    {
        try
        {
            return (Operation[])operations.clone();
        }
        catch(Throwable throwable)
        {
            // Passes the Throwable on unchanged through the generic rethrow helper instead of
            // wrapping it.
            throw rethrow(throwable);
        }
    }

    /**
     * opnum is an index into the operations array (0 to 5), and hash identifies the remote
     * interface both sides were built from.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A call whose hash differs from this literal is refused before any argument is read; the
        // stub passes the same value to newCall.
        if(hash != -1127351132638651222L)
        {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // The remote object is assumed to be an ObjectListCBServer; any other type fails here with
        // ClassCastException.
        ObjectListCBServer server = (ObjectListCBServer)remote;
        switch(opnum)
        {
        // Case 0, CBSendData: reads handle, then operation, then the byte[][] payload, matching
        // the stub's write order; reading them in a different order would misread the stream.
        case 0:
        {
            int handle;
            int operation;
            byte[][] value;
            try
            {
                ObjectInput input = call.getInputStream();
                handle = input.readInt();
                operation = input.readInt();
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
                // Released in finally, so the input stream is freed even when unmarshalling fails,
                // and always before the server method runs.
                call.releaseInputStream();
            }
            // The server call sits outside any try block, so a CBException or runtime exception it
            // throws propagates out of dispatch rather than becoming a Marshal or
            // UnmarshalException.
            byte[][] result = server.CBSendData(handle, operation, value);
            try
            {
                // Passing true to getResultStream marks a normal return; the result array, null
                // included, is then written as one object.
                call.getResultStream(true).writeObject(result);
                return;
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        // Case 1, create: the only argument is an Info object, so a missing class shows up as
        // ClassNotFoundException.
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
                // Nothing is written for a void method, but the result stream must still be opened
                // so that the caller receives a normal return.
                call.getResultStream(true);
                return;
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        // Case 2, destroyProxy: only one int is read, so no ClassNotFoundException can occur and
        // there is no catch for it.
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

        // Case 3, objectListCreateProxyInit: the read order is info, type, module, node, nodeid,
        // and it must match the stub's write order.
        case 3:
        {
            Info info;
            int type;
            String module;
            String node;
            int nodeid;
            try
            {
                ObjectInput input = call.getInputStream();
                info = (Info)input.readObject();
                type = input.readInt();
                module = (String)input.readObject();
                node = (String)input.readObject();
                nodeid = input.readInt();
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
            ObjectListData result = server.objectListCreateProxyInit(info, type, module, node, nodeid);
            try
            {
                call.getResultStream(true).writeObject(result);
                return;
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        // Case 4, objectListFilterAndSort: reads an int handle, then a LevelInfo object.
        case 4:
        {
            int handle;
            LevelInfo info;
            try
            {
                ObjectInput input = call.getInputStream();
                handle = input.readInt();
                info = (LevelInfo)input.readObject();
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
            // The int[] result is sent back as a single serialized object.
            int[] result = server.objectListFilterAndSort(handle, info);
            try
            {
                call.getResultStream(true).writeObject(result);
                return;
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        // Case 5, objectListInit: same layout as case 3, except that an int handle takes the place
        // of the Info object.
        case 5:
        {
            int handle;
            int type;
            String module;
            String node;
            int nodeid;
            try
            {
                ObjectInput input = call.getInputStream();
                handle = input.readInt();
                type = input.readInt();
                module = (String)input.readObject();
                node = (String)input.readObject();
                nodeid = input.readInt();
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
            ObjectListData result = server.objectListInit(handle, type, module, node, nodeid);
            try
            {
                call.getResultStream(true).writeObject(result);
                return;
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        // Any opnum outside 0 to 5 reaches this branch.
        default:
            throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * The type parameter T is erased, so the cast is not checked and any Throwable, checked or
     * not, is thrown without being declared. The RuntimeException return type lets callers write
     * "throw rethrow(...)" so that the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
        throws T
    {
        throw (T) throwable;
    }

    /**
     * The position of each entry is its operation number, and it must match the switch cases above
     * and the stub's array.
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
     * Holds the same value as the literal that dispatch compares against.
     */
    private static final long interfaceHash = -1127351132638651222L;

}
