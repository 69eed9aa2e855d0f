package hp.obam;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Components by integer handle. Handles it gives out are 0 or more, never -1 (the "none" handle)
 * and never one in use. It is thread-safe.
 */
public class ComponentRegistry {
	private Hashtable components = new Hashtable();
	private int nextHandle = 0;

	public synchronized int register(Object component) {
		while (components.containsKey(Integer.valueOf(nextHandle))) {
			nextHandle = (nextHandle + 1) & Integer.MAX_VALUE;
		}
		int handle = nextHandle;
		nextHandle = (nextHandle + 1) & Integer.MAX_VALUE;
		components.put(Integer.valueOf(handle), component);
		return handle;
	}

	public synchronized void register(Object component, int handle) {
		components.put(Integer.valueOf(handle), component);
	}

	public synchronized void unregister(int handle) {
		components.remove(Integer.valueOf(handle));
	}

	public synchronized Object lookup(int handle) {
		return components.get(Integer.valueOf(handle));
	}

	/**
	 * Removes every component the organizer puts in the group.
	 */
	public synchronized void unregisterGroup(Object group, ComponentRegistryOrganizer organizer) {
		Vector members = new Vector();
		Enumeration handles = components.keys();
		while (handles.hasMoreElements()) {
			Object handle = handles.nextElement();
			if (organizer.isInGroup(components.get(handle), group)) {
				members.addElement(handle);
			}
		}
		for (int i = 0; i < members.size(); i++) {
			components.remove(members.elementAt(i));
		}
	}
}
