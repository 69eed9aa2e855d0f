package hp.obam.browser;

import java.util.EventObject;

/**
 * Defines an event object sent by the hierarchy view.
 * 
 */
public class HierarchyViewEvent extends EventObject {

	/**
	 * The source is the view. The path is set after construction; objectNode stays null unless
	 * set, and the selection notice here sets only the path.
	 */
	public HierarchyViewEvent(Object source) {
	   super(source);
	}

	/**
	 * Sets the path of the event.
	 * 
	 * @param path
	 *          the path
	 */
	public void setPath(ObjectNodePath path) {
	   this.path = path;
	}

	/**
	 * Gets the path of the event.
	 * 
	 * @return the path
	 */
	public ObjectNodePath getPath() {
	   return path;
	}

	/**
	 * Set the Object Node.
	 */
	public void setObjectNode(ObjectNode objectNode) {
	   this.objectNode = objectNode;
	}

	/**
	 * Get the object node.
	 */
	public ObjectNode getObjectNode() {
	   return objectNode;
	}

   private ObjectNodePath path;

   private ObjectNode objectNode;
}
