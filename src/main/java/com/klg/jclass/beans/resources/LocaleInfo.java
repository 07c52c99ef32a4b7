/*
 * Resource bundle that maps language codes, country codes and editor labels to display strings;
 * ListResourceBundle takes the rows from getContents, with the first column of each row as the
 * lookup key and the second as the value.
 */
package com.klg.jclass.beans.resources;

import java.util.ListResourceBundle;

public class LocaleInfo extends ListResourceBundle {

    /**
     * Lowercase two-letter keys follow java.util.Locale language codes, and uppercase ones follow
     * its country codes. After them come keys for color names, border styles and editor labels.
     * Keys are case-sensitive, so "nl" (language) and "NL" (country) are separate entries that
     * happen to share a value. The StringList text contains an HTML break, so it shows as two
     * lines only where the text is rendered as HTML.
     */
    protected Object[][] strings = {
		{"ar", "Arabic"},
		{"be", ""},
		{"bg", ""},
		{"ca", ""},
		{"cs", ""},
		{"da", ""},
		{"de", "German"},
		{"el", ""},
		{"en", "English"},
		{"es", "Spanish"},
		{"et", ""},
		{"fi", ""},
		{"fr", "French"},
		{"hr", ""},
		{"hu", ""},
		{"is", ""},
		{"it", ""},
		{"iw", ""},
		{"ja", ""},
		{"ko", ""},
		{"lt", ""},
		{"lv", ""},
		{"mk", ""},
		{"nl", "Nederlands"},
		{"no", ""},
		{"pl", ""},
		{"pt", ""},
		{"ro", ""},
		{"ru", ""},
		{"sh", ""},
		{"sk", ""},
		{"sl", ""},
		{"sq", ""},
		{"sr", ""},
		{"sv", ""},
		{"th", ""},
		{"tr", ""},
		{"uk", ""},
		{"zh", ""},

		{"AR", ""},
		{"AT", ""},
		{"AU", ""},
		{"BE", ""},
		{"BO", ""},
		{"BR", ""},
		{"CA", "Canada"},
		{"CH", ""},
		{"CL", ""},
		{"CO", ""},
		{"CR", ""},
		{"DE", "Germany"},
		{"DO", ""},
		{"EC", ""},
		{"ES", "Spain"},
		{"FI", ""},
		{"FR", ""},
		{"GB", ""},
		{"GT", ""},
		{"HN", ""},
		{"IE", ""},
		{"IT", ""},
		{"LU", "Luxenburg"},
		{"MX", "Mexico"},
		{"NI", "Nicaraga"},
		{"NL", "Nederlands"},
		{"NO", ""},
		{"NZ", ""},
		{"PA", ""},
		{"PE", ""},
		{"PR", ""},
		{"PT", ""},
		{"PY", ""},
		{"SV", ""},
		{"TW", ""},
		{"UY", ""},
		{"US", "United States of America"},
		{"VE", ""},
		{"ZA", ""},
		{"EURO", "Euro"},
		{"NY", ""},

		{"StringList", "Enter a value in the text field and press add to add it to the list.<br>"+
                               "Clicking on the Remove button will remove the selected item in the list."},
		{"Font Chooser", "Select the current Font"},
		{"inherit", "inherit"},
		{"black", "black"},
		{"blue", "blue"},
		{"cyan", "cyan"},
		{"darkGray", "darkGray"},
		{"gray", "gray"},
		{"green", "green"},
		{"lightGray", "lightGray"},
		{"magenta", "magenta"},
		{"orange", "orange"},
		{"pink", "pink"},
		{"red", "red"},
		{"white", "white"},
		{"yellow", "yellow"},
		{"Empty", "Empty"},
		{"Bevel", "Bevel"},
		{"Etched", "Etched"},
		{"Line", "Line"},
		{"Soft Bevel", "Soft Bevel"},
		{"Titled", "Titled"},
		{"Border Properties", "Border Properties"},
		{"Lowered", "Lowered"},
		{"Raised", "Raised"},
		{"Highlight Color", "Highlight Color"},
		{"Shadow Color", "Shadow Color"},
		{"Line Color", "Line Color"},
		{"Line Thickness", "Line Thickness"},
		{"Top Margin", "Top Margin"},
		{"Left Margin", "Left Margin"},
		{"Bottom Margin", "Bottom Margin"},
		{"Right Margin", "Right Margin"},
		{"Matte Color", "Matte Color"},
		{"Title Text", "Title Text"},
		{"Font Editor", "Font Editor"},
		{"Border Editor", "Border Editor"}
    };

    /**
     * Returns the array itself, not a copy; ListResourceBundle reads it on the first lookup to
     * build its key table.
     */
    protected Object[][] getContents() {
	return strings;
    }

}
