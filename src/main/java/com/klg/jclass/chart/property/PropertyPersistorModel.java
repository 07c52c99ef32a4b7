package com.klg.jclass.chart.property;

/*
 * This interface cleanly abstracts out functionality necessary
 * to do property manipulation in an XML/HTML document.
 *
 */

public interface PropertyPersistorModel
{
    String getType ();
    String getSubDirectory ();
    void setHelperObject (Object o);
    Object getHelperObject ();
    /**
     * The position argument is the value returned by the matching writeBegin.
     */
    void writeProperty (String key, String property, int position, Object obj);
    int writeBegin (String tag, int indent);
    /**
     * A null tag closes an inner block; a named tag closes the block opened with that tag.
     */
    void writeEnd (String tag, int indent, boolean reset_tab, boolean indent_last);
    void writeString (String s, int indent);
    String expandText (String s);
}
