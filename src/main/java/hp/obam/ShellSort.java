/*
 * Insertion-sorts elements that lie gap apart, halving gap from length / 2 down to 1; the last
 * pass is a plain insertion sort.
 */
package hp.obam;

/**
 * Sorts an array in place by Shell's method.
 */
public class ShellSort {

	public void sort(Object[] items, SortComparator comparator) {
		for (int gap = items.length / 2; gap > 0; gap /= 2) {
			for (int i = gap; i < items.length; i++) {
				Object item = items[i];
				int j = i;
				while (j >= gap && comparator.compare(items[j - gap], item) > 0) {
					items[j] = items[j - gap];
					j -= gap;
				}
				items[j] = item;
			}
		}
	}
}
