package com.klg.jclass.chart.data;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Locale;
import java.util.Vector;

/**
 * A data source that offers easy access to JDBC data sources. 
 * Updates to the underlying data store will not be reflected in the data held
 * by this source.  To pick up changes rerun a query and call setData.
 *
 * @see com.klg.jclass.chart.JCChart
 */
public class JDBCDataSource extends JCDefaultDataSource {

    /**
     * Constructs a default JDBCDataSource with the default Locale.
     * This allows you to construct a chart object without specifying data to immediately display.  
     *
     * @see com.klg.jclass.chart.JCChart
     */
    public JDBCDataSource() {
	this(Locale.getDefault());
    }

    /**
     * Constructs a default JDBCDataSource with the specified Locale.
     * This allows you to construct a default chart object without specifying data to immediately display.
     *
     * @param locale a Java Locale object.
     * @see com.klg.jclass.chart.JCChart
     * @see java.util.Locale
     */
    public JDBCDataSource(java.util.Locale locale) {
	super(locale);
    }

    /**
     * Constructs a JDBCDataSource from a JDBC ResultSet.  
     * yColumns are set to all columns of type: FLOAT, DOUBLE, REAL, DECIMAL,
     * NUMERIC, INTEGER, SMALLINT, TINYINT, BIGINT.  No x values are used.
     * If the first column holds character data, it is used for point labels.
     *
     * @param rs JDBC ResultSet
     */
    public JDBCDataSource(ResultSet rs) {
	setJDBCData(rs, null, null, null);
    }

    /**
     * Constructs a JDBCDataSource from a JDBC ResultSet and the column
     * identifiers specifying where to find the data.
     * The ResultSet should be sorted by x data values. If yColumnNames is 
     * null, the y columns are all remaining columns of type: FLOAT, DOUBLE, REAL,
     * DECIMAL, NUMERIC, INTEGER, SMALLINT, TINYINT, BIGINT.
     * 
     * @param rs a JDBC ResultSet
     * @param xColumnName name of column containing the x axis values
     * @param labelColumnName name of column containing labels
     * @param yColumnNames string array of column names containing the y axis values.
     */
    public JDBCDataSource(ResultSet rs, String xColumnName, String labelColumnName, 
        String[] yColumnNames) {
	setJDBCData(rs, xColumnName, labelColumnName, yColumnNames);
    }

    /**
     * Sets the data source from a JDBC ResultSet and the column
     * identifiers specifying where to find the data.
     *
     * @param rs a JDBC ResultSet
     * @param xColumnName name of column containing the x axis values
     * @param labelColumnName name of column containing labels
     * @param yColumnNames string array of column names containing the y axis values.
     */
    public void setData(ResultSet rs, String xColumnName, String labelColumnName,
                        String[] yColumnNames) {
	setJDBCData(rs, xColumnName, labelColumnName, yColumnNames);
	// This runs after setJDBCData so the update sees the newly built arrays.
	updateChart(12, 0, 0);
    }


    /**
     * Sets the data from a JDBC ResultSet with the specified columns.
     * The ResultSet should be sorted by x axis values. 
     * If yColumnNames is null, the y columns are all remaining columns of 
     * type: FLOAT, DOUBLE, REAL, DECIMAL, NUMERIC, INTEGER,
     * SMALLINT, TINYINT, BIGINT.
     *
     * @param rs a JDBC ResultSet
     * @param xColumnName name of column containing the x axis values
     * @param labelColumnName name of column containing labels
     * @param yColumnNames string array of column names containing the y axis values.
     */
    protected void setJDBCData(ResultSet rs, String xColumnName, String labelColumnName,
                               String[] yColumnNames) {
	try {
	    // A null result set, null metadata or zero columns each reset the x and y values and
	    // return without reading rows.
	    if (rs == null) {
		clearData();
		return;
	    }
	    ResultSetMetaData rsmd = rs.getMetaData();
	    if (rsmd == null) {
		clearData();
		return;
	    }
	    int columnCount = rsmd.getColumnCount();
	    if (columnCount <= 0) {
		clearData();
		return;
	    }

	    int xColumn = -1;
	    int lColumn = -1;
	    boolean hasX = false;
	    boolean hasLabels = false;
	    Vector yvec = new Vector();
    
	    // If a column name is specified, try to match it.
	    // This might modify xColumn, yColumn, labelColumn.
	    for (int i = 1 ; i <= columnCount ; i++) {
	    	// Column indices are 1-based, and names match by exact, case-sensitive equals. A
	    	// repeated column name leaves x or label on the last match. Y columns are collected in
	    	// result-set order, not in yColumnNames order.
	    	String name = rsmd.getColumnName(i);
	    	if (xColumnName != null && name.equals(xColumnName)) {
	    	    xColumn = i;
	    	    hasX = true;
	    	}
	    	if (labelColumnName != null && name.equals(labelColumnName)) {
	    	    lColumn = i;
	    	    hasLabels = true;
	    	}
	    	if (yColumnNames != null) {
	    	    for (int j=0 ; j<yColumnNames.length ; ++j)
	    	    {
	    		if (yColumnNames[j] != null &&
	    		    name.equals(yColumnNames[j])) {
	    		    // A column named twice in yColumnNames is added twice and becomes two series.
	    		    yvec.addElement(new Integer(i));
	    		}
	    	    }
	    	}
	    }

	    // If labels were not specified, but the first column is string, 
	    // then set to first column.
	    if (labelColumnName == null) {
		// The fallback applies only when no label name is given. A given name that matches no
		// column leaves the data without labels. The first column is taken even if it is also the
		// x column.
		int type = rsmd.getColumnType(1);
		if (type == Types.CHAR ||
		    type == Types.VARCHAR ||
		    type == Types.LONGVARCHAR) {
		    lColumn = 1;
		    hasLabels = true;
		}
	    }

	    // If we have no yColumnNames specified, then use all column 
	    // that have numeric data
	    if (yColumnNames == null) {
		// Automatic selection happens only for a null array; an empty array yields no series. The
		// x and label columns are skipped.
		for (int i = 1 ; i <= columnCount ; i++) {
	    	    // don't use column that is xColumn or lColumn
	    	    if (i == xColumn || i == lColumn) continue; 
	    	    int type = rsmd.getColumnType(i);
	    	    if (type == Types.FLOAT ||
	    		type == Types.DOUBLE ||
	    		type == Types.REAL ||
	    		type == Types.DECIMAL ||
	    		type == Types.NUMERIC ||
	    		type == Types.INTEGER ||
	    		type == Types.SMALLINT ||
					type == Types.TINYINT ||
	    		type == Types.BIGINT) {
	    		yvec.addElement(new Integer(i));
	    	    }
		}
	    }
    
	    Object[] objs = new Object[yvec.size()];
	    int sz = objs.length;
	    int[] yColumn = new int[sz];
	    for (int i=0 ; i<sz ; ++i)
	    	yColumn[i] = ((Integer)yvec.elementAt(i)).intValue();
    
	    // buffer for all data read from JDBC
	    Vector dvec = new Vector();
	    Vector lvec = new Vector();
	    Vector xvec = null;
	    if (hasX)
		xvec = new Vector();
	    // The series labels come from column names on the first row only, so with no rows every
	    // entry stays null.
	    seriesLabels = new String[sz];
	    int row = -1;
	    Object lobj = null;
	    Object xobj = null;
	    try {
		while (rs.next()) {
	    	    row++;
	    	    // A null label becomes an empty string, so lvec keeps one entry per row.
	    	    if (hasLabels) {
	    		lobj = rs.getObject(lColumn);
	    		String lStr = "";
	    		if (lobj != null) 
		    	    lStr = lobj.toString();
	    		lvec.addElement(lStr);
	    	    }
		    
	    	    if (hasX) {
	    		// Reuse the label value when x and labels share a column.
	    		if (xColumn == lColumn) {
		    	    // When x and labels share a column, it is read only once per row.
		    	    xobj = lobj;
	    		} else {
		    	    xobj = rs.getObject(xColumn);
	    		}
	    		xvec.addElement(xobj);
	    	    }
	
	    	    double[] values = new double[sz];
	    	    for (int i = 0 ; i < sz ; i++) {
		    	    // values already processed for xColumn and lColumn
	                int column = yColumn[i];
	                // A y column that is also the x or label column reuses the object already read
	                // for this row.
	                if (column == xColumn) 
		                objs[i] = xobj;
	                else if (column == lColumn)
		                objs[i] = lobj;
	                else
		                objs[i] = rs.getObject(column);
		    
	                Object obj = objs[i];
	                // Numbers convert directly and strings are parsed; for example, "3.5" becomes
	                // 3.5. An unparseable string, null, or any other type is stored as
	                // Double.MAX_VALUE.
	                if (obj instanceof Number) {
		                values[i] = ((Number)obj).doubleValue();
	                } else if (obj instanceof String) {
		                String sobj = (String)obj;
		                try {
		                    values[i] = (new Double(sobj)).doubleValue();
		                } catch (NumberFormatException e) {
		                    values[i] = Double.MAX_VALUE; // not a number
		                }
	                } else {
		                values[i] = Double.MAX_VALUE; // unknown object!
	                }
	    		    
	                // Set the series label based on the column name
	                if (row == 0)
		                seriesLabels[i] = rsmd.getColumnName(column);
	            }
	    	    // A fresh array is made per row because dvec keeps references to each one.
	    	    dvec.addElement(values);
		}
	    } catch (SQLException se) {
		// A failure while reading rows is printed, and the rows read so far are still used.
		se.printStackTrace();
	    }
    
	    // Convert the Vector to arrays.
	    int recs = dvec.size();
    
	    // set interesting values
	    yvalues = new double[sz][recs];
	    
	    if (hasX)
	    	xvalues = new double[1][recs];
	    else 
	    	xvalues = null;
	    
	    if (hasLabels)
	    	pointLabels = new String[recs];
	    else
	    	pointLabels = null;
    
	    // copy the buffered rows into the arrays
	    for (int i=0 ; i<recs ; ++i) {
		// yvalues is indexed [series][row]; each buffered row is spread across the series.
		double[] values = (double[])dvec.elementAt(i);
		for (int j=0 ; j<sz ; ++j)
	    	    yvalues[j][i] = values[j];
		if (hasX) {
	    	    // as for y: numbers and numeric strings, else a hole
	    	    Object xo = xvec.elementAt(i);
	    	    xvalues[0][i] = Double.MAX_VALUE; // not a number
	    	    if (xo instanceof Number)
	    		xvalues[0][i] = ((Number)xo).doubleValue();
	    	    else if (xo instanceof String) {
	    		try {
	    		    xvalues[0][i] = (new Double((String)xo)).doubleValue();
	    		} catch (NumberFormatException e) {
	    		}
	    	    }
		}
		if (hasLabels)
	    	    pointLabels[i] = (String)lvec.elementAt(i);
	    }
	    // Consistency checking runs only after all arrays have been replaced.
	    check();
	} catch (SQLException se) {
	    // Metadata failures are printed, and the data is reset to empty.
	    se.printStackTrace(System.out);
	    clearData();
	}
    }

    /**
     * Clears the data in the chart so that it becomes empty.
     */
    void clearData() {
	xvalues = null;
	yvalues = null;
    }
}
