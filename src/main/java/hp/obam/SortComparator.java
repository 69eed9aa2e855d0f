package hp.obam;

/**
 * The order ShellSort sorts by: negative, zero or positive as a is before, with or after b.
 */
public interface SortComparator {
	int compare(Object a, Object b);
}
