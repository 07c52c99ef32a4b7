package com.klg.jclass.chart.data;

import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.xml.JCXMLDTDResolver;
import com.klg.jclass.util.xml.JCXMLErrorPrinter;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * A subclass of {@link com.klg.jclass.chart.data.JCDataInterpreter} that runs off of an XML based data file.
 */
public class JCXMLDataInterpreter extends JCDataInterpreter implements Serializable {

    /**
     * @exclude
     */
    public static String DATA_DTD_NAME = "JCChartData.dtd";
    
    /**
     * @exclude
     */
    protected LoadProperties loadProperties;

    /**
     * Constructs an empty JCXMLDataInterpreter without any data, using default LoadProperties.
     */
    public JCXMLDataInterpreter() {
        // Default properties supply the system id that loadData falls back on when the input has
        // none.
        loadProperties = new LoadProperties();
    }

    /**
     * Constructs a JCXMLDataInterpreter based on the given LoadProperties.
     * @param properties LoadProperties object described the properties to use
     */
    public JCXMLDataInterpreter(LoadProperties properties) {
        // A null here is accepted; loadData then takes its branch with no properties.
        loadProperties = properties;
    }

    /**
     * Constructs a JCXMLDataInterpreter based on the specified data object.
     *
     * @param dataObject the data source.
     * @exception IOException
     */
    public JCXMLDataInterpreter(BaseDataSource dataObject) throws IOException {
        // This path leaves loadProperties unassigned, so it stays null.
        super(dataObject);
    }

    /**
     * Constructs a JCXMLDataInterpreter based on the specified data object and load properties.
     *
     * @param dataObject the data source.
     * @param properties LoadProperties object described the properties to use
     * @exception IOException
     */
    public JCXMLDataInterpreter(BaseDataSource dataObject, LoadProperties properties) throws IOException {
        this(dataObject);
        // The assignment happens only after this(dataObject) has returned, so any use of
        // loadProperties during that call sees null.
        loadProperties = properties;
    }



    /**
     * @exclude
     */
    protected void ctor(Reader reader) throws IOException {
        // Input reaching the interpreter this way is always parsed with validation on.
        loadData(new InputSource(reader), true);
    }
    
    /**
     * Loads inputSource and parses it using SAX.  
     * If <CODE>baseDS</CODE> is not yet set, a new BaseDataSource is created to receive the data.
     * <CODE>validation</CODE> selects whether a validating parser is used.
     * A system Id is needed to find the DTD.
     */
    public synchronized void loadData(InputSource inputSource, boolean validation) throws IOException, JCParseException {
    	// A system id is filled in only when missing, so the DTD reference has a base to resolve
    	// against. An id set by the caller is kept.
    	if (inputSource.getSystemId() == null) {
    	    if (loadProperties != null)
                inputSource.setSystemId(loadProperties.getLocalEntitySystemId());
    	    else
    	        inputSource.setSystemId("");
    	}
    	XMLReader reader = null;
    	XMLDataHandler contentHandler = null;

        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setValidating(validation);

        // An existing target is reused, so repeated loads feed the same BaseDataSource.
        if (baseDS == null)
            baseDS = new BaseDataSource();
        contentHandler = new XMLDataHandler(baseDS);
        SAXParser parser;
        try {
            parser = factory.newSAXParser();
            reader = parser.getXMLReader();
            reader.setContentHandler(contentHandler);
            reader.setErrorHandler(new JCXMLErrorPrinter());
            // DTD lookup goes through a resolver keyed on DATA_DTD_NAME. That field is static and
            // non-final, so reassigning it affects every later load.
            reader.setEntityResolver(new JCXMLDTDResolver(DATA_DTD_NAME, contentHandler.getClass()));
            reader.parse(inputSource);
        } catch (SAXException e) {
        	// SAX failures are rethrown as JCParseException with the original as cause. An
        	// IOException from parse passes through unchanged.
        	throw new JCParseException(e.getMessage(), e);
        } catch (ParserConfigurationException e) {
        	throw new JCParseException(e.getMessage(), e);
        }
    }
}
