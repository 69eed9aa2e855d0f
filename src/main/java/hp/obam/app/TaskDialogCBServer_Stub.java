/*
 * Client-side RMI proxy for the TaskDialogCB interface. Each method opens a RemoteCall on the
 * inherited ref with a fixed operation index and the interface hash, writes its arguments in
 * parameter order, runs the call with ref.invoke, then reads any return value and releases the
 * call with ref.done. The index and the argument order are the whole contract with the serving
 * side. Every method sorts failures the same way: runtime, remote and CBException errors pass
 * through unchanged, argument write errors become MarshalException, return read errors become
 * UnmarshalException, and any other checked exception is wrapped in UnexpectedException.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.TaskDialogCB;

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

public final class TaskDialogCBServer_Stub extends RemoteStub implements TaskDialogCB, Remote {

    /**
     * Each method passes its position in this table to newCall (CBSendData is 0, okCallback is 7).
     * Inserting or reordering an entry therefore shifts every later method onto a different remote
     * operation.
     */
    private static final Operation[] operations = new Operation[] {
        new Operation("byte CBSendData(int, int, byte[][])[][]"),
        new Operation("int cancelCallback(int)"),
        new Operation("void create(hp.obam.network.CBServerPackage.Info)"),
        new Operation("void destroyProxy(int)"),
        new Operation("int entryCallback(int, java.lang.String, int, int)"),
        new Operation("void exit(int, int)"),
        new Operation("int exitCallback(int)"),
        new Operation("int okCallback(int)")
    };
    /**
     * Sent with every call. The serving side compares it with its own value and rejects the call
     * on a mismatch, which catches a stub and a server built from different method sets.
     */
    private static final long interfaceHash = 2595774143410943622L;

    /**
     * Leaves the inherited ref null, so a stub made this way cannot place calls until ref is
     * restored, as RemoteObject deserialization does.
     */
    public TaskDialogCBServer_Stub() {
    }

    public TaskDialogCBServer_Stub(RemoteRef remoteRef) {
        super(remoteRef);
    }

    /**
     * Sends handle, id and the byte arrays as operation 0 and returns the arrays the server sends
     * back. The reply travels as one serialized object, so a null reply comes back as null.
     */
    public byte[][] CBSendData(int handle, int id, byte[][] data) throws CBException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // Whatever reads these on the other side must take them in this same order, two
                // ints then an object, or the values are mis-assigned.
                out.writeInt(handle);
                out.writeInt(id);
                out.writeObject(data);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            // Sends the call and blocks for the reply. An exception thrown by the remote method is
            // rethrown here, before any return value is read.
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                // The cast relies on the server writing a byte[][]. Any other type surfaces as a
                // ClassCastException, which the RuntimeException handler passes through unchanged.
                byte[][] returnValue = (byte[][]) in.readObject();
                return returnValue;
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                // Placed in finally so the call is released whether or not reading the reply
                // succeeds.
                ref.done(call);
            }
        } catch (RuntimeException e) {
            // These handlers are caught ahead of Exception so the exceptions keep their own type.
            // Only checked exceptions outside the throws clause reach the last handler.
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CBException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 1 sends only the handle and returns the server's int. exitCallback and okCallback
     * have exactly this shape and differ only in their operation index.
     */
    public int cancelCallback(int handle) throws CBException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeInt(handle);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                // Read as a raw int, so the server must write a primitive int. No
                // ClassNotFoundException can arise here, which is why only IOException is mapped.
                int ret = in.readInt();
                return ret;
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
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

    public void create(Info info) throws CBException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                // Info goes through writeObject, so it and everything it references must be
                // serializable. Otherwise an IOException is thrown and becomes MarshalException.
                out.writeObject(info);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            // There is no return value to read, so the call is released right after invoke
            // returns.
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

    public void destroyProxy(int handle) throws CBException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeInt(handle);
            } catch (IOException e) {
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

    /**
     * Operation 4 carries the handle, a String and two ints. The String travels as an object and
     * may be null; the ints are raw values.
     */
    public int entryCallback(int handle, String str, int first, int second) throws CBException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeInt(handle);
                out.writeObject(str);
                out.writeInt(first);
                out.writeInt(second);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                int ret = in.readInt();
                return ret;
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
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

    /**
     * Operation 5 sends two ints and, like create and destroyProxy, reads no reply.
     */
    public void exit(int result, int type) throws CBException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeInt(result);
                out.writeInt(type);
            } catch (IOException e) {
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

    public int exitCallback(int handle) throws CBException, RemoteException {
        try {
            // Index 6 here and 7 in okCallback are all that tell these two one-int methods apart
            // on the wire.
            RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeInt(handle);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                int ret = in.readInt();
                return ret;
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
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

    public int okCallback(int handle) throws CBException, RemoteException {
        try {
            RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeInt(handle);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                int ret = in.readInt();
                return ret;
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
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
