package com.klg.jclass.util.swing;

import java.awt.FontMetrics;
import java.util.StringTokenizer;

/**
 * A utility class to manipulate or query text strings.
 */
public class JCWordWrap {
    
    public JCWordWrap() {
    }
    
    /**
     * Splits a long line of text (if necessary) into a number of lines along spaces, measuring with {@link java.awt.FontMetrics#stringWidth(String) stringWidth}.
     * The lines will be separated by the given String <code>eol</code> - the new line string. This method does not recognize or take lines separated by the 
     * <code>lineSeparator</code> system property into account, so a String with those values will probably turn out with fewer separations than expected.
     * 
     * @param text The String to display
     * @param fm The graphics font metrics to use to compute the string.
     * @param width The width of the display area.
     * @param eol The String to use as the line separator; "\n" if null.
     * @return The String, adjusted if necessary.
     */
    
    public static String wrapText(String text, FontMetrics fm, int width, String eol, boolean useHTML) {
        // Widths under 10 return the text unchanged.
        if (width < 10) {
            return text;
        }
        if ((text == null) || (text.length() == 0)) {
            return text;
        }
        if (eol == null) {
            eol = "\n";
        }
        int textWidth = fm.stringWidth(text);
        // Text narrower than the width needs no wrapping and is returned as is.
        if (textWidth < width) {
            return text;
        }
        int wordIdx = 0;
        int startLength = 0;
        StringBuffer newLine = new StringBuffer(text.length());
        
        // Spaces are returned as tokens, so the original spacing is kept inside each line.
        StringTokenizer st = new StringTokenizer(text, " ", true);
        while (st.hasMoreTokens()) {
            String curToken = st.nextToken();
            wordIdx = fm.stringWidth(curToken);
            // A space that overflows is replaced by the line break. A word that overflows starts a
            // new line whole, even when it is wider than the width.
            if ( (startLength+wordIdx) > width ) {
                if (curToken.equals(" ")) {
                    newLine.append(eol);
                    startLength = 0;
                } else {
                    newLine.append(eol + curToken);
                    startLength = wordIdx;
                } 
            } else {
                newLine.append(curToken);
                startLength = startLength+wordIdx;
            }
        }
        return newLine.toString();
    }
    
    /**
     * Replaces all occurrences of the string <code>oldString</code> in the String <code>text</code> with <code>newString</code>.
     */
    public static String replace(String text, String oldString, String newString) {
        // Equal strings return early. Otherwise each replacement continues the search after the
        // inserted text, one recursion level per occurrence.
        if (oldString.equals(newString)) {
            return text;
        }
        int idx = text.indexOf(oldString);
        if (idx != -1) {
            String newText = replace(text.substring(idx+oldString.length()), oldString, newString);
            return text.substring(0,idx) + newString + newText;
        }
        return text;
    }
}
