package com.klg.jclass.beans;

/**
 * Base for the BeanInfo classes of Swing components. Besides the properties and event sets the
 * subclass gives, it describes the background, foreground and font properties every component
 * has, and the Container event set, whose texts come from BeanLocaleInfo.
 */
public abstract class ComponentBeanInfo extends JCBeanInfo {

    /**
     * The properties shared by all components, listed after the subclass's own.
     */
    protected static final JCPropertyDescriptor[] componentProperties = {
        new JCPropertyDescriptor("background", null),
        new JCPropertyDescriptor("foreground", null),
        new JCPropertyDescriptor("font", null),
    };

    /**
     * The event sets shared by all components, listed after the subclass's own.
     */
    protected static final JCEventSetDescriptor[] componentEvents = {
        CONTAINER_EVENTSET,
    };

    /**
     * Takes the same arguments as JCBeanInfo: a bundle name starting with ':' is fully qualified,
     * any other is relative to the bean's package, and icons holds the MONO16, COLOR16, MONO32
     * and COLOR32 image names.
     */
    public ComponentBeanInfo(JCPropertyDescriptor[] properties,
                             JCEventSetDescriptor[] events,
                             String bundleClass,
                             String[] icons) {
        // The merges run in the argument list, the only place code can run before super in a
        // constructor. mergeProperties and mergeEvents must therefore be static.
        super(mergeProperties(properties, componentProperties),
              mergeEvents(events, componentEvents),
              bundleClass, icons);
    }
}
