/*
 * Keeps elements in the first count slots of an array that doubles when full. Every access checks
 * its index against count, and enumerations read the live fields, so they see later changes.
 */
package hp.obam;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * A growable array of objects. Unlike java.util.Vector it is not synchronized and is no
 * Collection.
 */
public class NSVector implements Serializable {
	private Object[] elements;
	private int count;

	public NSVector() {
		this(10);
	}

	public NSVector(int initialCapacity) {
		// At least one slot, so the doubling in insertElementAt never grows a zero-length array: a
		// capacity of 0 gives 1, then 2, then 4.
		elements = new Object[Math.max(initialCapacity, 1)];
	}

	public int size() {
		return count;
	}

	public Object elementAt(int index) {
		checkIndex(index, count);
		return elements[index];
	}

	public void addElement(Object o) {
		insertElementAt(o, count);
	}

	public void insertElementAt(Object o, int index) {
		// The limit is count + 1 so that index == count, an append, is allowed.
		checkIndex(index, count + 1);
		if (count == elements.length) {
			Object[] grown = new Object[count * 2];
			System.arraycopy(elements, 0, grown, 0, count);
			elements = grown;
		}
		// Shifts the tail one slot to the right; when index == count, nothing moves.
		System.arraycopy(elements, index, elements, index + 1, count - index);
		elements[index] = o;
		count++;
	}

	public void removeElementAt(int index) {
		checkIndex(index, count);
		count--;
		System.arraycopy(elements, index + 1, elements, index, count - index);
		// Clears the freed last slot so the removed object is no longer held by the array.
		elements[count] = null;
	}

	public void removeAllElements() {
		for (int i = 0; i < count; i++) {
			elements[i] = null;
		}
		count = 0;
	}

	public void copyInto(Object[] anArray) {
		System.arraycopy(elements, 0, anArray, 0, count);
	}

	public Enumeration elements() {
		return new Enumeration() {
			int next = 0;

			public boolean hasMoreElements() {
				return next < count;
			}

			public Object nextElement() {
				if (next >= count) {
					throw new NoSuchElementException();
				}
				return elements[next++];
			}
		};
	}

	private static void checkIndex(int index, int limit) {
		if (index < 0 || index >= limit) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
	}
}
