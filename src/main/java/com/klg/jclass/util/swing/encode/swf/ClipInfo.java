package com.klg.jclass.util.swing.encode.swf;

/**
 * Utility class for managing clips.  This is a struct used to store info
 * 	about a SWF clip.  ClipManager manages clips when using the 
 *		Graphics2DSWF.  
 */


public class ClipInfo implements Cloneable{
    
    /**
     * Stays -1 until ClipManager assigns a depth just above the writer's last depth.
     */
    protected int clipId  = -1;
    protected int clipDepth = -1;
    protected double transX = 0;
    protected double transY = 0;
    
    protected double x = 0;
    protected double y = 0;
    protected double width = 0;
    protected double height = 0;
    
    protected boolean  clipWaiting = false;
    
    public ClipInfo(){
        super();
    }
    
    /**
     * A shallow copy is enough because every field is a primitive, so the copy shares nothing with
     * the original.
     */
    public Object clone() throws CloneNotSupportedException{
        return super.clone();
    }
    
    /**
     * Compares absolute position (offset plus translation) and size by exact double equality. Two
     * clips at different origins that cover the same area count as equal. cmp must not be null.
     */
    public boolean clipEquals(ClipInfo cmp){
        if ((this.x + this.transX == cmp.x + cmp.transX)
            && (this.y + this.transY == cmp.y + cmp.transY)
            && (this.width  == cmp.width)
            && (this.height == cmp.height) ){
            return true;
        }else{
            return false;
        }
    }    
}
