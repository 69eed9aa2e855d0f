package hp.obam;

import java.util.Base64;

/**
 * The printable form of a remote reference: the Base64 text, on one line, of the
 * serialized RMI stub. Both the engine and the UI write and read it with this class.
 */
public class IOR {

	public static String toString(Object stub) {
		return Base64.getEncoder().encodeToString(ObamDataHelper.getBytes(stub));
	}

	/**
	 * Returns the stub the text holds, or null. Surrounding white space, such as the newline an
	 * IOR file ends with, is ignored.
	 */
	public static Object toObject(String ior) {
		try {
			return ObamDataHelper.getObject(Base64.getDecoder().decode(ior.trim()));
		} catch (Exception e) {
			return null;
		}
	}
}
