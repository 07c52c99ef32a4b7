/*
 * Describes JCSpinBox to JavaBeans tools: static tables name its bean properties, its event sets
 * and its icons, and the constructor hands all of them, with a locale resource name, to
 * ComponentBeanInfo. The property names match JCSpinBox accessors such as getModel/setModel and
 * the "model" property-change event, so renaming an accessor there needs the matching string
 * changed here.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * The <code>BeanInfo</code> class for a JCSpinBox.
 * <p>
 * This class defines the properties, events, and text
 * resource information for <code>JCSpinBox</code>.
 *
 * @see com.klg.jclass.util.swing.JCSpinBox
 */
public class JCSpinBoxBeanInfo extends ComponentBeanInfo {

  // -------------------------------------------------------------------------
  //  Property string constants
  // -------------------------------------------------------------------------

  // Properties
  public static final String MODEL	= "model";
  /**
   * Matches getSelectedIndex/setSelectedIndex; setSelectedIndex accepts -1 to clear the selection
   * and throws for any other index outside 0..size-1.
   */
  public static final String SELECTED_INDEX = "selectedIndex";
  public static final String ACTION_COMMAND = "actionCommand";
  public static final String EDITABLE = "editable";
  public static final String ARROW_KEY_SPINNING_ALLOWED = "arrowKeySpinningAllowed";
  public static final String CONTINUOUS_SCROLL = "continuousScroll";

  // Events 
  public static final String ITEM = "Item";
  public static final String ACTION = "Action";
  public static final String VALUE = "Value";

  // -------------------------------------------------------------------------
  //  Component property, event and icon definitions
  // -------------------------------------------------------------------------
  protected static final JCPropertyDescriptor[] properties = {
      new JCPropertyDescriptor(
	MODEL,
	"com.klg.jclass.util.swing.beans.SpinBoxModelEditor"
      ),
      new JCPropertyDescriptor(SELECTED_INDEX, null),
      new JCPropertyDescriptor(ACTION_COMMAND, null),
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
   * Three event sets: Item and Action each name the java.awt.event package and one listener
   * method, while Value names its package, the JCValueListener interface and its two methods,
   * valueChanging and valueChanged.
   */
  protected static final JCEventSetDescriptor[] events = {
      new JCEventSetDescriptor(
	ITEM,
	"java.awt.event",
	new String[]
	{
	    "itemStateChanged"
	}
      ),
      new JCEventSetDescriptor(
	ACTION,
	"java.awt.event",
	new String[]
	{
	    "actionPerformed"
	}
      ),
      new JCEventSetDescriptor(
	VALUE,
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


  /**
   * Each icon path is listed twice, first the 16 variant and then the 32 variant.
   */
  protected static final String icons[] = {
      "icons/JCSpinBoxIcon16.gif", "icons/JCSpinBoxIcon16.gif",
      "icons/JCSpinBoxIcon32.gif", "icons/JCSpinBoxIcon32.gif",
  };


  // -------------------------------------------------------------------------
  //  Constructor
  // -------------------------------------------------------------------------

  /**
   * Constructs a <code>JCSpinBoxBeanInfo</code> object.
   */
  public JCSpinBoxBeanInfo() {
    // The tables are static, so every instance passes the same arrays.
    super(properties, events, "resources.LocaleInfo", icons);
  }

}
