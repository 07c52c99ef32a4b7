package com.klg.jclass.util.swing;

import javax.swing.JEditorPane;

/**
 * A read-only pane that shows a piece of HTML. It is a JEditorPane set to the text/html content
 * type; editing starts off, and can be turned on with setEditable.
 */
public class JCHTMLPane extends JEditorPane {

    /**
     * @param html the HTML text to show
     */
    public JCHTMLPane(String html) {
	super();
	// The content type is set before the text, so the text is parsed as HTML rather than shown as
	// plain text.
	setContentType("text/html");
	setEditable(false);
	setText(html);
    }
}
