/*
 * Holds string keys for a database-backed data source, such as driver, URL, statement, user and
 * password, as public constants.
 */
package com.klg.jclass.schart.beans;

public class DbBeanKeys {
	public static final String 	DRIVER_NAME 					= "driverName";
	public static final String 	DB_URL 							= "dbURL";
	public static final String 	X_COLUMN_NAME					= "xColumnName";
	public static final String 	POINTLABEL_COLUMN_NAME			= "pointLabelColumnName";
	public static final String 	STATEMENT 						= "statement";
	public static final String 	USER							= "user";
	public static final String 	PASSWORD 						= "password";
	/**
	 * The constant name is singular but its value, activeColumnNames, is plural.
	 */
	public static final String 	ACTIVE_COLUMN_NAME   			= "activeColumnNames";
    /**
     * Distinct from BeanKeys.DATA1_SOURCE, whose value is data1Source.
     */
    public static final String  DATA1_DB_SOURCE                 = "data1DbSource";
    public static final String  DS_NAME                         = "dsName";
    public static final String  CONN                            = "conn";
};
