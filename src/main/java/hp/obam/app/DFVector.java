/*
 * Converts the vector to an array of the element type given by anArray. When the first element is
 * Packed, every element is packed and its definition is stored in the array instead of the element
 * itself.
 */
package hp.obam.app;

import hp.obam.NSVector;

import java.lang.reflect.Array;

class DFVector extends NSVector {

	Object[] toArray(Object[] anArray) {
		Class type = anArray.getClass().getComponentType();
		int size = size();
		if (size == 0 && anArray.length == 0) {
			return anArray;
		}
		// The new array is sized to the vector; anArray only supplies the element type.
		Object[] array = (Object[]) Array.newInstance(type, size);
		if (size == 0) {
			return array;
		}
		if (elementAt(0) instanceof Packed) {
			for (int i = 0; i < size; i++) {
				Packed item = (Packed) elementAt(i);
				item.pack();
				array[i] = item.getDef();
			}
		} else {
			copyInto(array);
		}
		return array;
	}
}
