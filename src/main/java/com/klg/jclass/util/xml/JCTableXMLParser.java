package com.klg.jclass.util.xml;

import com.klg.jclass.util.io.JCParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Parses JCTableData XML into row, row label and column label vectors and hands them to a
 * JCTablePopulator in a single setTableData call.
 */
public class JCTableXMLParser implements Serializable {

////////////////////////////////////////////////////////////////////////////////
//===   PUBLIC CONSTANTS  =====================================================
////////////////////////////////////////////////////////////////////////////////

  /** The top-level XML tag for data in dataset files. */
  public static final String XML_DS             = "JCTableData";
  /** The name of the column label XML element. */
  public static final String XML_DS_COLUMNLABEL = "ColumnLabel";
  /** The name of the row label XML element. */
  public static final String XML_DS_ROWLABEL    = "RowLabel";
  /** The name of the row XML element. */
  public static final String XML_DS_ROW         = "Row";
  /** The name of the cell XML element within a row. */
  public static final String XML_DS_ROW_CELL    = "Cell";

////////////////////////////////////////////////////////////////////////////////
//===  PROTECTED VARIABLES  ===================================================
////////////////////////////////////////////////////////////////////////////////

  protected boolean      isDebug = false;

////////////////////////////////////////////////////////////////////////////////
//===  PUBLIC METHODS ========================================================
////////////////////////////////////////////////////////////////////////////////

  public void readAndParse(Reader r, JCTablePopulator populator)
  throws IOException, JCParseException {

    InputSource source = new InputSource(r);

    /**
    * Parse the doc supplied.
    */
    Document doc = null;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Validation needs the DTD to be resolved. JCXMLErrorPrinter only prints, so recoverable
      // validation errors do not stop the parse.
      factory.setValidating(true);

      // do not resolve external general entities in the table data
      try {
        // A parser that lacks this feature throws, and parsing then carries on with that parser's
        // defaults.
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      } catch (ParserConfigurationException unsupported) {
        // parser does not support the feature; continue with its defaults
      }

      DocumentBuilder parser = factory.newDocumentBuilder();

      // This fixed system id is the base for relative references in the document and is the string
      // the entity resolver sees.
      source.setSystemId("file:/template.xml");

      // what to do when there are errors, such as recoverable errors in dtd
      parser.setErrorHandler(new JCXMLErrorPrinter());

      // dtds and other external entities are read from the classpath only;
      // anything not found there resolves to empty content
      final EntityResolver dtdResolver =
        new JCXMLDTDResolver("JCTableData.dtd", populator.getClass());
      // A null from JCXMLDTDResolver is turned into empty content, so an unknown external entity
      // resolves to nothing and is never fetched by the parser itself.
      parser.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId)
        throws SAXException, IOException {
          InputSource resolved = dtdResolver.resolveEntity(publicId, systemId);
          if (resolved == null) {
            resolved = new InputSource(new StringReader(""));
            resolved.setSystemId(systemId);
          }
          return resolved;
        }
      });

      doc = parser.parse(source);

    } catch (ParserConfigurationException pce) {
      pce.printStackTrace(System.err);
      throw new JCParseException("XML Parser Configuration Error", pce);
    }
    catch (SAXParseException spe) {
      spe.printStackTrace(System.err);
      throw new JCParseException("XML Parsing Error", spe);
    }
    catch (SAXException se) {
      se.printStackTrace(System.err);
      throw new JCParseException("XML Error", se);
    }
    catch (IOException io) {
      io.printStackTrace(System.err);
      throw io;
    }

    // parse either returns a document or throws, and in this case the populator is never called.
    if(doc == null)
      // this is an error case
      return;

    readTableData(doc, populator);
  }




////////////////////////////////////////////////////////////////////////////////
//===   PROTECTED METHODS =====================================================
////////////////////////////////////////////////////////////////////////////////

/**
 * Read in the data set values.
 */
protected void readTableData(Document doc, JCTablePopulator mr)
throws IOException {

  // Expects at least one JCTableData element; only the first one is read.
  Node dsNode = doc.getElementsByTagName(XML_DS).item(0);

  // Adjacent text nodes are merged, so each label or cell below can take its whole text from the
  // first child alone.
  dsNode.normalize();              // combine all contiguous Text nodes


  int nRows = 0;
  int nCols = 0;
  int numCols = 0;
  boolean isRowLabeledTable = false;
  boolean isColLabeledTable = false;
  Node currentNode;

  NodeList rowList;

  // Figure out the number of columns from the column labels
  rowList = ((Element)dsNode).getElementsByTagName(XML_DS_COLUMNLABEL);
  // getElementsByTagName searches all descendants, so ColumnLabel elements at any depth under the
  // root are counted.
  numCols = rowList.getLength();
  if(numCols > 0)
    isColLabeledTable = true;

  nCols = Math.max(nCols, numCols);

  // walk the row nodes of the root ds node
  rowList = ((Element)dsNode).getElementsByTagName(XML_DS_ROW);
  for(int currentRowCount = 0;
      currentRowCount < rowList.getLength(); 
      currentRowCount++) {
    currentNode = rowList.item(currentRowCount);

    nRows++;

    // the widest row determines the column count
    NodeList colList =
      ((Element)currentNode).getElementsByTagName(XML_DS_ROW_CELL);
    // nCols is the larger of the column label count and the widest row. For example, 3 labels and
    // rows of 2 and 4 cells give nCols 4.
    nCols = Math.max(nCols, colList.getLength());

      NodeList rowLabelList =
	((Element)currentNode).getElementsByTagName(XML_DS_ROWLABEL);
      // One RowLabel in any row makes the whole table row-labeled.
      if(!isRowLabeledTable) {
	if(rowLabelList.getLength() > 0)
	  isRowLabeledTable = true;
      }
  }

  // row list (row data)
  Vector rl = new Vector();

  // row label list
  Vector rll = new Vector();

  // column label list
  Vector cll = new Vector();

  Node lblNode;
  Object label = null;
  // read in Column label list
  if(isColLabeledTable) {
    NodeList colLabelList;
    int labelIdx = 0;

    // find the columnlabel nodes of the root dataset node
    colLabelList = ((Element)dsNode).getElementsByTagName(XML_DS_COLUMNLABEL);

    // walk through the columnlabel children
    for(int currentLabelCount = 0;
	currentLabelCount < colLabelList.getLength(); currentLabelCount++) {
      lblNode = colLabelList.item(currentLabelCount);

      // if no label, that's ok too
      if(lblNode == null)
	label = null;
      // should have Text node as first child
      else {
	Node firstChild = lblNode.getFirstChild();
	if(firstChild != null && firstChild instanceof Text) {
	  // A label with no text child becomes "" here, while row labels and cells without text become
	  // null.
	  label = cvtToTableValue(firstChild.getNodeValue());
	}
	else {
	  label = "";
	}
      }
      cll.addElement (label);

      if (isDebug)
	System.out.println("Column Label " + labelIdx + " is " + label);
      labelIdx++;
    }
  }

  int rowIdx = 0;
  // for each row
  for(int currentRowCount = 0;
      currentRowCount < rowList.getLength(); 
      currentRowCount++) {

    currentNode = rowList.item(currentRowCount);
    if(currentNode == null)
      break; // this is an error

    // row label list
    if(isRowLabeledTable) {
      label = null;
      Node rowLabelNode =
	((Element)currentNode).getElementsByTagName(XML_DS_ROWLABEL).item(0);

      // if no label, that's ok too
      if(rowLabelNode != null) {

	// should have Text node as first child
	Node firstChild = rowLabelNode.getFirstChild();
	if(firstChild != null && firstChild instanceof Text) {
	  label = cvtToTableValue(firstChild.getNodeValue());
	}
      }

      // With row labels on, every row adds an entry, null if it has none, so rll stays
      // index-aligned with rl.
      rll.addElement (label);

      if (isDebug)
	System.out.println("Row Label " + rowIdx + " is " + label);
    }

    // row data list (row list)
    Vector r = new Vector();   // row data

    Node clabelNode;

    NodeList colList =
      ((Element)currentNode).getElementsByTagName(XML_DS_ROW_CELL);

    int colIdx = 0;
    // for each column row item
    for(int currentCellCount = 0;
	currentCellCount < colList.getLength(); 
	currentCellCount++) {

      label = null;
      clabelNode = colList.item(currentCellCount);

      // should have Text node as first child
      if(clabelNode != null) {
	Node firstChild = clabelNode.getFirstChild();
	if(firstChild != null && firstChild instanceof Text) {
	  // Each row vector holds only its own cells, so rows may be shorter than nCols.
	  label = cvtToTableValue(firstChild.getNodeValue());
	}
      }

      // set cell value in result
      r.addElement (label);

      if (isDebug)
	System.out.println("Value at row " + rowIdx + " col " +
			   colIdx + " is " + label);			   
      colIdx++;
    }

    // add row to the result
    rl.addElement (r);

    rowIdx++;
  }

  mr.setTableData (rl, rll, cll, nRows, nCols);
}

/**
 * This method will convert a String table value into a Double if it can or
 * just leave it as a String.
 */
protected Object cvtToTableValue (String s) {
  // "3.5" becomes 3.5 and "1e3" becomes 1000.0, and padding whitespace is trimmed. "NaN" and
  // "Infinity" also become Doubles, while "abc" and null stay as they are.
  Object value = s;
  try {
    value = new Double(s);
  } catch (NumberFormatException nfe) {
    // not a number, keep the String
  }
  return value;
}

}
