package hp.obam;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns objects, mostly exceptions, into bytes for the wire and back, by Java serialization.
 * No method throws: what cannot be written or read gives a placeholder.
 */
public class ObamDataHelper {

	/**
	 * Returns the serialized object. A throwable that cannot be serialized is sent as an
	 * ObamException holding its text; any other object that cannot be serialized gives null.
	 */
	public static byte[] getBytes(Object o) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(o);
			out.close();
			return bytes.toByteArray();
		} catch (Exception e) {
			return (o instanceof Throwable) ? getBytes(new ObamException(o.toString())) : null;
		}
	}

	/**
	 * Returns the object the bytes hold, or null if they hold none.
	 */
	public static Object getObject(byte[] data) {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the throwable itself, so that callers can test its class and rethrow it. Bytes that
	 * hold no throwable give an ObamException saying so.
	 */
	public static Throwable getThrowable(byte[] data) {
		Object o = getObject(data);
		if (o instanceof Throwable) {
			return (Throwable) o;
		}
		return new ObamException("Unreadable exception data: " + o);
	}

	/**
	 * As getThrowable; an Error or other non-Exception is wrapped in an ObamException.
	 */
	public static Exception getException(byte[] data) {
		Throwable t = getThrowable(data);
		if (t instanceof Exception) {
			return (Exception) t;
		}
		return new ObamException(t.toString());
	}

	/**
	 * Returns the printStackTrace text of the throwable the bytes hold.
	 */
	public static String getStackTrace(byte[] data) {
		StringWriter text = new StringWriter();
		PrintWriter out = new PrintWriter(text);
		getThrowable(data).printStackTrace(out);
		out.close();
		return text.toString();
	}
}
