/*
 * Adds JDBC settings to ServerChart and turns a query into chart data. loadData calls
 * getDataFromDb, which loads the driver class, connects with dbURL, user and password and runs
 * statement. It then wraps the result set in a JDBCDataSource with the x column, the point label
 * column and the active column names, and closes the connection. setData1DbSource stores a source
 * and hands it to the first data view; loadData does not do this itself. All settings are strings
 * that start out empty.
 */
package com.klg.jclass.schart.beans.db;

import com.klg.jclass.chart.data.JDBCDataSource;
import com.klg.jclass.schart.beans.ServerChart;
import com.klg.jclass.util.JCTypeConverter;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Base class for database-backed ServerChart Beans.
 */
public class BaseDBSChart extends ServerChart implements Serializable {
    /**
     *  DB Specific attributes
     */
    protected String driverName = "", dbURL = "", xColumnName = "",
    pointLabelColumnName = "", statement = "", user = "", password = "",
    activeColumnNames = "";
    /**
     * Last source given to setData1DbSource; it stays null until that setter is called.
     */
    protected JDBCDataSource data1DbSource = null;

    public JDBCDataSource loadData() {
        ResultSet rs = getDataFromDb();
        // activeColumnNames holds several column names in one string, split here into the series
        // columns.
        String[] labels = JCTypeConverter.toStringList(activeColumnNames);
        JDBCDataSource source = new JDBCDataSource(rs, xColumnName, pointLabelColumnName,
                                 labels);
        // The data is read, so the connection, with its statement and result set, is closed.
        if (rs != null) {
            // rs is null when the driver was missing or the query failed, and then nothing is
            // closed; the source is still built with that null.
            try {
                rs.getStatement().getConnection().close();
            } catch (SQLException sqlex) {
                sqlex.printStackTrace();
            }
        }
        return source;
    }

    public ResultSet getDataFromDb() {
        ResultSet rs = null;
        Connection con = null;
        try {
                // Loading the driver class by name lets it register with DriverManager before the
                // connection is requested.
                Class.forName(driverName);
                // Connection and statement stay open because closing the statement also closes its
                // result set; loadData closes them once the data is read.
                con = DriverManager.getConnection(dbURL, user, password);
                Statement stmt = con.createStatement();
                rs = stmt.executeQuery(statement);
          }
          catch(ClassNotFoundException cnfex) {
            // A missing driver leaves rs null, and no connection was opened.
            System.out.println("Driver not found: " + driverName);
          }
          catch(SQLException sqlex) {
             sqlex.printStackTrace();
             // No result set is handed on, so a connection that was opened is closed here.
             try {
                 if (con != null) con.close();
             } catch (SQLException closeex) {
             }
          }

          return rs;
    }


    // Properties

    public String getDbURL() {
        return dbURL;
    }

    public void setDbURL(String dbURL) {
        this.dbURL = dbURL;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getPointLabelColumnName() {
        return pointLabelColumnName;
    }

    public void setPointLabelColumnName(String pointLabelColumnName) {
        this.pointLabelColumnName = pointLabelColumnName;
    }

    public String getPassword() {
          return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getXColumnName() {
        return xColumnName;
    }

    public void setXColumnName(String xColumnName) {
        this.xColumnName = xColumnName;
    }

    public String getActiveColumnNames() {
        return activeColumnNames;
    }

    public void setActiveColumnNames(String activeColumnNames) {
        this.activeColumnNames = activeColumnNames;
    }

    public JDBCDataSource getData1DbSource() {
        return data1DbSource;
    }

    public void setData1DbSource(JDBCDataSource source) {
        data1DbSource = source;
        // The source is also handed to data view 0, so the chart's first data view reads from it.
        getDataView(0).setDataSource(source);
    }

}
