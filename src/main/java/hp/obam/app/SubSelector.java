package hp.obam.app;

/**
 * Result of a dialog, selector or "dialog__subselector" lookup in Uilib.
 */
class SubSelector {
	Proxy proxy;

	String subselector;
}
