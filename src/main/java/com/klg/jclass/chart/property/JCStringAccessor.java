package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.LoadProperties;

import java.awt.Component;

/**
 * Abstract class for Property Access Models that load their properties from a
 * String holding the whole property text. Subclasses parse the String in
 * <code>getProperties()</code> and fill <code>source</code>.
 */
public abstract class JCStringAccessor extends JCBaseAccessor {
	/**
	 * Default constructor, does nothing.
	 */
	public JCStringAccessor() {
		// The component and loadProperties are left as JCBaseAccessor sets them.
		super();
	}

	/**
	 * Constructor that takes a {@link java.awt.Component Component} that the
	 * loaded properties are related to.
	 */
	public JCStringAccessor(Component c) {
		super();
		component = c;
		// A new LoadProperties is made here, because this constructor takes none.
		loadProperties = new LoadProperties();
	}

	/**
	 * Constructor that takes a {@link java.awt.Component Component} and a
	 * {@link com.klg.jclass.util.io.LoadProperties LoadProperties} object
	 * that says where files named by the properties are found.
	 */
	public JCStringAccessor(Component c, LoadProperties lp) {
		super();
		component = c;
		// The given LoadProperties is kept as is.
		loadProperties = lp;
	}
}
