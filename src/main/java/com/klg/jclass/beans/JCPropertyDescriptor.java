/*
 * Describes one bean property with strings only: accessor names are built from a capitalized
 * method root and a boolean flag, and a modifier marks the property hidden or expert. An optional
 * property editor class name is loaded only when asked for. JCBeanInfo.createDescriptor reads all
 * of these to build a PropertyDescriptor.
 */
package com.klg.jclass.beans;

public class JCPropertyDescriptor extends JCFeatureDescriptor {
    public static final int NORMAL = 0;
    public static final int EXPERT = 1;
    public static final int HIDDEN = 2;
    protected boolean isBoolean;
    protected int modifier;
    protected String propertyEditor;
    protected String methodRoot;
    /**
     * A null methodRoot throws in capitalize.
     */
    public JCPropertyDescriptor(String                    name,
                                String                    keyRoot,
                                String                    methodRoot,
                                boolean                   isBoolean,
                                int                       modifier,
                                String                    propertyEditor) {
        super(name, keyRoot);
        // Capitalized once here, so getGetterName and getSetterName only need to add a prefix.
        this.methodRoot = capitalize(methodRoot);
        this.isBoolean = isBoolean;
        this.modifier = modifier;
        this.propertyEditor = propertyEditor;
    }
    /**
     * Uses name as the key root and method root: "title" gives getTitle and setTitle, with key
     * root "title".
     */
    public JCPropertyDescriptor(String                    name,
                                String                    propertyEditor) {
        this(name, name, name, false, NORMAL, propertyEditor);
    }
    public JCPropertyDescriptor(String                    name,
                                String                    propertyEditor,
                                boolean                   isBoolean) {
        this(name, name, name, isBoolean, NORMAL, propertyEditor);
    }
    /**
     * Boolean properties use "is", so "visible" gives isVisible.
     */
    public String getGetterName() {
        return (isBoolean ? "is" : "get") + methodRoot;
    }
    public String getSetterName() {
        return "set" + methodRoot;
    }
    /**
     * modifier holds one value, so a property can never be both hidden and expert.
     */
    public boolean isHidden() {
        return modifier == HIDDEN;
    }
    public boolean isExpert() {
        return modifier == EXPERT;
    }
    /**
     * Returns null, without throwing, when no editor name is given or the class cannot be found.
     */
    public Class getPropertyEditorClass() {
        Class c = null;
        if (propertyEditor != null && propertyEditor.length() > 0) {
            try {
                c = Class.forName(propertyEditor);
            } catch (ClassNotFoundException e) {
            }
        }
        return c;
    }
    /**
     * Uppercases only the first character; an empty string is returned unchanged.
     */
    private static String capitalize(String s) {
        if (s.length() == 0) {
            return s;
        }
        char chars[] = s.toCharArray();
        chars[0] = Character.toUpperCase(chars[0]);
        return new String(chars);
    }
}
