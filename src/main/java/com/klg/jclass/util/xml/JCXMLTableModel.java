package com.klg.jclass.util.xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * <code>JCXMLTableModel</code> is a swing.table DefaultTableModel with
 * an added method <code>read(java.io.Reader)</code> that takes an
 * XML Reader and populates this model from it if properly formatted.
 * <p><code>read(java.io.Reader)</code> resets the column and row data
 * of the model.  The row captions are not stored in this model.
 */
public class JCXMLTableModel extends DefaultTableModel implements JCTablePopulator {
    protected JCTableXMLParser parser;

    /**
     * Constructor for JCXMLTableModel.
     */
    public JCXMLTableModel (InputStream newStream) throws IOException {
	// this() must run first, because it creates the parser that readFromStream uses.
	this();
        
	//now set it up as a populator.
	readFromStream(newStream);
    }

    /**
     * Constructor for JCXMLTableModel.
     */
    public JCXMLTableModel () throws IOException {
        parser = new JCTableXMLParser();
    }

    protected void readFromStream(InputStream newStream) throws IOException {
	// The parser gets a Reader, so the JISAutoDetect decoding chosen here replaces any encoding
	// named in the XML declaration.
	read(new BufferedReader(new InputStreamReader(newStream,"JISAutoDetect")));
    }

    /**
     * Reads XML table data from the reader into this model.
     */
    public void read(Reader r) throws IOException {
	parser.readAndParse(r, this);
    }
     

    /**
     * setTableData replaces the data of this model with the parsed rows,
     * using the column labels as column identifiers.
     * The row labels and the row and column counts are ignored.
     */
    public void setTableData(Vector rows, Vector rowL, Vector colL, int nRows, int nCols) {
	// DefaultTableModel takes its column count from colL, so data without ColumnLabel elements
	// gives no columns, and longer rows are cut to the label count.
	setDataVector(rows,colL);
    }
}
