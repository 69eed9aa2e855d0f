package hp.obam.browser;

/**
 * Extends ObjectListConsumerListener so an implementation is told when object lists it shows start
 * and finish changing.
 */
public interface HierarchyView extends ObjectListConsumerListener {

	/**
	 * Adds an object to listen for hierarchy view events.
	 * 
	 * @param listener
	 *          the listener to add
	 */
	abstract void addHierarchyViewListener(
	    HierarchyViewListener listener);

	/**
	 * Removes an object listening for hierarchy view events.
	 * 
	 * @param listener
	 *          the listener to remove
	 */
	abstract void removeHierarchyViewListener(
	    HierarchyViewListener listener);

	/**
	 * Sets the current path to a given selection.
	 * 
	 * @param path
	 *          the path to select
	 */
	public abstract void setCurrentPath(final ObjectNodePath path);

	/**
	 * Sets the root of our tree.
	 * 
	 * @param rootObjectList
	 *          the root object list
	 */
	public abstract void setRootObjectList(final ObjectListBase rootObjectList);
}
