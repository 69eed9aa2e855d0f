/*
 * Server-side dispatcher for the RMI skeleton protocol. The RMI runtime passes dispatch the target
 * object, the incoming call, an operation number and an interface hash. dispatch checks the hash
 * and casts the target to AppContextCBServer. It then reads that operation's arguments from the
 * call's input stream, calls the matching server method and writes any return value to the result
 * stream. Operation numbers index the operations table, which lists methods in the same order as
 * the stub's table. The per-case argument read order must mirror the stub's write order exactly,
 * because the stream carries only values, with no names.
 */
package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;

import java.io.DataInput;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class AppContextCBServer_Skel
implements Skeleton
{
    /**
     * Index in this array is the opnum the stub sends, so entries are in the same sorted order as
     * in AppContextCBServer_Stub; inserting or reordering one on only one side makes calls land on
     * the wrong case.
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
     * Must equal the stub's interfaceHash; dispatch rejects any call carrying a different value,
     * so both constants change together when the interface changes.
     */
    private static final long interfaceHash = 4693561607566121208L;
    
    public Operation[] getOperations() {
	// A copy is returned so callers cannot overwrite entries of the shared static table that the
	// opnum mapping depends on.
	return (Operation[]) operations.clone();
    }
    
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// A mismatched hash means the caller's stub was built for a different method set, so opnum
	// cannot be trusted and no arguments are read.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");
	
	// Throws ClassCastException if the runtime binds this skeleton to any other remote object
	// type.
	hp.obam.app.AppContextCBServer server = (hp.obam.app.AppContextCBServer) obj;
	// Each case follows the same steps: read the arguments, release the input stream in a finally
	// block, make the upcall, then open the result stream. Exceptions thrown by the upcall
	// propagate out of dispatch to the RMI runtime rather than being written here.
	switch (opnum) {
	case 0: // CBSendData(int, int, byte[][])
	    {
		// begin decoding arguments
		int var_handle;
		int var_msgID;
		byte[][] var_data;
		try {
		    ObjectInput in = call.getInputStream();
		    // Reads happen in the stub's write order: handle, then msgID, then the array as one
		    // serialized object; reading them in any other order would misassign the values.
		    var_handle = in.readInt();
		    var_msgID = in.readInt();
		    var_data = (byte[][]) in.readObject();
		} catch (java.io.IOException e) {
		    // I/O failures and unknown classes while reading arguments are both reported as
		    // UnmarshalException, so the caller sees a transport error rather than an application
		    // one.
		    throw new UnmarshalException("error unmarshalling " +
						 "arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling " +
						 "arguments", e);
		} finally {
		    // Releasing the input in finally frees it even when decoding fails; the result stream
		    // is only requested after this.
		    call.releaseInputStream();
		}
		
		// make upcall on remote object
		byte[][] result =
		    server.CBSendData(var_handle, var_msgID, var_data);
		
		// begin marshalling results
		try {
		    // getResultStream(true) marks a normal return; the byte[][] result, which may be null,
		    // is then serialized as one object.
		    call.getResultStream(true).writeObject(result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return",
					       e);
		}
	    }
	    break;
	case 1: // create(hp.obam.network.CBServerPackage.Info)
	    {
		// begin decoding arguments
		Info var_info;
		try {
		    ObjectInput in = call.getInputStream();
		    var_info = (Info) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling " +
						 "arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling " +
						 "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		
		// make upcall on remote object
		server.create(var_info);
		
		// begin marshalling results
		try {
		    // A void method still opens the result stream so the caller receives a normal-return
		    // acknowledgement, even though nothing is written to it.
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return",
					       e);
		}
	    }
	    break;
	case 2: // destroyProxy(int)
	    {
		// begin decoding arguments
		int var_handle;
		try {
		    ObjectInput in = call.getInputStream();
		    // readInt needs no class lookup, so this case and the other primitive-only cases catch
		    // only IOException.
		    var_handle = in.readInt();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling " +
						 "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		
		// make upcall on remote object
		server.destroyProxy(var_handle);
		
		// begin marshalling results
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return",
					       e);
		}
	    }
	    break;
	case 3: // findFile(java.lang.String, java.lang.String)
	    {
		// begin decoding arguments
		String var_directory;
		String var_filename;
		try {
		    ObjectInput in = call.getInputStream();
		    // Directory is read before filename to match the stub's write order.
		    var_directory = (String) in.readObject();
		    var_filename = (String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling " +
						 "arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling " +
						 "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		
		// make upcall on remote object
		String result = server.findFile(var_directory, var_filename);
		
		// begin marshalling results
		try {
		    call.getResultStream(true).writeObject(result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return",
					       e);
		}
	    }
	    break;
	case 4: // findHelpFile(int, java.lang.String)
	    {
		// begin decoding arguments
		int var_filetype;
		String var_name;
		try {
		    ObjectInput in = call.getInputStream();
		    var_filetype = in.readInt();
		    var_name = (String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling " +
						 "arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling " +
						 "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		
		// make upcall on remote object
		String result = server.findHelpFile(var_filetype, var_name);
		
		// begin marshalling results
		try {
		    call.getResultStream(true).writeObject(result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return",
					       e);
		}
	    }
	    break;
	case 5: // findIconFile(int, java.lang.String, int, java.lang.String)
	    {
		// begin decoding arguments
		int var_filetype;
		String var_name;
		int var_width;
		String var_textcolor;
		try {
		    ObjectInput in = call.getInputStream();
		    // The four arguments alternate between primitives and objects (filetype, name, width,
		    // textcolor) and must be read in exactly this sequence.
		    var_filetype = in.readInt();
		    var_name = (String) in.readObject();
		    var_width = in.readInt();
		    var_textcolor = (String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling " +
						 "arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling " +
						 "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		
		// make upcall on remote object
		String result = server.findIconFile(var_filetype, var_name,
						    var_width,
						    var_textcolor);
		
		// begin marshalling results
		try {
		    call.getResultStream(true).writeObject(result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return",
					       e);
		}
	    }
	    break;
	case 6: // getDebugMask()
	    {
		// No arguments are sent for this operation, so the input is released at once without being
		// read.
		call.releaseInputStream();
		long result = server.getDebugMask();
		try {
		    // The long is written as a raw primitive; the stub reads it back with readLong.
		    call.getResultStream(true).writeLong(result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return",
					       e);
		}
	    }
	    break;
	case 7: // ping()
	    {
		call.releaseInputStream();
		boolean result = server.ping();
		try {
		    // Written with writeBoolean to match the stub's readBoolean.
		    call.getResultStream(true).writeBoolean(result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return",
					       e);
		}
	    }
	    break;
	case 8: // saveUserPreferences(int, byte[])
	    {
		// begin decoding arguments
		int var_nCount;
		byte[] var_bytePrefs;
		try {
		    ObjectInput in = call.getInputStream();
		    var_nCount = in.readInt();
		    // The count and the array travel separately; nothing here checks that nCount matches
		    // the array's length.
		    var_bytePrefs = (byte[]) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling " +
						 "arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling " +
						 "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		
		// make upcall on remote object
		server.saveUserPreferences(var_nCount, var_bytePrefs);
		
		// begin marshalling results
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return",
					       e);
		}
	    }
	    break;
	case 9: // setDebugMask(long)
	    {
		// begin decoding arguments
		long var_mask;
		try {
		    ObjectInput in = call.getInputStream();
		    // Read as a full 64-bit value with readLong, matching the stub's writeLong.
		    var_mask = in.readLong();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling " +
						 "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		
		// make upcall on remote object
		server.setDebugMask(var_mask);
		
		// begin marshalling results
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return",
					       e);
		}
	    }
	    break;
	case 10: // setTraceFile(java.lang.String)
	    {
		// begin decoding arguments
		String var_file;
		try {
		    ObjectInput in = call.getInputStream();
		    var_file = (String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling " +
						 "arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling " +
						 "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		
		// make upcall on remote object
		server.setTraceFile(var_file);
		
		// begin marshalling results
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return",
					       e);
		}
	    }
	    break;
	case 11: // stop(int, int)
	    {
		// begin decoding arguments
		int var_event;
		int var_tag;
		try {
		    // Only primitives are read, so a DataInput view of the stream is enough.
		    DataInput in = call.getInputStream();
		    var_event = in.readInt();
		    var_tag = in.readInt();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling " +
						 "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		
		// make upcall on remote object
		server.stop(var_event, var_tag);
		
		// begin marshalling results
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return",
					       e);
		}
	    }
	    break;
	default:
	    // Any opnum outside 0 to 11 is rejected after the hash check has already passed.
	    throw new UnmarshalException("invalid method number");
	}
    }
}
