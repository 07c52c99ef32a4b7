/*
 * Splits ints fed one at a time through addItem into runs that either climb by 1 or repeat one
 * value, and stores each finished run as a Range. The open run lives in three fields, and a start
 * equal to emptyValue means no run is open. Call done after the last item so the open run is
 * stored, then read getRanges. With increasing runs, items 1, 2, 3, 5 give Range(1,3,3) and
 * Range(5,5,1).
 */
package com.klg.jclass.util;

import java.util.List;
import java.util.Vector;

public class SeqRangeCollector {

    /**
     * Values for rangeType, choosing which next item continues a run.
     */
    public static final int RANGE_INCREASING_BY_1 = 0;
    public static final int RANGE_SAME_VALUE = 1;

    /**
     * Values for rangeBreak; the hex mode also splits a run where the low byte goes from 255 to 0.
     */
    public static final int RANGE_BREAK_NORMAL = 0;
    public static final int RANGE_BREAK_HEX_BOUNDARY = 1;

    protected int rangeType = RANGE_INCREASING_BY_1;
    protected int rangeBreak = RANGE_BREAK_NORMAL;
    /**
     * Sentinel for start and last item while no run is open, and for unset Range fields.
     */
    protected int emptyValue = -1;
    protected int startOfCurrentRange = 0;
    protected int lastItemInCurrentRange = 0;
    protected int sizeOfCurrentRange = 0;
    protected Vector ranges = null;

    public SeqRangeCollector() {
	reset();
    }

    public class Range {
	public int start;
	public int end;
	public int size;

	/**
	 * Inner class, so this reads the enclosing collector's emptyValue.
	 */
	public Range() {
	    start = emptyValue;
	    end = emptyValue;
	    size = 0;
	}

	public Range(int start, int end, int size) {
	    this.start = start;
	    this.end = end;
	    this.size = size;
	}

	public String toString() {
	    return "Range: from " + Integer.toHexString(start) +
		   " to " + Integer.toHexString(end) +
		   " (" + size + " items)";
	}

	public boolean equals(Object obj) {
	    if (!(obj instanceof Range))
		return false;

	    Range rng = (Range) obj;

	    return (start == rng.start && end == rng.end && size == rng.size);
	}

	public int hashCode() {
	    return ((17 * 37 + start) * 37 + end) * 37 + size;
	}
    }

    public void reset() {
	startOfCurrentRange = emptyValue;
	lastItemInCurrentRange = emptyValue;
	sizeOfCurrentRange = 0;
	ranges = new Vector();
    }

    public void addItem(int item) {
	if (startOfCurrentRange == emptyValue) {
	    startOfCurrentRange = item;
	    lastItemInCurrentRange = item;
	    sizeOfCurrentRange++;
	} else if ((rangeBreak == RANGE_BREAK_HEX_BOUNDARY) &&
		   (lastItemInCurrentRange % 256 == 255) && (item % 256 == 0)) {
	    // Hex mode splits even consecutive items, such as 0x1FF then 0x200 (511 % 256 = 255, 512 %
	    // 256 = 0).
	    flushRange(item);
	} else if ((rangeType == RANGE_INCREASING_BY_1 &&
		    item == lastItemInCurrentRange + 1) ||
		   (rangeType == RANGE_SAME_VALUE && item == lastItemInCurrentRange)) {
	    lastItemInCurrentRange = item;
	    sizeOfCurrentRange++;
	} else {
	    // The item breaks the run, so store the run and start a new one at this item.
	    flushRange(item);
	}
    }

    public void done() {
	flushRange(emptyValue);
    }

    protected void flushRange(int nextItem) {
	if (startOfCurrentRange == emptyValue)
	    return;

	Range r = new Range();


	// With any other range type the stored Range keeps its emptyValue fields and size 0.
	if (rangeType == RANGE_INCREASING_BY_1 || rangeType == RANGE_SAME_VALUE) {
	    r.start = startOfCurrentRange;
	    r.end = lastItemInCurrentRange;
	    r.size = sizeOfCurrentRange;
	}

	ranges.add(r);

	// nextItem opens the next run with size 1; from done it is emptyValue, so no run stays open.
	startOfCurrentRange = nextItem;
	lastItemInCurrentRange = nextItem;
	if (nextItem == emptyValue)
	    sizeOfCurrentRange = 0;
	else
	    sizeOfCurrentRange = 1;
    }

    /**
     * Returns the live Vector, not a copy; reset assigns a new one, so lists obtained earlier keep
     * their old ranges.
     */
    public List getRanges() {
	return ranges;
    }

    public void setRangeType(int rt) {
	rangeType = rt;
    }

    public int getRangeType() {
	return rangeType;
    }

    public void setRangeBreak(int rb) {
	rangeBreak = rb;
    }

    public int getRangeBreak() {
	return rangeBreak;
    }

    public void setEmptyValue(int ev) {
	emptyValue = ev;
    }

    public int getEmptyValue() {
	return emptyValue;
    }
}
