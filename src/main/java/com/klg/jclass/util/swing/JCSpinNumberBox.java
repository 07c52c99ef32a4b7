package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCVersion;
import com.klg.jclass.util.value.AbstractValueModel;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Component;
import java.awt.Dimension;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

/**
 * The <code>JCSpinNumberBox</code> component provides spinning capabilities on
 * a numeric field.  This field can be spun and edited.  It can be
 * constrained to accept only integer values, and it can be restricted
 * to a given maximum and minimum.
 * <p>
 * <code>JCSpinNumberBox</code> extends from <code>AbstractSpinBox</code>.
 * Thus, it supports all properties of a spin box.
 *
 * @see JCSpinNumberBoxBeanInfo
 * @see com.klg.jclass.util.value.JCValueModel
 */
public class JCSpinNumberBox
    extends AbstractSpinBox
{
    /**
     * Use integer values.
     */
    public final static int	INTEGER		    = 1;
    /**
     * Use floating point values.
     */
    public final static int	FLOATING_POINT	= 2;
    /**
     * 1 is INTEGER, so new boxes start in integer mode.
     */
    protected int		operation	    = 1;
    protected NumberFormat	format		    = NumberFormat.getNumberInstance(); 
    // cheat -- this ensures all Numbers work
    protected Number step		= new Integer(1);
    /**
     * The default range spans all long values. In floating point mode these are compared through
     * doubleValue.
     */
    protected Number max		= new Long(Long.MAX_VALUE);
    protected Number min		= new Long(Long.MIN_VALUE);


    public JCSpinNumberBox() { 
        super();
        setEditor(new NumberEditor(this));
        setValueModel(new NumberModel());
    }

    // Methods specific to JCSpinNumberBox
    // **********************************************************

    /**
     * Set the type of operation to perform in processing keystrokes.
     * <p>
     * The different options are:
     * <ul>
     * <li><code>INTEGER</code> &mdash; operate in integer mode
     * <li><code>FLOATING_POINT</code> &mdash; operate in floating point
     *				    mode
     * </ul>
     *
     * @param op The operation to perform.
     */
    public void setOperation( int op )
    {
	if ( op != INTEGER && op != FLOATING_POINT )
	    throw new IllegalArgumentException(
		"operation must be one of INTEGER or FLOATING_POINT" );

	// An unchanged operation fires no property change.
	if ( operation == op )
	    return;

	int oldValue = operation;
	operation = op;
	firePropertyChange( "operation", oldValue, operation );
    }
    /**
     * Returns the current operation mode.
     *
     * @return The operation mode.
     * @see JCSpinNumberBox#setOperation
     */
    public int getOperation() { return operation; }
    /**
     * Sets the About text for the <code>JCSpinNumberBox</code> component.
     * <p>
     * The current implementation does nothing.
     *
     * @see AbstractSpinBox#getAbout
     */
    public void setAbout(String about) { }
    /**
     * Returns the text used to describe the <code>JCSpinNumberBox</code>
     * component.
     * <p>
     * The current implementation returns the JClass version string.
     *
     * @see AbstractSpinBox#setAbout
     */
    public String getAbout() { return JCVersion.getVersionString(); }

    public void setSpinStep(Number step) { 
        // No check is made here. A negative step makes the up arrow decrease the value.
        this.step = step;
    }

    public Number getSpinStep() { 
        return step;
    } 

    /**
     * Out-of-range or equal values are silently dropped and fire no event, while null is always
     * accepted. Example: with a range of 0 to 10, setValue(11) does nothing.
     */
    public void setValue(Number newValue) {
        if (newValue == null ||
            // Within the valid ranges and not equal the old value
	    (   compare( newValue, max ) <= 0 &&
		compare( newValue, min ) >= 0 &&
		( getValue() == null ||
		  compare( newValue, getValue() ) != 0 ) 
	    )
	)
	    valueModel.setValue( newValue );
    }

    /**
     * The editor and arrow paths of AbstractSpinBox set values as Objects; a number goes through
     * setValue(Number) and its range.
     */
    public void setValue(Object newValue) {
        if (newValue instanceof Number)
            setValue((Number) newValue);
        else
            super.setValue(newValue);
    }

    public Number getValue() {
        return (Number)valueModel.getValue();
    }

    /**
     * A JCSpinNumberBox must have a range within which a user can modify a value.
     *
     * @param min The minimum value.
     * @param max The maximum value.
     */
    public void setValueRange( Number min, Number max ) {
	// Equal min and max are allowed. The current value is not clamped to the new range.
	if (compare(min, max) > 0)
	    throw new IllegalArgumentException("Min must be less than Max");
	this.max = max;
	this.min = min;
    }

    public void setValueRange(Range r) { 
        setValueRange(r.min,r.max);
    }

    /**
     * Returns maximum allowable value.
     * @return The maximum allowed value.
     */
    public Number getMaximumValue() {
	return max;
    }

    /**
     * Returns the minimum allowable value.
     * @return The minimum allowed value.
     */
    public Number getMinimumValue() {
	return min;
    }

    /**
     * Use the indicated format for displaying text.
     *
     * @param fmt The format to use.
     */
    public void setNumberFormat(NumberFormat fmt) { 
        // The format must be non-null, because format and parse use it without a null check.
        if (fmt == null)
	    throw new NullPointerException( "NumberFormat must be non-null" );

        format = fmt;
    }
    
    /**
     * Returns the formatter used for text display.
     *
     * @return The format in use.
     */
    public NumberFormat getNumberFormat() { return format; }

    // Methods from AbstractSpinBox
    // **********************************************************

    protected void checkArrowButtons() {
        // The arrow is disabled when one more step would leave the range, not when the value is at
        // the limit. Example: max 10, value 9 and step 2 give 11, so the up arrow is off although
        // 10 lies in range.
        if ( compare( (Number)spinUp(), max ) > 0 )
	    setArrowEnabled(upArrow, false);
	else
	    setArrowEnabled(upArrow, true);
        
        if ( compare( (Number)spinDown(), min ) < 0 )
	    setArrowEnabled(downArrow, false);
	else
	    setArrowEnabled(downArrow, true);
    }

    /**
     * Null shows as empty text. In integer mode the value is truncated through longValue, so 2.7
     * shows as 2.
     */
    protected String format(Number val) { 
        String result = "";

	if ( val == null )
	    return result;

        if (operation == INTEGER) { 
            result = format.format(val.longValue());
        } else {
            result = format.format(val.doubleValue());
        }
        return result;
    }

    protected Number parse(String s) { 
        Number num = null;

        // The flag is reset on every parse because the format is shared with format() and can be
        // replaced.
        if ( operation == INTEGER )
	    format.setParseIntegerOnly( true );
        else
	    format.setParseIntegerOnly( false );

        // NumberFormat.parse reads only the leading number, so "12abc" gives 12. Unparseable text
        // gives null rather than an exception.
        try {
	    num = format.parse(s);
        } catch (ParseException pExc) {}

        return num;
    }

    /**
     * Floating point mode also measures min+step and max-step, since fractional digits can be
     * wider than the limits. The editor or renderer is reset to the current value at the end.
     */
    protected int preferredWidthOfView() {  
        int w = 0;
        Component comp;
        Dimension prefEditorDim;

        if ( isEditable() ) {
            comp = editor.getEditorComponent();
            editor.setItem( max );
            prefEditorDim = comp.getPreferredSize();
            w = prefEditorDim.width;
            editor.setItem( min );
            prefEditorDim = comp.getPreferredSize();
            w = Math.max( w, prefEditorDim.width );
            if ( operation == FLOATING_POINT )
	    {
                editor.setItem( new Double(min.doubleValue()+step.doubleValue()) );
                prefEditorDim = comp.getPreferredSize();
                w = Math.max( w, prefEditorDim.width );
                editor.setItem( new Double(max.doubleValue()-step.doubleValue()) );
                prefEditorDim = comp.getPreferredSize();
                w = Math.max( w, prefEditorDim.width );
            }

	    editor.setItem( getValue() );
        }
	else
	{
            // reflect permanent values
            comp = renderer.getComponent( this, max );
            prefEditorDim = comp.getPreferredSize();
            w = prefEditorDim.width;

            renderer.getComponent( this, min );
            prefEditorDim = comp.getPreferredSize();
            w = Math.max( w, prefEditorDim.width );

            if ( operation == FLOATING_POINT )
	    {
                // Check for max/min.
                renderer.getComponent( this,
		    new Double( min.doubleValue()+step.doubleValue() ) );
                prefEditorDim = comp.getPreferredSize();
                w = Math.max( w, prefEditorDim.width );

                renderer.getComponent( this,
		    new Double( max.doubleValue()-step.doubleValue() ) );
                prefEditorDim = comp.getPreferredSize();
                w = Math.max( w, prefEditorDim.width );
            }

            // reflect permanent values
            comp = renderer.getComponent( this, getValue() );
        }

	w += JCEnvironment.isWorking( "MotifPreferedWidthAjustment" );
        return w;
    }

    // This is called to figure out the new number after a spin up or down
    protected Object spinUp() {
        // The result is not range checked here; checkArrowButtons and setValue apply the limits.
        // Example: value 5 and step 2 give the Long 7. With no value yet, both directions start at
        // step.
        Number cur = (Number)valueModel.getValue();
        Number next = null;

        if ( cur == null )
	{
	    // no value yet: start from the step
	    next = step;
        }
	else if (operation == INTEGER)
	{ 
            long pLong = cur.longValue() + step.longValue();
	    next = new Long(pLong);
        }
	else
	{
            double pDouble = cur.doubleValue() + step.doubleValue();
	    next = new Double(pDouble);
        }

        return next;
    }

    protected Object spinDown() {
        Number cur = (Number)valueModel.getValue();
        Number next = null;

        // With no value yet this also returns step, not its negative.
        if ( cur == null )
	{
	    // no value yet: start from the step
	    next = step;
        }
	else if (operation == INTEGER)
	{ 
            long pLong = cur.longValue() - step.longValue();
	    next = new Long(pLong);
        }
	else
	{
            double pDouble = cur.doubleValue() - step.doubleValue();
	    next = new Double(pDouble);
        }

        return next;
    }

    /**
     * The editor and renderer show the new value before listeners are notified.
     */
    protected void processValueChanged(JCValueEvent evt) {
        editor.setItem( evt.getNewValue() );
        renderer.getComponent( this, evt.getNewValue() );
        super.processValueChanged( evt );
    }

    // Private methods from JCSpinNumberBox
    // **********************************************************

    // null sorts before any number
    protected int compare(Number p1, Number p2) { 
        if (p1 == null) {
	    if (p2 == null)
	        return 0;
	    else
	        return -1;
	} else if (p2 == null)
	{
	    return 1;
	}

        if (operation == INTEGER) { 
            long l1 = p1.longValue();
            long l2 = p2.longValue();
            return ((l1 < l2) ? -1 : ((l1 == l2) ? 0 : 1));
        } else {
            double d1 = p1.doubleValue();
            double d2 = p2.doubleValue();
            return ((d1 < d2) ? -1 : ((d1 == d2) ? 0 : 1));
        }
    }

    // Private classes for JCSpinNumberBox
    // **********************************************************

    static class NumberModel
        extends AbstractValueModel
	implements JCValueModel, java.io.Serializable {
        /**
         * java.lang.Number is looked up once and cached in numberClass.
         */
        public Class getValueClass() { 
            return (numberClass == null) ? (numberClass = classForName("java.lang.Number")) : numberClass;
        }
    }

    
    static class NumberEditor
        extends JTextField
	implements JCSpinBoxEditor
    { 
        private final JCSpinNumberBox spinBox;

	NumberEditor(JCSpinNumberBox spinBox )
	{
	    super();
	    this.spinBox = spinBox;
	}
        public Component getEditorComponent()  { return this; }
        public void setItem( Object v )
	{
	    // A null item clears the text. getItem returns null for text that does not parse.
	    if ( v == null)
		setText("");
	    else
		setText( spinBox.format((Number) v) );
	}
        public Object getItem()	{ return spinBox.parse(getText()); }
    }

    /**
     * Range object to be used for creating ranges for
     * JCSpinNumberBoxes.
     */
    public static class Range implements java.io.Serializable { 
        /**
         * min and max are not ordered here; setValueRange rejects min above max.
         */
        public Number min;
        public Number max;
        
        /**
         * Range constructor.
         */
        public Range(Number min,Number max) { 
            this.max = max;
            this.min = min;
        }
    }

    // **********************************************************
    // **********************************************************

    // Cached class object for java.lang.Number.
    static Class numberClass;

    /**
     * The checked ClassNotFoundException is turned into an error, so callers need no try block.
     */
    static Class classForName(String className)
    {
	try
	{
	    return Class.forName( className );
	}
	catch(ClassNotFoundException e)
	{
	    throw new NoClassDefFoundError( e.getMessage() );
	}
    }

}
