package hp.obam.app;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Simple linked list implementation.
 */

public class LinkedList {
	protected Link head = null;
	protected Link tail = null;
	protected int size = 0;
	public int maxSize = 0;

	public LinkedList() {
	}

	/**
	 * append data to the end of the list
	 */
	public synchronized void append(Object o) {
		Link p = new Link(o, null);

		if (head == null)
			head = p;
		else
			tail.next = p;

		tail = p;
		size++;
		maxSize = Math.max(size, maxSize);
	}

	/**
	 * insert data at the head of the list
	 */
	public synchronized void insert(Object o) {
		Link p = new Link(o, head);
		head = p;

		if (tail == null)
			tail = head;

		size++;
		maxSize = Math.max(size, maxSize);
	}

	/**
	 * remove an entry from the list
	 */
	public synchronized void remove(Object o) {
		Link p, q;
		for (p = head, q = null; p != null && p.data != o; q = p, p = p.next);

		if (p == null)
			throw new NoSuchElementException();

		if (p == head) head = head.next;

		if (p == tail) tail = q;

		if (q != null) q.next = p.next;

		size--;
	}

	/**
	 * returns the number of elements in the list
	 */
	public int size() {
		return size;
	}

	/**
	 * returns a String representation of this data structure.
	 */
	public synchronized String toString() {
		String data = new StringBuffer("[ ")
			.append(getClass().getName())
			.append(" size = ")
			.append(size())
			.append(": ")
			.toString();

		for (Enumeration e = elements(); e.hasMoreElements();)
			data = new StringBuffer(String.valueOf(data))
				.append(e.nextElement().toString())
				.append(", ").toString();

		data = new StringBuffer(String.valueOf(data))
			.append("]")
			.toString();

		return data;
	}

	/**
	 * returns an enumeration of the elements in this data structure.
	 */
	public synchronized Enumeration elements() {
		return new LinkedListEnumeration(head);
	}
}
