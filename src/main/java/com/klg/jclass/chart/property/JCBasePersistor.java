package com.klg.jclass.chart.property;

/**
The abstract class JCBasePersistor contains common functionality used by all
classes that implement the package PropertyPersistorModel interface.
*/

public abstract class JCBasePersistor implements PropertyPersistorModel {
    // The object that contains the properties to be written
    protected Object source = null;

    // Optional helper object, may be anything
    protected Object helperObject = null;              

/*
==========================================
Constructor.
==========================================
*/
 
    public JCBasePersistor(Object source) {
        // Routed through setSource so a subclass override also sees the constructor's source.
        setSource(source);
    }

/*
==========================================
Source/Set/Get methods
==========================================
*/

    /**
    Called by other classes to set up the object for saving
    properties. This must always be specified.
    @param o Object whose properties are to be saved.
    */
    public void setSource(Object o) {
        // Stored as given with no type check; subclasses interpret the object when writing.
        this.source = o;
    }

    public Object getSource() {
        return this.source;
    }

/*
==========================================
Abstract Methods
==========================================
*/

    /**
    Subclasses must implement getType(), indicating the format
    in which the properties are saved.
    @return the name of the persistence type.
    */
    public abstract String getType();

    /**
    Subclasses must implement getSubDirectory().
    @return The subdirectory to use for saving/loading properties
            of this class.
    */
    public abstract String getSubDirectory();

    /**
    Stores an optional helper object for use during saving.
    @param o The helper Object.
    */
    public void setHelperObject(Object o) {
        this.helperObject = o;
    }

    /**
    Returns the helper Object saved by setHelperObject(). May be null.
    */
    public Object getHelperObject() {
        return this.helperObject;
    }

    public abstract void writeProperty(String propertyName, String name, int callerId, Object value);

    /**
     * Opens a named block at the given indent and returns the indent to pass as callerId to
     * writeProperty inside it.
     */
    public abstract int writeBegin(String name, int tabCount);

    /**
     * Closes a block; callers pass null as name when only the indent and newlines matter.
     */
    public abstract void writeEnd(String name, int callerId, boolean newlineBefore, boolean newlineAfter);

    public abstract void writeString(String s, int skipTabCount);

    public abstract String expandText(String s);
}
