package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Implementation for saving JLabels.
 *
 */

public class JLabelPropertySave
    extends ComponentPropertySave
{
    /**
     * Check if the property needs to be saved.
     */

    public boolean checkProperties (PropertyPersistorModel p)
    {
	// Layout hints alone can make the label worth saving, but only when its parent is a JCChart.
	boolean retval = false;
	
	Container jccont = component.getParent();
	if ((jccont != null) && (jccont instanceof JCChart) &&
	    checkLayoutHints((JCChart) jccont, (JComponent) component)) {
	    retval = true;
	}
	
	//
	// print out the label specific information
	//
	JLabel l = (JLabel) component;
	// The default label is the baseline; only fields that differ from it are written.
	JLabel dl = (JLabel) defaultComponent;
	String s = l.getText();

	// Text counts only when it differs from the helper's default text, so a label showing its
	// owner's default text alone is not saved.
	if (super.checkProperties(p)		    ||
	    (determineSaveText(p, s) != null)	|| 
	    (l.getHorizontalAlignment() != dl.getHorizontalAlignment()) ||
	    (l.getVerticalAlignment() != dl.getVerticalAlignment())) {

	    retval = true;
	}

	return retval;
    }

    /**
    /* A very common use of JLabel is as an annotation for a number
    /* of JCDecoraRenders.  Since the text default exists on the
    /* owner object, we should first compare the default text held
    /* in the owner object if it exists.
    /*/

    protected String determineSaveText (PropertyPersistorModel p, String s)
    {
	// The helper is whatever the persistor holds at call time; only a JCChartLabel helper supplies
	// a default text.
	Object helper;

	if (((helper = p.getHelperObject()) != null) && 
	    (helper instanceof JCChartLabel))	{

	    String st = ((JCChartLabel) helper).getDefaultText();
		
	    if ((st != null) && (s != null) && (st.equals(s))) {
		// Text equal to the owner's default is dropped by returning null, so callers both skip
		// writing it and treat it as unchanged.
		s = null;	// this is a default

	    }
	}

	return s;
    }
    
    /*
     * Save the JLabel properties.
     */

    public void saveProperties (PropertyPersistorModel p,
				String tag, 
				int indent)
    {
	if (!checkProperties(p)) return;

	// The tag must contain a '.', else indexOf returns -1 and substring throws; "label.x" gives
	// the base "label".
	String base = tag.substring(0, tag.indexOf("."));
	int position = p.writeBegin(base, indent);
	JLabel l = (JLabel) component;
	String s = determineSaveText(p, l.getText());

	if (s != null) {
	    p.writeProperty(tag, "text", position, p.expandText(s));
	}

	JLabel dl = (JLabel) defaultComponent;
	int i = l.getHorizontalAlignment();
	if (i != dl.getHorizontalAlignment()) {
	    p.writeProperty(tag, "horizontalAlignment", position,
			    JCTypeConverter.fromEnum(i,
					  JCSwingTypeConverter.horizontalAlignmentStrings,
					  JCSwingTypeConverter.horizontalAlignmentValues));
	}

	i = l.getVerticalAlignment();
	if (i != dl.getVerticalAlignment()) {
	    p.writeProperty(tag, "verticalAlignment", position,
			    JCTypeConverter.fromEnum(i,
					  JCSwingTypeConverter.verticalAlignmentStrings,
					  JCSwingTypeConverter.verticalAlignmentValues));
	}
	
	// This closes the label's own property block before the nested superclass and layout blocks
	// are written.
	p.writeEnd(null, indent, true, true);

	// Print the JComponent and other default info via the superclass
	if (super.checkProperties(p)) {
	    // Nested output is indented one tabIncrement deeper than this label.
	    super.saveProperties(p, tag, indent + PropertySaveFactory.tabIncrement);
	}

	Container jccont = component.getParent();
	if ((jccont != null) && (jccont instanceof JCChart)) {
	    saveLayoutHints(p, (JCChart) jccont, (JComponent) component, tag,
			    indent + PropertySaveFactory.tabIncrement);
	}

	// The closing tag for base is written last, after the nested blocks, so they sit inside it.
	p.writeEnd(base, indent, true, false);
    }
}
