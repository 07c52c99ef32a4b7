package com.klg.jclass.chart;

import java.util.Comparator;

/**
 * Used to sort angles in the pie slice in descending order.
 */
class PieSortDescending implements Comparator {
    public int compare(Object c1, Object c2) {
	if (((PieSortPoint)c1).y < ((PieSortPoint)c2).y)
	    return 1;
	else if (((PieSortPoint)c1).y > ((PieSortPoint)c2).y)
	    return -1;
	else return 0;
    }
}
