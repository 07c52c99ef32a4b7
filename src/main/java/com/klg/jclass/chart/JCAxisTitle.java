package com.klg.jclass.chart;

import java.io.Serializable;

import static com.klg.jclass.util.legend.JCLegend.EAST;
import static com.klg.jclass.util.legend.JCLegend.EASTWEST_MASK;
import static com.klg.jclass.util.legend.JCLegend.NORTH;
import static com.klg.jclass.util.legend.JCLegend.NORTHSOUTH_MASK;
import static com.klg.jclass.util.legend.JCLegend.SOUTH;
import static com.klg.jclass.util.legend.JCLegend.WEST;

/**
 * The title of a (non-polar) axis. It is a ChartText placed by its axis after the annotations.
 * <p>
 * The placement uses the legend's compass values: NORTH (16), SOUTH (32), EAST (1), WEST (2) and
 * the corners made of one north/south bit and one east/west bit. On a vertical axis the east or
 * west bit picks the side of the axis line, and a north or south bit moves the title past the top
 * or bottom end of the axis. On a horizontal axis the north or south bit picks the side of the
 * axis line, and an east or west bit pushes the title to the right or left end instead of
 * centring it. Bits that are missing follow the side of the axis annotations.
 * <p>
 * While the placement is default it follows the annotations: beside a vertical axis, above or
 * below a horizontal one, centred along the axis.
 */
public class JCAxisTitle extends ChartText implements Serializable {

    /**
     * The placement asked for. While isDefault is true, fixPlacement overwrites value with the
     * effective placement.
     */
    protected DerivedInt placement = new DerivedInt(SOUTH, true);

    /**
     * The placement in use after fixPlacement: on a vertical axis EAST or WEST, optionally with
     * NORTH or SOUTH; on a horizontal axis NORTH or SOUTH alone.
     */
    protected int effectivePlacement = SOUTH;

    /**
     * Where the title sits along a horizontal axis: EAST, WEST, or 0 for centred.
     */
    protected int alongAxis = 0;

    /**
     * Creates an empty title. It stays hidden until text is set.
     */
    public JCAxisTitle() {
	super();
	visible = false;
    }

    /**
     * Returns the placement: the one set, or while it is default the one in use.
     */
    public int getPlacement() {
	return placement.value;
    }

    /**
     * Sets the placement, one of the legend's compass values (NORTH, SOUTH, EAST, WEST,
     * NORTHEAST, NORTHWEST, SOUTHEAST, SOUTHWEST).
     * @throws IllegalArgumentException for any other value
     */
    public void setPlacement(int p) {
	// Only the eight compass values pass. Zero, NORTH | SOUTH and EAST | WEST are rejected.
	switch (p) {
	case EAST:
	case WEST:
	case NORTH:
	case SOUTH:
	case NORTH | EAST:
	case NORTH | WEST:
	case SOUTH | EAST:
	case SOUTH | WEST:
	    break;
	default:
	    throw new IllegalArgumentException("Invalid Placement in JCAxisTitle");
	}
	// Setting the value it already holds still clears the default mark, so that value is then kept
	// instead of following the annotations.
	if (p == placement.value && !placement.isDefault)
	    return;
	placement.value = p;
	placement.isDefault = false;
	// The axis extents depend on the placement, so the chart is laid out again.
	setChanged(true, 2);
    }

    public boolean getPlacementIsDefault() {
	return placement.isDefault;
    }

    /**
     * Returns the placement in use, as worked out by the last fixPlacement.
     */
    public int getEffectivePlacement() {
	return effectivePlacement;
    }

    /**
     * Works out the placement in use from the placement asked for and the side the annotations
     * of axis are on (its annotation anchor).
     */
    void fixPlacement(JCAxis axis) {
	if (axis == null)
	    return;
	int anchor = axis.annoHandler.anchor;
	int p = placement.value;
	alongAxis = 0;
	if (axis.i_vertical) {
	    // Any anchor other than EAST puts the title on the WEST side.
	    int side = (anchor == EAST) ? EAST : WEST;
	    // The derived side is written back into value, so getPlacement reports it while the mark
	    // stays default.
	    if (placement.isDefault) {
		effectivePlacement = side;
		placement.value = side;
		return;
	    }
	    int ew = p & EASTWEST_MASK;
	    int ns = p & NORTHSOUTH_MASK;
	    // Example: annotations EAST and placement NORTH (16) give ew 0, so the side is EAST and
	    // the placement in use is 17, NORTH | EAST.
	    effectivePlacement = ((ew == 0) ? side : ew) | ns;
	} else {
	    int side = (anchor == NORTH) ? NORTH : SOUTH;
	    if (placement.isDefault) {
		effectivePlacement = side;
		placement.value = side;
		return;
	    }
	    int ns = p & NORTHSOUTH_MASK;
	    // Example: placement EAST alone gives ns 0, so the title takes the annotation side and
	    // alongAxis EAST puts it at the right end.
	    effectivePlacement = (ns == 0) ? side : ns;
	    alongAxis = p & EASTWEST_MASK;
	}
    }

    /**
     * Places the title next to its axis according to the effective placement. The title's own
     * size must be current (see recalc); the axis must already be positioned.
     */
    void layout() {
	JCAxis axis = parentAxis;
	// A hidden title or a title without an axis is neither measured nor moved.
	if (axis == null || !visible)
	    return;
	recalc();

	int w = getWidth();
	int h = getHeight();
	int line = axis.linePosition();
	int anchor = axis.annoHandler.anchor;
	Extents ext = axis.annoHandler.extents;
	int x, y;

	if (axis.i_vertical) {
	    int ew = effectivePlacement & EASTWEST_MASK;
	    int ns = effectivePlacement & NORTHSOUTH_MASK;
	    if (ns == NORTH || ns == SOUTH) {
		// Past the end of the axis, lined up with the edge of the axis region on its side.
		x = (ew == EAST) ? axis.getLeft() + axis.getWidth() - w : axis.getLeft();
		// The minor extent is the overhang above the top end and the major one the overhang
		// below the bottom end; both already include the title.
		if (ns == NORTH)
		    y = axis.getTop() - ext.minor;
		else
		    y = axis.getTop() + axis.getHeight() + ext.major - h;
	    } else {
		// Beside the axis, centred along it: on the annotation side at the outer edge of the
		// axis region, on the other side just past the axis line.
		if (ew == anchor)
		    x = (ew == EAST) ? axis.getLeft() + axis.getWidth() - w : axis.getLeft();
		else
		    x = (ew == EAST) ? line + 1 : line - w - 1;
		// Integer division rounds down. Example: axis height 101 and title height 20 give an
		// offset of 40.
		y = axis.getTop() + (axis.getHeight() - h) / 2;
	    }
	} else {
	    // On the annotation side the title sits at the outer edge of the axis region; on the other
	    // side it leaves a one-pixel gap to the axis line.
	    if (effectivePlacement == anchor)
		y = (effectivePlacement == NORTH) ? axis.getTop()
		    : axis.getTop() + axis.getHeight() - h;
	    else
		y = (effectivePlacement == NORTH) ? line - h - 1 : line + 1;
	    switch (alongAxis) {
	    case EAST:
		x = axis.getLeft() + axis.getWidth() - w;
		break;
	    case WEST:
		x = axis.getLeft();
		break;
	    default:
		x = axis.getLeft() + (axis.getWidth() - w) / 2;
		break;
	    }
	}
	setLocation(x, y);
    }
}
