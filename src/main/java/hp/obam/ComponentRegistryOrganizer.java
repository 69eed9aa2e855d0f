package hp.obam;

/**
 * Tells a ComponentRegistry which of its components belong to a group.
 */
public interface ComponentRegistryOrganizer {
	boolean isInGroup(Object component, Object group);
}
