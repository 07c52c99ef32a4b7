/*
 * Loads chart series and point labels from a SQL table through the BaseDBSChart bean and through
 * JDBCDataSource given a result set alone. The class setup creates and fills a SALES table in an
 * H2 in-memory database over a connection held for the whole class. sessions() counts the
 * database's open sessions before and after a load, so a load that leaves its own connection open
 * shows up as a changed count. bean() configures a bean that opens its own connection from the
 * driver name, URL and user.
 */
package com.klg.jclass.schart.beans.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.data.JDBCDataSource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * BaseDBSChart and JDBCDataSource load series and point labels from a table of an in-memory H2
 * database.
 */
public class BaseDBSChartTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after connections close, so the bean's
     * connections see the same table.
     */
    private static final String URL = "jdbc:h2:mem:schart;DB_CLOSE_DELAY=-1";
    private static Connection con;

    @BeforeClass
    public static void createTable() throws Exception {
        con = DriverManager.getConnection(URL, "sa", "");
        try (Statement st = con.createStatement()) {
            st.execute("CREATE TABLE SALES (ID INT, QUARTER VARCHAR(8), EAST DOUBLE, WEST INT)");
        }
        // Q3 has a SQL NULL in WEST, which the tests expect to load as a hole.
        Object[][] rows = {{1, "Q1", 20.5, 15}, {2, "Q2", 35.0, 25}, {3, "Q3", 30.0, null}};
        try (PreparedStatement ps = con.prepareStatement("INSERT INTO SALES VALUES (?, ?, ?, ?)")) {
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    ps.setObject(i + 1, row[i]);
                }
                ps.executeUpdate();
            }
        }
    }

    @AfterClass
    public static void dropDatabase() throws Exception {
        // Closing the shared connection ends the class's session.
        con.close();
    }

    private static long sessions() throws Exception {
        try (Statement st = con.createStatement();
             ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS")) {
            rs.next();
            return rs.getLong(1);
        }
    }

    private static BaseDBSChart bean(String sql) {
        BaseDBSChart bean = new BaseDBSChart();
        bean.setDriverName("org.h2.Driver");
        bean.setDbURL(URL);
        bean.setUser("sa");
        bean.setStatement(sql);
        bean.setPointLabelColumnName("QUARTER");
        // WEST comes before EAST here so the test can show that this order does not decide series
        // order.
        bean.setActiveColumnNames("WEST,EAST");
        return bean;
    }

    @Test
    public void beanLoadsSeriesAndPointLabelsFromTheTable() throws Exception {
        BaseDBSChart bean = bean("SELECT QUARTER, EAST, WEST FROM SALES ORDER BY ID");
        long open = sessions();
        bean.setData1DbSource(bean.loadData());
        assertEquals("the load's connection is closed", open, sessions());

        ChartDataView view = bean.getDataView(0);
        assertEquals(2, view.getNumSeries());
        // series follow the result set's column order, not activeColumnNames
        assertEquals("EAST", view.getSeries(0).getLabel());
        assertArrayEquals(new double[] {20.5, 35, 30}, view.getSeries(0).getY(), 0);
        // A SQL NULL loads as Double.MAX_VALUE, which marks a hole.
        assertEquals(Double.MAX_VALUE, view.getSeries(1).getY(2), 0);    // SQL NULL
        // The point labels come back from the QUARTER column joined with commas.
        assertEquals("Q1,Q2,Q3", bean.getData1PointLabels());
    }

    @Test
    public void failedQueryGivesAnEmptySource() throws Exception {
        long open = sessions();
        // the SQL error is printed and the bean gets a source without series
        assertEquals(0, bean("SELECT NOPE FROM SALES").loadData().getNumSeries());
        assertEquals(open, sessions());
    }

    @Test
    public void resultSetAloneChoosesLabelsXAndNumericColumns() throws Exception {
        try (Statement st = con.createStatement()) {
            JDBCDataSource ds = new JDBCDataSource(
                st.executeQuery("SELECT QUARTER, ID, EAST FROM SALES ORDER BY ID"), "ID", null, null);
            // the first (character) column gives the point labels, ID the x values, EAST the only series
            assertArrayEquals(new String[] {"Q1", "Q2", "Q3"}, ds.getPointLabels());
            assertArrayEquals(new double[] {1, 2, 3}, ds.getXSeries(0), 0);
            assertEquals(1, ds.getNumSeries());
            assertEquals("EAST", ds.getSeriesLabels()[0]);

            // a SQL NULL in the x column is a hole
            ds = new JDBCDataSource(st.executeQuery("SELECT WEST, EAST FROM SALES ORDER BY ID"), "WEST", null, null);
            // WEST's NULL on the third row appears as Double.MAX_VALUE in the x values.
            assertArrayEquals(new double[] {15, 25, Double.MAX_VALUE}, ds.getXSeries(0), 0);
        }
    }
}
