/*
 * Builds JavaBeans introspection data for a bean class from lightweight JC descriptor arrays, and
 * resolves localized names through one shared locale manager. The public constructor finds the
 * bean class by cutting "BeanInfo" off the runtime class name of the subclass and loading that
 * class. It then checks that the resource bundle class loads and registers it with the locale
 * manager. getPropertyDescriptors and getEventSetDescriptors turn the stored descriptors into
 * standard java.beans descriptors for that bean class, and drop any entry that cannot be built.
 * The static merge helpers join descriptor arrays before they are handed to the constructor.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.JCLocaleManager;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

/**
 * This class is a base-class for creating BeanInfo files that contain
 * localized information.
 */
public class JCBeanInfo extends SimpleBeanInfo {
    /**
     * These have the same values as the modifier constants in JCPropertyDescriptor, which isHidden
     * and isExpert compare against.
     */
    public static final int NORMAL = 0;
    public static final int EXPERT = 1;
    public static final int HIDDEN = 2;
    public static final String CONTAINER_EVENT = "Container";
    /**
     * The short constructor gives feature name "container" (first letter lowered), key root
     * "Container", listener java.awt.event.ContainerListener, and the methods addContainerListener
     * and removeContainerListener.
     */
    public static final JCEventSetDescriptor CONTAINER_EVENTSET =
        new JCEventSetDescriptor(CONTAINER_EVENT, "java.awt.event",
                                 new String[] {"componentAdded",
                                     "componentRemoved"});
    /**
     * Appended to a feature's key root to form locale keys, e.g. key root "Container" gives
     * "ContainerDisplayName".
     */
    public static final String DISPLAY_NAME_SUFFIX = "DisplayName";
    public static final String SHORT_DESCRIPTION_SUFFIX = "ShortDescription";
    /**
     * Indices into the icons array used by getIcon, so that array needs four slots in this order.
     */
    public static final int MONO16  = 0;
    public static final int COLOR16 = 1;
    public static final int MONO32  = 2;
    public static final int COLOR32 = 3;

    /**
     * Shared by every bean info and every feature descriptor; each constructor adds its own bundle
     * to it.
     */
    public static final JCLocaleManager localeManager =
        new JCLocaleManager("com.klg.jclass.beans.resources.BeanLocaleInfo");
    public static JCLocaleManager getLocaleManager() { return localeManager; }

    protected String name;
    protected JCPropertyDescriptor[] properties;
    protected JCEventSetDescriptor[] events;
    protected String[] icons;
    protected Class beanClass;
    private static final boolean TRACE = false;

    /**
     * Throws Error if either the derived bean class or the bundle class cannot be loaded.
     */
    public JCBeanInfo(JCPropertyDescriptor[]  properties,
                      JCEventSetDescriptor[]  events,
                      String                  bundleClass,
                      String[]                icons)
    {
        // Package of this Class is the same as the Bean!
        String fullClassName;
        String classPackage;
        name = getClass().getName();
        // For example, com.acme.GaugeBeanInfo gives com.acme.Gauge; a class name without
        // "BeanInfo" makes lastIndexOf return -1, and substring then throws.
        name = name.substring(0,name.lastIndexOf("BeanInfo"));
        try {
            beanClass = Class.forName(name);
        } catch (Exception e) {
            throw new Error(e.toString());
        }
        this.properties = properties;
        this.events = events;
        this.icons = icons;

        // A bean in the default package has no dot, so this substring throws as well.
        classPackage = name.substring(0, name.lastIndexOf("."));
        // A leading ':' marks a fully qualified bundle class name
        if (bundleClass.charAt(0) == ':') {
            fullClassName = bundleClass.substring(1);
        } else {
            // For example, bundle "GaugeResources" for bean com.acme.Gauge resolves to
            // com.acme.GaugeResources.
            fullClassName = classPackage + "." + bundleClass;
        }

        try {
            // Loading the bundle here means a missing bundle fails at construction, before it is
            // registered with the locale manager.
            Class.forName(fullClassName);
        } catch (ClassNotFoundException e) {
            throw new Error(e.toString());
        }
        localeManager.add(fullClassName);
    }

    /**
     * Takes the bean class name and a fully qualified bundle name directly, and does not check
     * that the bundle class loads.
     */
    private JCBeanInfo(String             beanClassName,
                       JCPropertyDescriptor[]  properties,
                       JCEventSetDescriptor[]  events,
                       String             bundleClass,
                       String[]           icons)
    {
        name = beanClassName;
        try {
            beanClass = Class.forName(name);
        } catch (Exception e) {
            throw new Error(e.toString());
        }
        this.properties = properties;
        this.events = events;
        this.icons = icons;
        localeManager.add(bundleClass);
    }

    // Returns null if unsuccessful
    protected PropertyDescriptor createDescriptor(JCPropertyDescriptor jcpd)
         throws IntrospectionException
    {
        PropertyDescriptor desc = null;
        try {
            desc = new PropertyDescriptor(jcpd.getName(), beanClass,
                                  jcpd.getGetterName(), jcpd.getSetterName());
        }
        catch (Exception ex) {
            desc = null;
        }
        if (desc==null) { // Try for readonly //
            try {
                desc = new PropertyDescriptor(jcpd.getName(), beanClass,
                                              jcpd.getGetterName(), null);
            }
            catch (Exception ex) {
                desc = null;
            }
        }
        if (desc==null) return null;
        desc.setHidden(jcpd.isHidden());
        desc.setExpert(jcpd.isExpert());
        desc.setDisplayName(jcpd.getDisplayName());
        desc.setShortDescription(jcpd.getShortDescription());
        // Set the property editor if defined //
        desc.setPropertyEditorClass(jcpd.getPropertyEditorClass());
        return desc;
    }

    /**
     * Returns null when no properties were given; otherwise returns only the descriptors that
     * could be built, in their input order. An IntrospectionException is rethrown as an Error.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (properties == null) {
            return null;
        }
        PropertyDescriptor[] props;
        PropertyDescriptor[] descriptors;
        PropertyDescriptor desc;

        int delta = 0;

        try {
            descriptors = new PropertyDescriptor[properties.length];
            for (int i=0; i<properties.length; i++) {
                desc = createDescriptor(properties[i]);

                // delta stays 0, so each result lands at index i, nulls included; the filter below
                // removes the nulls.
                descriptors[i+delta] = desc;
            }
        }
        catch (Exception ex) {
            throw new Error(ex.toString());
        }

        Vector filteredProps = filterPropertyDescriptors(descriptors);
        props = new PropertyDescriptor[filteredProps.size()];
        for (int i=0; i<filteredProps.size(); i++) {
            props[i] = (PropertyDescriptor)(filteredProps.elementAt(i));
        }

        return props;
    }

    /**
     *  Go through array and put non-null entries in a vector.
     */
    protected Vector filterPropertyDescriptors(PropertyDescriptor[] p) {
        Vector v = new Vector();
        for (int i=0; i<p.length;i++) {
            if (p[i] != null) v.addElement(p[i]);
        }
        return v;
    }

    /**
     * An entry is skipped when its EventSetDescriptor cannot be built, for example when
     * getListenerClass returns null or the bean lacks the derived add or remove method. Returns
     * null, not an empty array, when events is null or no entry survives.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        if (events == null) {
            return null;
        }
        EventSetDescriptor desc;

        Vector v = new Vector();
        for (int i=0; i<events.length; i++) {
            try {
                desc = new EventSetDescriptor(beanClass,
                                              events[i].getName(),
                                              events[i].getListenerClass(),
                                              events[i].getListenerMethods(),
                                              events[i].getAddListenerMethod(),
                                              events[i].getRemoveListenerMethod());
            }
            catch (Exception ex) {
                continue;
            }
            v.addElement(desc);
        }
        if (v != null && v.size() > 0) {
            EventSetDescriptor[] events = new EventSetDescriptor[v.size()];
            for (int i=0; i<v.size(); i++) {
                desc = (EventSetDescriptor)(v.elementAt(i));
                events[i] = desc;
            }
            return events;
        }
        else return null;
    }

    /**
     * Maps each BeanInfo icon constant to its slot in icons and loads that image with
     * SimpleBeanInfo.loadImage. An unknown type or a null slot gives null; icons must be non-null
     * whenever one of the four known types is asked for.
     */
    public Image getIcon(int iconType) {
        String explicitIcon = null;
        switch (iconType) {
          case BeanInfo.ICON_COLOR_16x16 :
            explicitIcon = icons[COLOR16];
            break;
          case BeanInfo.ICON_COLOR_32x32 :
            explicitIcon = icons[COLOR32];
            break;
          case BeanInfo.ICON_MONO_16x16 :
            explicitIcon = icons[MONO16];
            break;
          case BeanInfo.ICON_MONO_32x32 :
            explicitIcon = icons[MONO32];
            break;
        }
        if (explicitIcon != null) return loadImage(explicitIcon);
        return null;
    }

    /**
     * If one argument is null, the other array itself is returned, not a copy. Otherwise a new
     * array holds a, then b: with lengths 2 and 3, b fills indices 2 to 4 of a length-5 result.
     */
    public static JCPropertyDescriptor[] mergeProperties(JCPropertyDescriptor[] a,
                                                       JCPropertyDescriptor[] b) {
        // Join these two arrays
        if (b == null) { return a; }
        if (a == null) { return b; }
        try {
            JCPropertyDescriptor[] ret = new JCPropertyDescriptor[a.length + b.length];
            System.arraycopy(a, 0, ret, 0, a.length);
            System.arraycopy(b, 0, ret, a.length, b.length);
            return ret;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
   }

   /**
    * Same joining rules as mergeProperties, for event set descriptors.
    */
   public static JCEventSetDescriptor[] mergeEvents(JCEventSetDescriptor[] a,
                                                  JCEventSetDescriptor[] b) {
        // Join these two arrays
        if (b == null) { return a; }
        if (a == null) { return b; }
        try {
            JCEventSetDescriptor[] ret = new JCEventSetDescriptor[a.length + b.length];
            System.arraycopy(a, 0, ret, 0, a.length);
            System.arraycopy(b, 0, ret, a.length, b.length);
            return ret;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
   }

    /**
     * Tags the descriptor with "FOLDER" and "TOOLBAR" attributes, both set to "JClass"; returns
     * null if it cannot be built.
     */
    public BeanDescriptor getBeanDescriptor() {
        try {
            BeanDescriptor desc = new BeanDescriptor(beanClass);
            desc.setValue("FOLDER", "JClass");
            desc.setValue("TOOLBAR", "JClass");
            return desc;
        }
        catch (Exception ex) {
            return null;
        }
    }
}
