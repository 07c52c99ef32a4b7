package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.data.XMLDataHandler;
import com.klg.jclass.chart.property.JCStringPersistor;

public class JCXMLStringPersistor extends JCStringPersistor {
    
    /**
     * Same rule as the file persistor: true right after writeBegin, so the next attribute stays on
     * the tag line.
     */
    protected boolean firstProperty;

    public JCXMLStringPersistor (Object chartObject) {
	super(chartObject);
	firstProperty = true;
    }

    public JCXMLStringPersistor (StringBuffer sb, Object chartObject) {
	super(sb, chartObject);
	firstProperty = true;
    }

    public String getType() {
	return "XML";
    }

    public String getSubDirectory() {
	return "xml";
    }

    /** @return String
	*<code>expandText</code> This formats a string into a String containing XML
	*entity references.  It is used primarily for saving data containing
	*reserved XML characters.
	*/
    public String expandText(String s) {
	return XMLDataHandler.expandReservedCharacters(s);
    }

    /** @param s the string to write
	*@param indent the number of spaces to write before the string
	*<code>writeString</code> Takes in a string and appends it to the buffer.
	*/
    public void writeString(String s, int indent) {
	// sb is the inherited output buffer. Writing is skipped when it is null.
	if (s == null || sb == null)
            return;
	
        if (indent > 0)  {
            // Generate an indent of the given number of spaces.
            for (int i=0; i<indent; i++)
                sb.append(" ");
        }
	sb.append(s);
    }
	
    /**
	*@param name the attribute name
	*@param value the attribute value
	*/
    public void writeProperty(String dd, String name, int indent, Object value)
    {
        if (indent < 0  || value == null)
            return;
	
        // This local buffer shadows the inherited one. writeString at the end appends its text to
        // the inherited buffer.
        StringBuffer sb = new StringBuffer();
        if (firstProperty) {
            sb.append(" ");
            indent = 0;
            firstProperty = false;
        }
        else
	    sb.append("\n");
	
        sb.append(name + "=\"");
        sb.append(value.toString());
        sb.append("\"");
	
        writeString(sb.toString(), indent);
    }

    /** @param name the tag name
	*<code>writeBegin</code> writes the start of a tag
	*/
    public int writeBegin(String name, int indent) {
        firstProperty = true;
        String s = "<" + name;
        writeString(s, indent);
        // Example: writeBegin("coord", 4) returns 4 + 6 + 1 = 11, the column for the following
        // attributes.
        return(indent+ s.length() + 1);        // This is where to add the next property
    }
	
    /** @param name the tag name
	*<code>writeEnd</code> writes the end of a tag
	*/
    public void writeEnd(String name, int indent, boolean addNewLine, boolean justEnd) {
	
        // Same three forms as the file persistor: ">" leaves the element open, a null name
        // self-closes, otherwise an indented closing tag.
        if (justEnd) {
            sb.append(">");
        }
        else if (name == null) {
            sb.append(" />");
        }
        else {
            writeString("</" + name + ">", indent);
        }
        if (addNewLine == true)
            sb.append("\n");
    }
}

/* JCXMLStringPersistor */
