/*
 * Dispatches incoming Java RMI calls to a SelectionListCBServer. dispatch checks the interface
 * hash, then, for each operation number, reads the arguments from the call's input stream in the
 * order the stub wrote them, releases that stream, calls the matching server method and writes any
 * result to the result stream. Operation numbers are positions in the operations array, which must
 * list the same methods in the same order as the stub's. Read failures become UnmarshalException
 * and result-writing failures MarshalException; exceptions from the server methods propagate
 * unchanged.
 */
package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class SelectionListCBServer_Skel
    implements Skeleton
{

    /**
     * Returns a copy, so changes to the returned array leave the shared one intact.
     */
    public Operation[] getOperations()
    {
        try
        {
            return (Operation[])operations.clone();
        }
        catch(Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // The hash must equal the one the stub sends with every call; a call with a different hash
        // is refused before any argument is read.
        if(hash != -7856346710670368308L)
        {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        SelectionListCBServer server = (SelectionListCBServer)remote;
        switch(opnum)
        {
        // CBSendData: the handle and operation ints and a byte[][] payload, answered with a
        // byte[][] object.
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
                // Released in finally so the input stream is freed even when reading the arguments
                // fails, and before the server method runs.
                call.releaseInputStream();
            }
            byte[][] result = server.CBSendData(handle, operation, value);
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

        // callback: an int handle and a name object in, an int result written as a primitive.
        case 1:
        {
            int handle;
            String name;
            try
            {
                ObjectInput input = call.getInputStream();
                handle = input.readInt();
                name = (String)input.readObject();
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
            int result = server.callback(handle, name);
            try
            {
                call.getResultStream(true).writeInt(result);
                return;
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        // create: a single Info object in, nothing out.
        case 2:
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
                // Opening the result stream with true marks a normal return even though nothing is
                // written.
                call.getResultStream(true);
                return;
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        // dbclickCB: the same wire layout as callback; only the server method differs.
        case 3:
        {
            int handle;
            String name;
            try
            {
                ObjectInput input = call.getInputStream();
                handle = input.readInt();
                name = (String)input.readObject();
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
            int result = server.dbclickCB(handle, name);
            try
            {
                call.getResultStream(true).writeInt(result);
                return;
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
        }

        // destroyProxy: a lone int, read without readObject, so no ClassNotFoundException can
        // arise.
        case 4:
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

        // Any opnum outside 0 to 4 is rejected.
        default:
            throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * Throws the given throwable as it is; the unchecked generic cast lets a checked exception
     * pass without being declared, and the RuntimeException return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
        throws T
    {
        throw (T) throwable;
    }

    /**
     * An entry's index here equals the opnum in dispatch and in the stub's newCall.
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
