package com.klg.jclass.chart.property;

/**
 * Abstract class for Property Persistor Models that save information
 * into a StringBuffer.
 */
public abstract class JCStringPersistor extends JCBasePersistor {
	/**
	 * The buffer that the properties are written into.
	 */
	protected StringBuffer sb = null;

	/**
	 * Create a JCStringPersistor that writes into a new StringBuffer.
	 * @param classtree reference to the class tree that will be saved.
	 */
	public JCStringPersistor(Object classtree) {
		// Starts from an empty buffer; getStringBuffer returns the saved text.
		this(new StringBuffer(), classtree);
	}

	/**
	 * Create a JCStringPersistor that writes into the given StringBuffer.
	 * @param sb the buffer to write into.
	 * @param classtree reference to the class tree that will be saved.
	 */
	public JCStringPersistor(StringBuffer sb, Object classtree) {
		super(classtree);
		// The buffer is stored by reference, so the caller sees everything written into it.
		this.sb = sb;
	}

	/**
	 * Get the StringBuffer that the properties are written into.
	 */
	public StringBuffer getStringBuffer() {
		// Returns the live buffer, not a copy.
		return sb;
	}
}
