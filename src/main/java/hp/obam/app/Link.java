package hp.obam.app;

/**
 * A Link in the implementation of LinkedList
 */
class Link {
	Object data;
	Link next;

	Link(Object data, Link next) {
		this.data = data;
		this.next = next;
	}
}
