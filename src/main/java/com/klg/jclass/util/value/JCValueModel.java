package com.klg.jclass.util.value;

import java.io.Serializable;

/*
 * If you have bound properties in your class associated to your data
 * item, the setValue(Object) method should be called by your public method:
 *
 *  public  setProperty(Object newValue) {
 *      firePropertyChange(propertyName, oldValue, newValue)
 *      valueItem.setValue(newValue);
 * }
 *
 * The firePropertyChange must be fired before the setValue call because
 * the JCValueListeners event handler should fire the propertyChangeEvent if
 * the data item changes from the listeners valueChanging or valueChanged
 * methods.
 *
 * The only exposed get method should be getValue, all other get methods should
 * be implicitly called by this method, so that it can trigger the necessary
 * get methods on your class.
 *
 */
public interface JCValueModel extends Serializable {

    /**
     * addValueListener adds a JCValueListener to the listener table.
     *
     * @see removeValueListener
     */
    public void addValueListener (JCValueListener listener);

    /**
     * removeValueListener removes a JCValueListener from the listenerTable.
     *
     * @see addValueListener
     */
    public void removeValueListener (JCValueListener listener);

    /**
     * Method setValue is the method to call to set the value of this valueItem.
     */
    public void setValue(Object newValue);

    /**
     * Method setValue is the second form of the method to call to set the
     * value of this valueItem.
     * 
     * @param newValue the new value for this object
     * @param skipIfNoChange if this is true then the value item does not fire
     *                       an event if the newValue is the same as the
     *                       oldValue.  If true then this <code>setValue</code>
     * call behaves the same way as the single-argument
     * <code>setValue(newValue)</code> call.
     */
    public void setValue(Object newValue, boolean skipIfNoChange);

    /**
     * Method getValue is the method to call to return the value of this
     * valueItem.
     */
    public Object getValue();

    /**
     * Method getValueClass defines the class specific to this item.  If the
     * value is null then the Class should be null. 
     */
    public Class getValueClass();
}
