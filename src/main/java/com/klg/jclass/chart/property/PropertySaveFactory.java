package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartFactory;
import com.klg.jclass.chart.property.html.JCHTMLStringPersistor;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Dimension;
import java.lang.reflect.Modifier;

/*
 * This class is responsible for the persistence of properties.  It
 * will generate the correct persistor given an object.
 *
 */

public class PropertySaveFactory
{
    private static final String pkg = "com.klg.jclass.chart.property";
    
    /**
     * tabIncrement is a mutable public static; changing it alters the indentation of all later
     * output.
     */
    public static int tabIncrement = 2;

    /**
     * Returns the package name associated with the property save facility.
     *
     * @return The package name.
     */

    public static String getPackage ()
    { 
	return pkg;
    }
    
    /**
       * Create the saver instance associated with the indicated object.
       * The HTML format is used by default.
       *
       * @param s Object for which the properties are to be generated.
       * @param source Default object compared against <code>s</code>.
       * @return The property save model.
       */

    public static PropertySaveModel makeSaver (Object s, Object source)
    {
	// The HTML persistor is the default output format.
	return makeSaver(s, source, new JCHTMLStringPersistor(null));
    }

    /**
       * Create the saver instance associated with the indicated object.
       *
       * @param s Object for which the properties are to be generated.
       * @param source Default object compared against <code>s</code>.
       * @param pam The representation style which represents <code>s</code>.
       * @return The property save model.
       */

    public static PropertySaveModel makeSaver (Object s, 
					       Object source, 
					       PropertyPersistorModel pam)
    {
	if ((s != null) && (source != null) && (pam != null)) {
	    // The persistor's format decides which saver class is chosen.
	    return makeSaver(s, source, pkg, pam.getSubDirectory(), pam.getType());
	} else {
	    return null;
	}
    }

    /**
       * Create the saver instance associated with the indicated object.
       *
       * @param owner Object for which the properties are to be generated.
       * @param source Default object compared against <code>owner</code>.
       * @param in_pkg Package
       * @param sub Subdir
       * @param postlude Postlude
       * @return The property save model.
       */

    public static PropertySaveModel makeSaver (Object owner, 
					       Object source,
					       String in_pkg, 
					       String sub, 
					       String postlude)
    {
	if ((owner != null) && (source != null) && (in_pkg != null)) {
	    Class c = owner.getClass();
	    PropertySaveModel jcs = null;
	    
	    try {
		while ((c != null) && (jcs == null)) {
		    String s = c.getName();
		    // The saver's name is built from the simple class name, e.g. "JLabel" looks up
		    // JLabelPropertySave.
		    s = s.substring(s.lastIndexOf(".") + 1);
		    Class saver_class = null;

		    // Check the default format exists
		    String pre_pkg;
		    String pre_s;

		    {
			pre_pkg = in_pkg;
			pre_s = s + "PropertySave";
			try {
			    saver_class = Class.forName(pre_pkg + "." + pre_s); 
			} catch (Exception e0) { 
			    saver_class = null; 
			}
		    }

		    // With no saver for this class, the superclass is tried, so a subclass falls back to
		    // an ancestor's saver.
		    if (saver_class == null) {
			c = c.getSuperclass();
			continue;
		    } else {
			// The default may be an abstract class; then look for
			// the format specific one.
			if (Modifier.isAbstract(saver_class.getModifiers())) { 
			    // An abstract generic saver stands for format-specific subclasses named with the
			    // type inserted before "PropertySave".
			    saver_class = null; 

			    // if a relevant sub-directory and extension is given
			    if ((sub != null) && (postlude != null)) {
				// Attempt to instantiate this class
				pre_pkg = in_pkg + "." + sub;
				pre_s = s + postlude + "PropertySave";
				
				try {
				    saver_class = Class.forName(pre_pkg + "." + pre_s); 
				} catch (Exception e0) { 
				    saver_class = null; 
				}
			    }
			    
			    // A missing format-specific saver ends the search with null rather than trying
			    // superclasses.
			    if (saver_class == null) return null;
			}
		    }

		    jcs = (PropertySaveModel) saver_class.newInstance();
		    jcs.setSource(owner);
		    // The saver compares owner against source, so both must describe the same kind of
		    // object.
		    jcs.setDefault(source);
		}
	    } catch (Exception e1) {
		// Any reflection or cast failure makes the whole lookup return null.
		jcs = null;
	    }
	    
	    return jcs;
	} else {
	    return null;
	}
    }

    /*
      * This method actually does the *saving* of properties.
      * The persitor mechanism is used in order to
      *	save properties.
      */

    public static void save (PropertyPersistorModel p, 
			     Object owner, 
			     Object source, 
			     String prefix, 
			     int indent)
    {
	if (owner == null) return;

	PropertySaveModel pt = 
	    makeSaver(owner, source, pkg, p.getSubDirectory(), p.getType());
	if (pt != null) { 
	    // The saver's output is nested one tabIncrement deeper than the caller's indent.
	    pt.saveProperties(p, prefix, indent + tabIncrement);
	}
    }

    /*
      * This function checks to see if the current object
      * should be persisted to stream on a save.
      *
      */

    public static boolean check (PropertyPersistorModel p, Object owner, 
				 Object source)
    {
	if ((owner != null) && (source != null)) {
	    PropertySaveModel pt = 
		makeSaver(owner, source, pkg, p.getSubDirectory(), p.getType());
	    if (pt != null) {
		// When no saver exists, the object is treated as not needing to be saved.
		return pt.checkProperties(p);
	    }
	}

	return false;
    }

    /*
      * This method actually does the *refreshing* of properties.
      * The persitor mechanism is used in order to load the revert
      * properties.
      */

    public static void refresh (PropertyPersistorModel p, 
				Object owner, 
				Object source, 
				String prefix)
    {
	if (owner == null) return;

	PropertySaveModel pt = 
	    makeSaver(owner, source, pkg, p.getSubDirectory(), p.getType());
	// Only savers that also implement PropertyRefreshModel can refresh; other savers are silently
	// skipped.
	if ((pt != null) && pt instanceof PropertyRefreshModel) {
	    ((PropertyRefreshModel) pt).refreshProperties(p, prefix);
	}

	return;
    }

    public static void main (String argv[])
    {
	JCChart chart = null;
	
	try {
	    chart = JCChartFactory.makeChartFromFile("test.html", "chart", 0);
	} catch (Exception e0) { 
	    e0.printStackTrace();
	}   

	// If loading failed, chart is still null here and this line throws.
	chart.setPreferredSize(new Dimension(700, 700));
	JCExitFrame f1 = new JCExitFrame("Test");
	f1.getContentPane().add(chart);
	f1.pack();
	f1.show();

	try {
	    JCChartFactory.saveChartToFile(chart, "test.new.html", 0, 1, null);
	} catch (Exception e0) {
	    e0.printStackTrace();
	}
    }
}
