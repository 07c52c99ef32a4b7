package com.klg.jclass.util;

/**
 * Implemented by objects that track whether their properties changed since the last refresh.
 * The int flags are bit masks of what changed; the meaning of each bit belongs to the implementor
 * (in the chart, 1 asks for a repaint and 2 or 8 for a new layout).
 */
public interface Changeable {

    /**
     * @return true if the object changed since the last refresh
     */
    public boolean getChanged();

    /**
     * @return true if every bit of flags is marked as changed
     */
    public boolean getChanged(int flags);

    /** Same as getChanged(). */
    public boolean isChanged();

    /** Same as getChanged(int). */
    public boolean isChanged(int flags);

    /**
     * Marks the object as changed (adding the flags) or unchanged (replacing the flags).
     */
    public void setChanged(boolean changed, int flags);

    /**
     * As setChanged(boolean, int); the third argument tells whether the container or parent is
     * to be told as well.
     */
    public void setChanged(boolean changed, int flags, boolean notify);

    /**
     * @return true while updates are held back, so that notifications can be deferred
     */
    public boolean isBatched();
}
