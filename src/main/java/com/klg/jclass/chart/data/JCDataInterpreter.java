package com.klg.jclass.chart.data;

import java.io.IOException;
import java.io.Reader;

/**
 *  This class is used by the framework to interpret and
 *  populate DataSources.
 */
public abstract class JCDataInterpreter {
  /**
   * Must be set, through the constructor or setBaseDataSource, before ctor is called; ctor writes
   * the parsed data into it.
   */
  protected BaseDataSource baseDS = null;

  /**
   * Codes passed to displayErrorMessage in subclasses; any other code prints nothing.
   */
  static final int PARSE_ERR_DATA_STYLE = 1;
  static final int PARSE_ERR_HOLE_OR_VALUE = 2;
  static final int PARSE_ERR_POINT_LABEL = 3;

  static final String ERRMSG_FILE_FORMAT = "Error in data file format - ";
  static final String ERRMSG_READ_POINT_LABELS = "Error in reading point labels - ";
  static final String ERRMSG_MUST_START = "Data must start with ARRAY or GENERAL";
  static final String ERRMSG_DATA_LINE = "Error reading data: line ";
  static final String ERRMSG_EXPECT_HOLE = "Expect either a hole or numeric value and not ";
  static final String ERRMSG_EXPECT_POINT_LABEL = "Expect a point label and not ";

  /**
   *  Creates a Data Interpreter object for the given data source.
   */
  public JCDataInterpreter(BaseDataSource base) {
    super();
    baseDS = base;
  }

  /**
   *  Creates a Data Interpreter object without a data source.
   */
  public JCDataInterpreter() {
    super();
  }

  /**
   *  Set the data source the interpreter should examine
   */
  public void setBaseDataSource ( BaseDataSource base ) {
    baseDS = base;
  }

  /**
   *  Reads the data from the given reader and populates the data source.
   */
  protected abstract void ctor(Reader reader) throws IOException;

}
