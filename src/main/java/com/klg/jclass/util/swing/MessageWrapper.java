/*
 * Bundles a parent component, a title, a message text and a beep flag into one object whose public
 * fields are set by the constructor.
 */
package com.klg.jclass.util.swing;

import java.awt.Component;

public class MessageWrapper {
    
    public Component parentComponent;
    public String message;
    public String title;
    public boolean beep;
    
    public MessageWrapper(Component parentComponent, String title, String message, boolean beep) {
        this.parentComponent = parentComponent;
        this.message = message;
        this.title = title;
        this.beep = beep;
    }
}
