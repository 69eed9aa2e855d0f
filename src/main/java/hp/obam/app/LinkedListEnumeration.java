/*
 * Walks a chain of Link nodes from the given head, returning each data value once. It follows next
 * pointers as it goes, so nodes linked in later can still be reached.
 */
package hp.obam.app;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Class implementing an Enumeration of a Linked List
 */
class LinkedListEnumeration implements Enumeration {
	private Link cur;

	LinkedListEnumeration(Link head) {
		cur = head;
	}

	public boolean hasMoreElements() {
		if (cur == null)
			return false;

		return true;
	}

	public Object nextElement() {
		if (cur == null)
			throw new NoSuchElementException();

		Object data = cur.data;

		// Advances before returning, so the next call yields the following node, and a call past
		// the end throws.
		cur = cur.next;

		return data;
	}

}
