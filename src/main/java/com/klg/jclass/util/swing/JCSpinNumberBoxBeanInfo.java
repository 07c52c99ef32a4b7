/*
 * Describes JCSpinNumberBox to JavaBeans tools in the same shape as the JCSpinBox bean info:
 * static property, event and icon tables are passed with a locale resource name to
 * ComponentBeanInfo. Value is the only event set listed here.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * The <code>BeanInfo</code> class for a JCSpinNumberBox.
 * <p>
 * This class defines the properties, events, and text
 * resource information for <code>JCSpinNumberBox</code>.
 *
 * @see com.klg.jclass.util.swing.JCSpinNumberBox
 */
public class JCSpinNumberBoxBeanInfo extends ComponentBeanInfo {

  // -------------------------------------------------------------------------
  //  Property string constants
  // -------------------------------------------------------------------------

  // Properties
  public static final String OPERATION = "operation";
  /**
   * Edited with DoubleEditor, but in INTEGER operation spinUp and spinDown use only
   * step.longValue(), so a step of 0.5 adds 0.
   */
  public static final String SPIN_STEP = "spinStep";
  /**
   * The _P suffix keeps this apart from VALUE_E, whose name differs only in case; setValue(Number)
   * ignores values outside min..max or equal to the current one.
   */
  public static final String VALUE_P = "value";
  public static final String EDITABLE = "editable";
  public static final String ARROW_KEY_SPINNING_ALLOWED = "arrowKeySpinningAllowed";
  public static final String CONTINUOUS_SCROLL = "continuousScroll";

  // Events 
  public static final String VALUE_E = "Value";

  // -------------------------------------------------------------------------
  //  Component property, event and icon definitions
  // -------------------------------------------------------------------------
  protected static final JCPropertyDescriptor[] properties = {
      new JCPropertyDescriptor(
	OPERATION,
	"com.klg.jclass.util.swing.beans.SpinNumberBoxOperationEditor"
      ),
      new JCPropertyDescriptor(
	SPIN_STEP,
	"com.klg.jclass.util.swing.beans.DoubleEditor"
      ),
      new JCPropertyDescriptor(
	VALUE_P,
	"com.klg.jclass.util.swing.beans.DoubleEditor"
      ),
      new JCPropertyDescriptor(
	EDITABLE,
	EDITABLE,EDITABLE,true,0,null
      ),
      new JCPropertyDescriptor(
	ARROW_KEY_SPINNING_ALLOWED,
	ARROW_KEY_SPINNING_ALLOWED,ARROW_KEY_SPINNING_ALLOWED,true,0,null
      ),
      new JCPropertyDescriptor(
	CONTINUOUS_SCROLL,
	CONTINUOUS_SCROLL,CONTINUOUS_SCROLL,true,0,null
      ),
  };

  /**
   * A single event set, naming JCValueListener in com.klg.jclass.util.value and its two methods.
   */
  protected static final JCEventSetDescriptor[] events = {
      new JCEventSetDescriptor(
	VALUE_E,
	"Value",
	"com.klg.jclass.util.value",
	"JCValueListener",
	"Value",
	new String[]
	{
	    "valueChanging", "valueChanged"
	}
      )
  };


  protected static final String icons[] = {
      "icons/JCSpinNumberBoxIcon16.gif", "icons/JCSpinNumberBoxIcon16.gif",
      "icons/JCSpinNumberBoxIcon32.gif", "icons/JCSpinNumberBoxIcon32.gif",
  };


  // -------------------------------------------------------------------------
  //  Constructor
  // -------------------------------------------------------------------------

  /**
   * Constructs a <code>JCSpinNumberBoxBeanInfo</code> object.
   */
  public JCSpinNumberBoxBeanInfo() {
    // The tables are static, so every instance shares them.
    super(properties, events, "resources.LocaleInfo", icons);
  }

}
