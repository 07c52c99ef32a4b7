package com.klg.jclass.util.swing.encode.resources;

import java.util.ListResourceBundle;

/**
 * This resource bundle is used to store any strings needed by the
 *		AWT encoding classes.
 */
public class LocaleInfo extends ListResourceBundle {


	/**
	 * This string is displayed as the title of the exception dialog when
	 *		encoding fails.
	 */
	public static final String ENCODER_DIALOG_TITLE = "ENCODE_DIALOG_TITLE";	

	/**
	* This string is used when encoding of any type fails.
	*/
	public static final String LOAD_ERROR = "ENCODER_LOAD_ERROR";

	/**
	 *  The string that instructions that the user needs JClassPageLayout
	 *		in order to encode.
	 */
	public static final String NEEDS_PAGELAYOUT = "ENCODE_NEEDS_JCLASSPAGELAYOUT";
    
    /**
     * The string that instructs the user that they need a GIF license
     * in order to do GIF encoding.
     */
    public static final String NEEDS_GIF_LICENSE = "ENCODE_NEEDS_GIFLICENSE";
    

	/**
	 * Contents of the resource bundle as a two-dimensional Object array.
	 */
	static final Object[][] strings = {
		{ENCODER_DIALOG_TITLE, "Encoding Error"},
		{LOAD_ERROR, "Encoding failure - requested encoder missing from CLASSPATH"},
		{NEEDS_PAGELAYOUT, "Encoding failure - requested encoder missing from CLASSPATH.\n\nIn order to enable this encoding, you must obtain JClass PageLayout\nfrom Acme Components and place it in your CLASSPATH/ext directory.\n\nFor details see http://products.example/software/jclass/jclasspagelayout.html/"},
        {NEEDS_GIF_LICENSE, "GIF encoding failure - encoder MISSING.\n\nIn order to enable GIF encoding, you must obtain a license from\nUnisys and send a copy of this license to Acme Components.  Acme Components will \nsend the enabling software for GIF encoding upon receipt of a valid \nproof of license.\n\nUse of this software for providing LZW capability\n for any purpose is not authorized unless user first enters into a license\n agreement with Unisys under U.S. Patent No. 4,558,302 and foreign \ncounterparts.  For information concerning licensing, please contact: \n\nUnisys Corporation \nWelch Licensing Department - C1SW19 \nTownship Line &Union Meeting Roads \nP.O. Box 500 \nBlue Bell, PA   USA \n19424"}
	};

	/**
	 * Returns the shared array itself, not a copy, so a caller that changes it changes the bundle.
	 * Each row pairs a key constant above with its message, and lookups use the key, never the
	 * message text.
	 */
	public Object[][] getContents() {
		return strings;
	}
}
