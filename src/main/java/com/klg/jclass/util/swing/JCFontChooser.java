package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCListenerList;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.font.TextAttribute;
import java.util.Enumeration;
import java.util.Map;

import javax.swing.JComponent;

/**
* Base class for components that let the user select a font name,
* size, boldness, italics and underlining.
*
* <p>
* Use the setFontValues and setSelectedFont methods to set the
* current values; getSelectedFont returns the resulting font.
* Registered JCFontListeners can be notified of font changes.
*/
public abstract class JCFontChooser extends JComponent
{

  private String name = "";
  private int size = 10;
  private boolean bold = false;
  private boolean italic = false;
  private boolean underline = false;

  protected Font oldFont;
  protected boolean oldUnderline;


  private String[] nameList;
  /**
   * Shared by all instances and returned as is by getSizeList.
   */
  private static String[] sizeList ={"8","9","10","11","12","13","14","16","18",
				     "20","24","28","32","36","48","72"};


  private static final String DEFAULT_NAME = "Serif";
  private static final int DEFAULT_SIZE = 12;
  private static final int DEFAULT_STYLE = Font.PLAIN;
  

  private JCListenerList fontListeners = null;



  /**
  * Bit flags for the font attributes.
  */
  public static final int NONE    = 0x0000;
  /**
   * Separate bits so they combine: BOLD|ITALIC is 3 and ALL sets all three.
   */
  public static final int BOLD    = 0x0001;
  public static final int ITALIC  = 0x0002;
  public static final int UNDERLINE   = 0x0004;
  public static final int ALL     = 0x0007;
  

 /**
  * Initializes an instance of JCFontChooser.
  */
  public JCFontChooser()
    {
	// set the default values for this object
	//
	this(DEFAULT_NAME, DEFAULT_STYLE, DEFAULT_SIZE, false);
    }

  public JCFontChooser(Font font) {
      // The underline flag is taken from the font's attributes.
      this(font.getName(), font.getStyle(), font.getSize(), isUnderline(font));
  }

  public JCFontChooser(Font font, boolean underline) {
      this(font.getName(), font.getStyle(), font.getSize(), underline);
  }

  /**
  * Initializes an instance of JCFontChooser using a
  * specified name style and size.
  * @param name the font name
  * @param style the font style
  * @param size the font size
  * @param underline underline the font
  */
  public JCFontChooser(String name, int style, int size, boolean underline)
    {
	super();
	setFontValues(name, style, size, underline);
    }

  
  /**
   * Only the BOLD and ITALIC bits of style are read. A null or empty name becomes the default
   * name, and a size below 1 becomes 1.
   */
  protected void setFontValues(String name, int style, int size, boolean underline)
    {
      setFontName(name);
      setFontSize(size);
      
      bold = (style & Font.BOLD) != 0;
      italic = (style & Font.ITALIC) != 0;
      setUnderline(underline);
    }
  
  protected void setFontValues(Font font, boolean underline) {
      setFontValues(font.getName(), font.getStyle(), font.getSize(), underline);
  }

  /**
  *
  * Method used to select the  font 
  *
  *
  *
  ****************************************************/
  
  protected void setSelectedFont(String name, int style, int size, boolean underline)
    {
      setFontValues(name, style, size, underline);
    }

  protected void setSelectedFont(Font font, boolean underline) {
      setSelectedFont(font.getName(), font.getStyle(), font.getSize(), underline);
  }

  protected void setSelectedFont(Font font) {
      setSelectedFont(font.getName(), font.getStyle(), font.getSize(), isUnderline(font));
  }
  
  /**
  *
  * This method returns the selected font
  *
  *
  *
  ******************************************************************/
  public Font getSelectedFont()
    {
	// Adding the bits equals OR-ing them, since each is added at most once: bold and italic give
	// 3.
	int style = Font.PLAIN;
	if (bold || italic)
	  {
	    if (bold)
		style += Font.BOLD;
	    if (italic)
		style += Font.ITALIC;
	  }
	Font tempFont = new Font(name, style, size);
	// Rebuilding from the attribute map carries the underline alongside name, style and size.
	Map attributes = tempFont.getAttributes();
	if (underline) {
	    attributes.put(TextAttribute.UNDERLINE,TextAttribute.UNDERLINE_ON);
	}
	tempFont = new Font(attributes);
	return tempFont;
    }



  /**
  *
  * This method sets the font name
  * @param name the font name
  *
  ****************************************************/
  protected void setFontName(String name)
    {
      this.name = name;
      if(name == null || name.length() == 0)
	this.name = new String(DEFAULT_NAME);
    }

  /**
  *
  * This method returns the font name
  *
  ****************************************************/
  protected String getFontName()
    {
      return this.name;
    }

  /**
  *
  * This method can set the font size
  * @param fontSize the font size
  *
  *
  ****************************************************/
  protected void setFontSize(int fontSize)
    {
	// 0 or a negative value yields 1.
	this.size = (fontSize > 0) ? fontSize : 1;
    }

  /**
  *
  * This method returns the current  the font size
  *
  ****************************************************/
  protected int getFontSize()
    { return this.size; }


  /**
  *
  * This method is used to set the result boldness toggle
  * @param result the boldness of the toggle
  *
  ****************************************************/
  protected void setBold(boolean result)
	{ bold=result; }

  /**
  *
  * This method is used to return the result of the boldness toggle
  *
  ****************************************************/
  protected boolean isBold()
	{ return bold; }

  /**
  *
  * This method sets the italics toggle
  * @param result italics boolean data value
  *
  ****************************************************/
  protected void setItalic(boolean result)
	{ italic=result; }

  /**
  *
  * This method returns the result of the italics toggle
  *
  ****************************************************/
  protected boolean isItalic()
	{ return italic; }

  /**
  *
  * This method sets if  font is underlined
  *  @param result if font is underlined
  *
  ****************************************************/
  protected void setUnderline(boolean result)
	{ underline=result; }

  /**
  *
  * This method returns whether the font is underlined
  *
  ****************************************************/
  public boolean isUnderline()
	{ return underline; }

  /**
  *
  * This initializes the set of font name
  *
  ****************************************************/
  protected void setNameList()
    {
      
      // Two passes: the first counts names not ending in .bold, .bolditalic or .italic, so the
      // second fills an array of exactly that length.
      String[] names = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
      
      // choose only non bold and non italic names
      //
      int size = 0;
      for (int i = 0; i < names.length; i++)
	if (! (names[i].endsWith(".bold") ||
	       names[i].endsWith(".bolditalic") ||
	       names[i].endsWith(".italic")))
	  ++size;

      nameList = new String[size];
      int j = 0;
      for (int i = 0; i < names.length; i++)
	if (! (names[i].endsWith(".bold") ||
	       names[i].endsWith(".bolditalic") ||
	       names[i].endsWith(".italic")))
	  nameList[j++] = names[i];
    }

  /**
  *
  * This sets the the name of  font list
  * @param nameList the set of names for the font
  *
  ****************************************************/
  protected void setNameList( String[] nameList )
    {
      this.nameList = nameList;
    }
  

  /**
  *
  * This method returns this list of font names
  *
  ****************************************************/
  public String[] getNameList()
    { return nameList; }

  /**
   * @return get the current size list
   *
  ****************************************************/
  protected static String[] getSizeList()
    { return sizeList; }
  

    public synchronized void addJCFontListener(JCFontListener listener) {
	fontListeners = JCListenerList.add(fontListeners, listener);
    }
    
    public synchronized void removeJCFontListener(JCFontListener listener) {
	fontListeners = JCListenerList.remove(fontListeners, listener);
    }

    /**
     * Meant to run before the stored font is replaced, so listeners still see the old values.
     */
    protected void fireJCFontChangingEvent(JCFontEvent event) {
	Enumeration e = JCListenerList.elements(fontListeners);
	while (e.hasMoreElements()) {
	    ((JCFontListener)e.nextElement()).fontChanging(event);
	}
    }

    protected void fireJCFontChangedEvent(JCFontEvent event) {
	Enumeration e = JCListenerList.elements(fontListeners);
	while (e.hasMoreElements()) {
	    ((JCFontListener)e.nextElement()).fontChanged(event);
	}
    }
    
    /**
     * Snapshot of the current selection and underline flag, kept in oldFont and oldUnderline.
     */
    protected void setOldFont() {
	oldFont = getSelectedFont();
	oldUnderline = isUnderline();
    }
    
    /**
     * Any existing underline is removed first so false clears it; if the map refuses removal, an
     * existing underline stays when underline is false.
     */
    public static Font setUnderline(Font font, boolean underline) {
	Map attributes = font.getAttributes();
	try {
	    attributes.remove(TextAttribute.UNDERLINE);
	} catch (UnsupportedOperationException e) {
	    // attribute map does not support removal; keep going
	}
	if (underline) {
	    attributes.put(TextAttribute.UNDERLINE,TextAttribute.UNDERLINE_ON);
	}
	return new Font(attributes);
    }
    
    /**
     * Only UNDERLINE_ON counts; a missing or other underline value reads as false.
     */
    public static boolean isUnderline(Font font) {
	Object value = font.getAttributes().get(TextAttribute.UNDERLINE);
	if (value != null && value.equals(TextAttribute.UNDERLINE_ON)) {
	    return true;
	} else {
	    return false;
	}
    }
    
}
