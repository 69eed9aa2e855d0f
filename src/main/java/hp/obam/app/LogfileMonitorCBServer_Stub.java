/*
 * Client-side proxy for the LogfileMonitor callback interface. Each method opens a call through
 * the remote reference, passing the operation's index into the table and the interface hash, and
 * writes the arguments in a fixed order. It then invokes the call and, for methods with a return
 * value, reads the result before releasing the call. Runtime, remote and each method's declared
 * exception pass through unchanged, and any other checked exception is wrapped in
 * UnexpectedException. The indices and argument orders must agree with the skeleton's dispatch
 * cases.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.LogfileMonitorCB;
import hp.obam.network.LogfileMonitorCBPackage.FileStats;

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

public final class LogfileMonitorCBServer_Stub
extends RemoteStub
implements LogfileMonitorCB, Remote
{
	/**
	 * Index in this table is the operation number passed to newCall; it must line up with the
	 * skeleton's table and switch cases.
	 */
	private static final Operation[] operations =
	{
		new Operation("byte CBSendData(int, int, byte[][])[][]"),
		new Operation("void close(int)"),
		new Operation("void create(hp.obam.network.CBServerPackage.Info)"),
		new Operation("void destroyProxy(int)"),
		new Operation(
			"hp.obam.network.LogfileMonitorCBPackage.FileStats getFileStats(int)"),
		new Operation("java.lang.String getLines(int, int, int)[]"),
		new Operation("void setFile(int, java.lang.String, int)")
	};

	/**
	 * Sent with every call; the skeleton rejects calls whose hash does not match its own value.
	 */
	private static final long interfaceHash = 8019965014493832729L;

	/**
	 * Leaves the remote reference unset, so a reference must be supplied before any method can
	 * make a call.
	 */
	public LogfileMonitorCBServer_Stub()
	{
	}

	/**
	 * The reference given here is the one every method uses for newCall, invoke and done.
	 */
	public LogfileMonitorCBServer_Stub(RemoteRef ref)
	{
		super(ref);
	}

	public byte[][] CBSendData(int handle, int eventType, byte[][] data)
		throws CBException, RemoteException
	{
		try
		{
			RemoteCall call =
				ref.newCall(this, operations, 0, interfaceHash);
			try
			{
				ObjectOutput out = call.getOutputStream();
				out.writeInt(handle);
				out.writeInt(eventType);
				// Argument order handle, eventType, data must match the order the skeleton's case
				// 0 reads them.
				out.writeObject(data);
			}
			catch (IOException ex)
			{
				throw new MarshalException("error marshalling arguments", ex);
			}
			// Sends the call and waits for the reply; an exception raised by the remote method is
			// rethrown from here.
			ref.invoke(call);
			try
			{
				ObjectInput in = call.getInputStream();
				Object result = in.readObject();
				return (byte[][]) result;
			}
			catch (IOException ex)
			{
				throw new UnmarshalException("error unmarshalling return", ex);
			}
			catch (ClassNotFoundException ex)
			{
				throw new UnmarshalException("error unmarshalling return", ex);
			}
			finally
			{
				// Releasing in finally frees the call whether the result was read successfully or
				// not.
				ref.done(call);
			}
		}
		catch (RuntimeException ex)
		{
			// MarshalException and UnmarshalException are RemoteExceptions, so they leave through
			// this group of catches unchanged rather than being wrapped.
			throw ex;
		}
		catch (RemoteException ex)
		{
			throw ex;
		}
		catch (CBException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			// Only checked exceptions not declared by this method reach this clause.
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	/**
	 * The declared ExceptionContainer is the checked exception passed through below, instead of
	 * CBException.
	 */
	public void close(int handle) throws ExceptionContainer, RemoteException
	{
		try
		{
			RemoteCall call =
				ref.newCall(this, operations, 1, interfaceHash);
			try
			{
				ObjectOutput out = call.getOutputStream();
				out.writeInt(handle);
			}
			catch (IOException ex)
			{
				throw new MarshalException("error marshalling arguments", ex);
			}
			ref.invoke(call);
			// Void methods read no result, so the call is released right after the invocation
			// returns.
			ref.done(call);
		}
		catch (RuntimeException ex)
		{
			throw ex;
		}
		catch (RemoteException ex)
		{
			throw ex;
		}
		catch (ExceptionContainer ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public void create(Info info) throws CBException, RemoteException
	{
		try
		{
			RemoteCall call =
				ref.newCall(this, operations, 2, interfaceHash);
			try
			{
				ObjectOutput out = call.getOutputStream();
				out.writeObject(info);
			}
			catch (IOException ex)
			{
				throw new MarshalException("error marshalling arguments", ex);
			}
			ref.invoke(call);
			ref.done(call);
		}
		catch (RuntimeException ex)
		{
			throw ex;
		}
		catch (RemoteException ex)
		{
			throw ex;
		}
		catch (CBException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public void destroyProxy(int handle) throws CBException, RemoteException
	{
		try
		{
			RemoteCall call =
				ref.newCall(this, operations, 3, interfaceHash);
			try
			{
				ObjectOutput out = call.getOutputStream();
				out.writeInt(handle);
			}
			catch (IOException ex)
			{
				throw new MarshalException("error marshalling arguments", ex);
			}
			ref.invoke(call);
			ref.done(call);
		}
		catch (RuntimeException ex)
		{
			throw ex;
		}
		catch (RemoteException ex)
		{
			throw ex;
		}
		catch (CBException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public FileStats getFileStats(int handle)
		throws ExceptionContainer, RemoteException
	{
		try
		{
			RemoteCall call =
				ref.newCall(this, operations, 4, interfaceHash);
			try
			{
				ObjectOutput out = call.getOutputStream();
				out.writeInt(handle);
			}
			catch (IOException ex)
			{
				throw new MarshalException("error marshalling arguments", ex);
			}
			ref.invoke(call);
			try
			{
				ObjectInput in = call.getInputStream();
				Object result = in.readObject();
				return (FileStats) result;
			}
			catch (IOException ex)
			{
				throw new UnmarshalException("error unmarshalling return", ex);
			}
			catch (ClassNotFoundException ex)
			{
				throw new UnmarshalException("error unmarshalling return", ex);
			}
			finally
			{
				ref.done(call);
			}
		}
		catch (RuntimeException ex)
		{
			throw ex;
		}
		catch (RemoteException ex)
		{
			throw ex;
		}
		catch (ExceptionContainer ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public String[] getLines(int handle, int start, int count)
		throws ExceptionContainer, RemoteException
	{
		try
		{
			RemoteCall call =
				ref.newCall(this, operations, 5, interfaceHash);
			try
			{
				// Only ints are sent, so the DataOutput view of the call stream is enough.
				DataOutput out = call.getOutputStream();
				out.writeInt(handle);
				out.writeInt(start);
				out.writeInt(count);
			}
			catch (IOException ex)
			{
				throw new MarshalException("error marshalling arguments", ex);
			}
			ref.invoke(call);
			try
			{
				ObjectInput in = call.getInputStream();
				Object result = in.readObject();
				return (String[]) result;
			}
			catch (IOException ex)
			{
				throw new UnmarshalException("error unmarshalling return", ex);
			}
			catch (ClassNotFoundException ex)
			{
				throw new UnmarshalException("error unmarshalling return", ex);
			}
			finally
			{
				ref.done(call);
			}
		}
		catch (RuntimeException ex)
		{
			throw ex;
		}
		catch (RemoteException ex)
		{
			throw ex;
		}
		catch (ExceptionContainer ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}

	public void setFile(int handle, String fileName, int flags)
		throws ExceptionContainer, RemoteException
	{
		try
		{
			RemoteCall call =
				ref.newCall(this, operations, 6, interfaceHash);
			try
			{
				ObjectOutput out = call.getOutputStream();
				out.writeInt(handle);
				// The file name goes as an object between the two ints, mirroring the skeleton's
				// read order.
				out.writeObject(fileName);
				out.writeInt(flags);
			}
			catch (IOException ex)
			{
				throw new MarshalException("error marshalling arguments", ex);
			}
			ref.invoke(call);
			ref.done(call);
		}
		catch (RuntimeException ex)
		{
			throw ex;
		}
		catch (RemoteException ex)
		{
			throw ex;
		}
		catch (ExceptionContainer ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw new UnexpectedException("undeclared checked exception", ex);
		}
	}
}
