/*
 * Describes BaseDBSChart to bean tools by passing the ServerChartBeanInfo base class its nine
 * database properties, a resource bundle name and four icon file names.
 */
package com.klg.jclass.schart.beans.db;

import com.klg.jclass.beans.JCPropertyDescriptor;
import com.klg.jclass.schart.beans.ServerChartBeanInfo;

/**
 * BeanInfo class for BaseDBSChart component.
 *
 * @see java.beans.BeanInfo
 */

public class BaseDBSChartBeanInfo extends ServerChartBeanInfo {

    /**
     * Each name must match a getter and setter pair in BaseDBSChart, such as getDbURL and setDbURL
     * for dbURL.
     */
    static protected final JCPropertyDescriptor[] server_properties = {
        new JCPropertyDescriptor("driverName",             null),
        new JCPropertyDescriptor("dbURL",                  null),
        new JCPropertyDescriptor("xColumnName",            null),
        new JCPropertyDescriptor("pointLabelColumnName",   null),
        new JCPropertyDescriptor("statement",              null),
        new JCPropertyDescriptor("user",                   null),
        new JCPropertyDescriptor("password",               null),
        new JCPropertyDescriptor("activeColumnNames",      null),
        new JCPropertyDescriptor("data1DbSource",          null),
    };

    /**
     * The first two entries share one file name ending in 16 and the last two share one ending in
     * 32.
     */
    static final String[] server_icons = {
        "DBServerChart16.gif", "DBServerChart16.gif", "DBServerChart32.gif", "DBServerChart32.gif",
     };

    public BaseDBSChartBeanInfo() {
    super(server_properties, null, ":com.klg.jclass.schart.beans.resources.LocaleBeanInfo", server_icons);
    }
}
