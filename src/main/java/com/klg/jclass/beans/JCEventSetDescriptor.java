/*
 * Describes a bean event set with name strings only, and resolves the listener and event classes
 * by reflection when asked. It derives the add and remove method names that
 * JCBeanInfo.getEventSetDescriptors passes to EventSetDescriptor.
 */
package com.klg.jclass.beans;

public class JCEventSetDescriptor extends JCFeatureDescriptor {
    protected String listenerClass;
    protected String addRemoveRoot;
    protected String[] listenerMethods;
    protected String eventPackage;
    /**
     * listenerClass is a simple class name inside eventPackage; addRemoveRoot is the text placed
     * between "add" or "remove" and "Listener".
     */
    public JCEventSetDescriptor(String  name,
                                String  keyRoot,
                                String  eventPackage,
                                String  listenerClass,
                                String  addRemoveRoot,
                                String[] listenerMethods) {
        super(name, keyRoot);
        this.eventPackage = eventPackage;
        this.listenerClass = listenerClass;
        this.addRemoveRoot = addRemoveRoot;
        this.listenerMethods = listenerMethods;
    }
    /**
     * Uses name for both the key root and the add/remove root, and name plus "Listener" for the
     * listener class.
     */
    public JCEventSetDescriptor(String  name,
                                String  eventPackage,
                                String[] listenerMethods) {
        this(name, name,
             eventPackage,
             name +  "Listener",
             name,
             listenerMethods);
    }
    /**
     * A missing class yields null, which makes JCBeanInfo skip this event set.
     */
    public Class getListenerClass() {
        try {
            return Class.forName(eventPackage + "." + listenerClass);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
    /**
     * String.replace changes every occurrence of "Listener" in the name, not only the last one.
     */
    public Class getEventClass() {
        try {
            // The listener class name with Event in place of Listener, e.g. JCValueEvent.
            return Class.forName(eventPackage + "." + listenerClass.replace("Listener", "Event"));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
    public String[] getListenerMethods() {
        return listenerMethods;
    }
    /**
     * For example, root "Value" gives "addValueListener".
     */
    public String getAddListenerMethod() {
        return "add" + addRemoveRoot + "Listener";
    }
    public String getRemoveListenerMethod() {
        return "remove" + addRemoveRoot + "Listener";
    }
}
