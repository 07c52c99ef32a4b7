/*
 * A JLabel that always reports itself as showing. It measures or paints text by setting that text
 * and then asking for its preferred size or stamping it through a CellRendererPane. When
 * JCEnvironment reports a Java version below 140, text changes hold the shared SwingLock.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCEnvironment;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicHTML;

/**
 * A derivation of JLabel for use only as a rendering pane. 
 * A single renderer is reused and its text is changed as required
 * for each particular cell.
 *
 * Subclassing JLabel allows us to reuse the BasicHTML delegates.
 * The renderer always reports itself as showing.
 */
public class TextRenderer extends JLabel {

    static public Object SwingLock = new Object();

    public boolean isShowing() { 
        return true;
    }

    public Dimension calcHTMLTextSize(String text) {
        if (JCEnvironment.getJavaVersion() < 140) {
            synchronized (SwingLock) {
                setText(text);
            }
        } else {
            setText(text);
        }
        
        return getPreferredSize();
    }
    
    public void drawHTMLText(Graphics g, 
                             CellRendererPane rpane,
                             Container cellContainer, String text, 
                             int x, int y, int width, int height) {
        if (JCEnvironment.getJavaVersion() < 140) {
            synchronized (SwingLock) {
                setText(text);
            }
        } else {
            setText(text);
        }
        // The final false tells the pane not to validate the renderer before painting.
        rpane.paintComponent(g, this, cellContainer, x, y, width, height, false);
    }
    
    public static boolean isHTML(String txt) {
        // Above the version check, BasicHTML decides; otherwise only an exact lowercase "<html>"
        // prefix counts, and null is not HTML.
        if (JCEnvironment.getJavaVersion() > 122) {
            return BasicHTML.isHTMLString(txt);
        } else {
            if (txt != null) {
                return txt.startsWith("<html>");
            } else {
                return false;
            }
        }
    }

    public Dimension calcHTMLLineSize(String txt, int lineWidth, int totalSize) {
        // Counts one line plus one per paragraph or break tag in all-lower or all-upper case;
        // "a<br>b<p>c" gives 3, so a total of 60 becomes 20 per line.
        int numBreaks = 1 + countInString("<p>", txt) + countInString("<br>",txt) + countInString("<P>",txt) + countInString("<BR>",txt);        
        return new Dimension(lineWidth, totalSize/numBreaks);
    }
    
    public static int countInString(String search, String txt) {
        int count = 0;
        int fromIndex = 0;
        int index;
        
        // The search resumes one character past each match, so overlapping matches count: "aa"
        // occurs twice in "aaa".
        while (((index=txt.indexOf(search, fromIndex)) >= 0)) { 
            count++;
            fromIndex = index+1;
        }  
        return count;
    }

}
