package com.klg.jclass.util.swing.encode.swf;

import java.util.Hashtable;

/**
 * Utility class for managing clips.  The ClipManager keeps track of
 * 	per chart state information used in order to manager SWF clips.
 *		It contains all of the logic to determine if 
 *		and when a command may need be added to the chart in order to 
 *		control SWF clipping.  
 */

public class ClipManager{
    
    /**
     * Maps each registered graphics object to its clip state. lastGCUsed is the graphics whose
     * clip is currently active, or null when none is.
     */
    Hashtable      clipTable     =null;
    Graphics2DSWF  lastGCUsed    =null;
    
    public ClipManager()
    {
        clipTable      = new Hashtable();
    }

    /**
     * Register a Graphics object with this clip manager.  Once registered
     * 	through this method, the Graphics object will be managed as a clip.  
     * @param gc Graphics object to be registed as a clip.
     */
    
    public ClipInfo registerClip(Graphics2DSWF gc, ClipInfo info){
        // A null graphics is ignored and nothing is registered.
        if (gc == null){
            return null;
        }
        if  (info == null){
            info = new ClipInfo();
        }
        // Registering the same graphics again replaces its earlier clip info.
        clipTable.put(gc, info);
        
        return info;
    }
    
	/**
	 * Deregister the Graphics object and remove it from this clip manager.  It
	 *		will no longer managed as a clip.  
	 * @param gc Graphics object to be deregisted as a clip.
	*/
    
    public void deregisterClip(Graphics2DSWF gc){
        if (gc == null){
            return;
        }
        
        // Check state and write out end clip if needed.
        if ( !switchClip(gc)){
            ClipInfo curInfo = (ClipInfo)clipTable.get(gc);
            if (curInfo != null){
                gc.writeClip(curInfo);
            }
        }
        
        clipTable.remove(gc);
        // Cleared so a later switch never tries to close a clip whose graphics is no longer in the
        // table.
        lastGCUsed = null;
    }
    
	/**
	 * Switch the current active clip to the new Graphics object.  
	 *		If the last active clip is closed, check to see if 
	 * 		there is a clip from a previous switch that needs to be 
	 * 		removed.  
	 * @param newgc New Graphics object to be set as the active clip.
	 */    
    
    public boolean switchClip(Graphics2DSWF newgc){
        
        // Returns true only when the previously active clip's end was written during this call.
        boolean writeClipEnd = false;
        if (newgc == null){
            return writeClipEnd;
        }
        
        if (lastGCUsed != newgc){
            ClipInfo newInfo  = (ClipInfo)clipTable.get(newgc);
            if (lastGCUsed != null){
                ClipInfo lastInfo = (ClipInfo)clipTable.get(lastGCUsed);
                // When the two clips are equal, the open clip is reused and nothing is written or
                // re-armed.
                if ((lastInfo != null) && (!lastInfo.clipEquals(newInfo))){
                    lastGCUsed.writeClip(lastInfo);
                    writeClipEnd = true;
                    if (newInfo != null){
                        // The new clip goes one level above the writer's last depth, e.g. last
                        // depth 5 gives clip depth 6. clipWaiting marks it as pending until
                        // writeClip runs.
                        newInfo.clipDepth   = newgc.writer.getLastDepth()+1; 
                        newInfo.clipWaiting = true;
                    }
                }
            }else{
                // With no clip active there is nothing to close, so the new clip is only armed.
                if (newInfo != null){
                    newInfo.clipDepth = newgc.writer.getLastDepth()+1; 
                    newInfo.clipWaiting = true;
                }
            }
            
            lastGCUsed = newgc;
        }
        return writeClipEnd;
    }
    
	/**
	 * Writing the current active clip to the file.  
	 * @param theGraphics Graphics Object to use.
	 */    
    public void  writeClip(Graphics2DSWF theGraphics){
        
        if (theGraphics == null){
            return;
        }
        
        ClipInfo theInfo = (ClipInfo)clipTable.get(theGraphics);
        if (theInfo == null) return;
        
        // The clip is written here only when switching did not already write an end record. The
        // pending flag is cleared either way.
        if (switchClip(theGraphics) == false){
            theGraphics.writeClip(theInfo);
            lastGCUsed = theGraphics;
        }
        theInfo.clipWaiting = false;
    }
}
