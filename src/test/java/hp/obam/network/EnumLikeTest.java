/*
 * Serializes one value from each of four enum-like classes, reads them back and requires each
 * result to be the very same constant object. This holds only if each class resolves deserialized
 * copies to its existing constants. Without that, the engine's == comparisons would fail on values
 * it receives.
 */
package hp.obam.network;

import static org.junit.Assert.*;

import hp.obam.network.AppContextUIPackage.CallbackType;
import hp.obam.network.CBServerPackage.AttributeDataType;
import hp.obam.network.CBServerPackage.FilterOpType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * The engine compares the enum-like values it receives with ==.
 */
public class EnumLikeTest {

    @Test
    public void deserializedValuesAreTheConstants() throws Exception {
        Object[] values = { CallbackType.CALLBACK_COMMAND, FilterOpType.F_GREATER_THAN,
                            AttributeDataType.ATTR_INTEGER, ObjectNodeAction.REMOVE };
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(values);
        out.close();
        Object[] read = (Object[]) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        for (int i = 0; i < values.length; i++)
            assertSame(values[i], read[i]);
    }
}
