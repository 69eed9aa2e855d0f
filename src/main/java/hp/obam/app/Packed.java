package hp.obam.app;

/**
 * A description object that DFVector.toArray packs into its definition.
 */
interface Packed {
	void pack();

	Object getDef();
}
