/*
 * Shows a white banner with an image and a purchase link in an HTML pane, and provides a helper
 * for opening links outside the panel. The constructor looks up a help manager class by name, sets
 * redirectUrl either way, and loads the banner image as a class resource. followLink opens a URL
 * through that class's static showURL method via reflection when the class is present, and
 * otherwise with an operating system command chosen from the os.name property.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCHTMLPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class BuyNowPanel extends JPanel {
    JCHTMLPane clickLabel;
    Class borland = null;
    boolean windows = false;
    String redirectUrl = "";

    public BuyNowPanel() {
        super();
        try {
            borland = Class.forName("com.borland.primetime.help.HelpManager");
            redirectUrl="http://vendor.example/buy";
            }
        catch (Exception ex) {
            // os.name is consulted only when the class lookup fails; a missing property counts as
            // not Windows.
            String os = System.getProperty("os.name");
            if (os == null || !os.startsWith("Windows"))
                windows = false;
            else
                windows = true;
            redirectUrl="http://vendor.example/buy";
            }               
        setLayout(new BorderLayout());
        setBackground(Color.white);
        // The banner is looked up by absolute resource path through this class, so it is found
        // wherever the class itself is loaded from.
        URL url = loadClass("com.klg.jclass.beans.BuyNowPanel").getResource("/com/klg/jclass/beans/resources/banner.gif");
        // Image and link are combined into one HTML string; the pane then gets a fixed preferred
        // size of 500 by 150.
        clickLabel = new JCHTMLPane ( "<html><BODY BGCOLOR=\"#FFFFFF\"><center><img src="+url+"><H2>"+	
                                      "<A HREF="+redirectUrl+">Click here to buy JClass");
        clickLabel.setPreferredSize(new Dimension(500,150));
        add("Center", clickLabel);
    }

    /**
     * Repeats the class probe with local variables, shadowing the windows field, and then opens
     * the URL. Any exception from reflection or launching a process is caught and dropped, so only
     * an interrupted wait prints a message.
     */
    protected void followLink(URL url) {
        // Use Reflective Class Loading for JBuilder integration
        Class helpManager = null;
        boolean windows = false;
        String urlString = url.toString();
        try {
            helpManager = Class.forName("com.borland.primetime.help.HelpManager");
        }
        catch (Exception ex) {
            String os = System.getProperty("os.name");
            if (os == null || !os.startsWith("Windows"))
                windows = false;
            else
                windows = true;
        }               
        try {
            if (helpManager != null) {
                JDialog frame = null;
                Container c = (Container)this;
                // Walks up the parent chain to the nearest JDialog, which becomes the owner
                // argument; it stays null when this panel is not inside a dialog.
                while (c != null && (c instanceof Container)) {       
                    c = c.getParent();
                    if (c instanceof JDialog) {
                        frame = (JDialog)c;
                        break;
                    }
                }        
                Class [] param = new Class [2];
                param[0] = Class.forName("java.lang.String");
                param[1] = Class.forName("javax.swing.JDialog");
                // Looks up showURL(String, JDialog) and invokes it statically with the URL text
                // and the dialog found above.
                Method m = helpManager.getMethod("showURL", param);
                if (m != null) {
                    Object [] args = new Object[2];
                    args[0] = urlString;
                    args[1] = frame;
                    m.invoke((Object)null, args);
                }
            }
            else {
                if (windows) {
                    // Passes the URL to the Windows URL protocol handler.
                    String cmd = "rundll32 url.dll,FileProtocolHandler " + urlString;
                    Runtime.getRuntime().exec(cmd);
                }
                else {
                    // First asks an already running browser to open the URL remotely; if that
                    // command exits with a non-zero code, the browser is started directly with the
                    // URL.
                    String cmd = "netscape -remote openURL(" + urlString + ")";
                    Process p = Runtime.getRuntime().exec(cmd);
                    try {
                        int code = p.waitFor();
                        if (code != 0) {
                            cmd = "netscape " + urlString;
                            Runtime.getRuntime().exec(cmd);
                        }
                    }
                    catch (InterruptedException ex) {
                        System.err.println("Error launching browser");
                    }
                }
            }
        }
        catch (Exception e) { }
    }    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
     * such as the constructor's resource lookup can use it inside an expression.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
