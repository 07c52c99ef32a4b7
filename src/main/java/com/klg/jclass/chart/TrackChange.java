package com.klg.jclass.chart;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Not to be used directly.
 * Internally used to facilitate refreshing the display after a change in properties.
 * Checks to see if a property has been changed since the last refresh.
 */

public abstract class TrackChange implements Changeable, Serializable
{
    protected boolean changed = true;

    protected int changedFlag = 0;

    public abstract void recalc();

    
    /**
     * @return TRUE if the item has changed since the last chart refresh was performed.
     */
    public boolean getChanged(){ return changed; }

    /**
     * True only when all bits of changedType are set.
     */
    public boolean getChanged(int changedType) {
	return (changedFlag & changedType) == changedType;
     }

    public final boolean isChanged() {return getChanged();}
    public final boolean isChanged(int changeType) {return getChanged(changeType);}

    /**
     * Setting true adds the type bits to the flags; setting false replaces the flags with
     * changeType.
     */
    public void setChanged(boolean changeFlag, int changeType)
    {
        changed = changeFlag;
        if ( changeFlag == true )
            changedFlag |= changeType;
        else
            changedFlag = changeType;
    }
    /**
     * Sets the changed state; when batch is true the two-argument form is called.
     */
    public void setChanged(boolean changeFlag, int changeType, boolean batch) {
        // Both branches behave the same.
        if(batch)
            setChanged(changeFlag, changeType);
        else{
            changed = changeFlag;
            if ( changeFlag == true )
                changedFlag |= changeType;
            else
                changedFlag = changeType;
        }
    }
    
    public boolean isBatched() { return false;}
    
    // the object is always written out as changed; the current state is restored afterwards
    private void writeObject(ObjectOutputStream oos) throws IOException{
        boolean ochange = changed;
        int ocflag = changedFlag;
        changed = true;
        changedFlag = 2;
        oos.defaultWriteObject();
        changed =ochange;
        changedFlag = ocflag;
    }
}
