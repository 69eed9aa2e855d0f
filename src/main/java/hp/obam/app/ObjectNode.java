/*
 * Holds one object of a list: a pending action with its raw index, level, name, flags, icon and
 * attribute strings. copy gives a shallow clone, so the copy shares the nodeData array with the
 * original.
 */
package hp.obam.app;

import hp.obam.network.ObjectNodeAction;

/**
 * One object of an ObjectList, with the change it stands for until it is sent.
 */
class ObjectNode implements Cloneable {
	ObjectNodeAction action;

	int rawIndex;

	String level, name;

	boolean secondary, selected, link;

	String secondaryName, iconName;

	String[] nodeData;

	ObjectNode() {
	}

	ObjectNode(String[] nodeData) {
		this.nodeData = nodeData;
	}

	ObjectNode(ObjectNodeAction action, int rawIndex, String level,
			String name, boolean secondary, boolean selected, String iconName,
			String[] nodeData) {
		this.action = action;
		this.rawIndex = rawIndex;
		this.level = level;
		this.name = name;
		this.secondary = secondary;
		this.selected = selected;
		this.iconName = iconName;
		this.nodeData = nodeData;
	}

	ObjectNode copy() {
		try {
			return (ObjectNode) clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen while the class implements Cloneable, so it is reported as an
			// InternalError.
			throw new InternalError(e.toString());
		}
	}
}
