package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;
import com.klg.jclass.util.value.ObjectValueModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.metal.MetalLookAndFeel;

public abstract class AbstractSpinBox extends JComponent {

  /**************************************************************************
   * Fields
   **************************************************************************/

  protected boolean continuousScroll = false;

  protected JCSpinBoxEditor editor;

  protected JCSpinBoxRenderer renderer;

  /**
   * This holds the renderer component at CENTER and carries the look-and-feel border.
   */
  protected JPanel renderPanel = new JPanel(new BorderLayout());

  protected JButton downArrow;

  protected JButton upArrow;

  protected boolean arrowKeySpinningAllowed = true;

  /**
   * One listener object serves the model, buttons, timer, editor and the spin box. Every add and
   * remove elsewhere refers to it, so they pair up.
   */
  protected Listener l = new Listener();

  protected RendererListener rl = new RendererListener();

  static private boolean TRACE = false;

  protected Timer buttonTimer;

  protected JButton currentButton = null;

  protected JCValueModel valueModel;

  protected JCListenerList valueListeners;

  protected boolean editable = true;

  protected static boolean editorIsValidateRoot = true;

  protected static final Border metalBorder = new MetalBorder();

  /**
   * A 1x1 preferred size counts as "not set" in getPreferredSize.
   */
  static final Dimension defaultPreferredSize = new Dimension(1, 1);

  protected static final int NONE = 0;

  protected static final int INCREMENT = 1;

  protected static final int DECREMENT = -1;

  static final int BEGIN = 0;

  static final int END = 1;

  private boolean firstTime = true;

  /**************************************************************************
   * Constructors
   **************************************************************************/

  /**
   * Constructs a new spin box with the specified data model,
   * editor, and renderer.
   *
   * @param valueModel        The data model to use.
   * @param editor            The editor to use.
   * @param renderer          The renderer to use.
   */
  public AbstractSpinBox(JCValueModel valueModel, JCSpinBoxEditor editor,
      JCSpinBoxRenderer renderer) {
    // setLayout is a final no-op here, so the null layout goes through super. Children are placed
    // only by doLayout.
    super.setLayout(null);
    // Order matters. The model comes before the renderer, which is built from its current value.
    // The editor comes before configureArrowButtons, whose setEnabled call reads the editor
    // component.
    setValueModel(valueModel);
    setEditor(editor);
    setRenderer(renderer);
    configureArrowButtons();
  }

  /**
   * Constructs a new spin box with the default renderer and the
   * specified data model and editor.
   * @param dataModel         The data model to use.
   * @param editor            The editor to use.
   */
  public AbstractSpinBox(JCValueModel dataModel, JCSpinBoxEditor editor) {
    this(dataModel, editor, new AbstractSpinBox.DefaultRenderer());
  }

  /**
   * Constructs a new spin box with the default renderer
   * and editor.
   */
  public AbstractSpinBox() {
    this(new ObjectValueModel(), new DefaultEditor());
  }

  /**
   * Determines whether holding the mouse button down on an arrow will
   * continuously scroll the values or whether each repetition will
   * require a click.
   * @param continuousScroll
   */
  public void setContinuousScroll(boolean continuousScroll) {
    this.continuousScroll = continuousScroll;
    // Removing first, then adding only when continuous, means l is never on the timer twice.
    // buttonTimer must already exist; the constructor creates it.
    buttonTimer.removeActionListener(l);
    if (continuousScroll) {
      buttonTimer.addActionListener(l);
    }
  }

  /**
   * Indicates whether holding the mouse button down on an arrow will
   * continuously scroll the values or whether each change requires
   * a click.
   * @return continuousScroll
   */
  public boolean isContinuousScroll() {
    return continuousScroll;
  }

  /**
   * Sets the default UI for the spin box.
   *
   * @param ui The default UI.
   */
  public void setUI(ComponentUI ui) {
    super.setUI(ui);
    configureArrowButtons();
  }

  /**
   * Resets the UI property to a value from the current look and feel.
   */
  public void updateUI() {
    setUI(null);
  }

  /**
   * Adds a value listener to the spin box.
   *
   * @param l The value listener.
   */
  public void addValueListener(JCValueListener l) {
    valueListeners = JCListenerList.add(valueListeners, l);
  }

  /**
   * Removes a value listener from the spin box.
   *
   * @param l The value listener.
   */
  public void removeValueListener(JCValueListener l) {
    valueListeners = JCListenerList.remove(valueListeners, l);
  }

  /**
   * Sets the value model.
   *
   * @param valueModel The data model.
   */
  public void setValueModel(JCValueModel valueModel) {
    JCValueModel oldValueModel = getValueModel();
    // Setting the same model is a no-op, so l is not added a second time.
    if (oldValueModel == valueModel) {
      return;
    }
    if (oldValueModel != null) {
      oldValueModel.removeValueListener(l);
    }
    this.valueModel = valueModel;
    firePropertyChange("valueModel", oldValueModel, valueModel);
    // A null model is not accepted here. The field and the property event are already set before
    // this call.
    valueModel.addValueListener(l);
    return;
  }

  /**
   * Returns the value model for the spin box.
   *
   * @return The value model.
   */
  public JCValueModel getValueModel() {
    return valueModel;
  }

  /**
   * Sets the value of the spin box.
   *
   * @param value The new value.
   */
  public void setValue(Object value) {
    // Null values are ignored, and an equal value fires no model change.
    if (!compareToValue(value)) {
      JCValueModel valueModel = getValueModel();
      if (valueModel != null && value != null) {
        valueModel.setValue(value);
      }
    }
  }

  /**
   * Compares the value of the spin box.
   *
   * @param value The value to compare.
   */
  public boolean compareToValue(Object value) {
    JCValueModel valueModel = getValueModel();
    if (valueModel == null) {
      return false;
    }
    Object old = valueModel.getValue();
    // The comparison is null-safe: null matches only null.
    if (old == null) {
      if (value == null) {
        return true;
      } else {
        return false;
      }
    }
    return old.equals(value);
  }

  // **********************************************************************
  // Arrow Button Handling
  // **********************************************************************

  /**
   * Creates an arrow button that increments the value.
   * 
   * @return The increment arrow button.
   */
  protected JButton createIncrArrow() {
    if (UIManager.getLookAndFeel().getID().equals("Metal"))
      return new MetalArrowButton(this, 0);
    else
      return new ArrowButton(this, BasicArrowButton.NORTH);
  }

  /**
   * Creates an arrow button that decrements the value.
   * 
   * @return the decrement arrow button.
   */
  protected JButton createDecrArrow() {
    if (UIManager.getLookAndFeel().getID().equals("Metal"))
      return new MetalArrowButton(this, 1);
    else
      return new ArrowButton(this, BasicArrowButton.SOUTH);
  }

  /**
   * Configures the increment and decrement arrow buttons.
   */
  public void configureArrowButtons() {

    // This runs again on every setUI, so the old buttons and running timer are discarded first.
    // Otherwise stale arrows would stay as children and a timer would keep firing.
    if (upArrow != null) {
      remove(upArrow);
      upArrow = null;
    }
    if (downArrow != null) {
      remove(downArrow);
      downArrow = null;
    }
    if (buttonTimer != null) {
      buttonTimer.stop();
    }
    buttonTimer = null;
    add(upArrow = createIncrArrow());
    add(downArrow = createDecrArrow());
    // This pushes the current enabled state onto the freshly made buttons.
    setEnabled(isEnabled());
    // Arrows never take focus on click, so typing in the editor is not interrupted.
    upArrow.setRequestFocusEnabled(false);
    upArrow.setPreferredSize(new Dimension(14, 14));
    downArrow.setRequestFocusEnabled(false);
    downArrow.setPreferredSize(new Dimension(14, 14));
    // Removing before adding keeps l registered once per button.
    upArrow.removeMouseListener(l);
    downArrow.removeMouseListener(l);
    upArrow.addMouseListener(l);
    downArrow.addMouseListener(l);
    // The timer gets l as its listener and loses it again unless continuous, so in click mode its
    // ticks do nothing. An initial delay of 0 makes the first continuous step fire at once on
    // start, then every 200 ms.
    buttonTimer = new Timer(200, l);
    if (!continuousScroll) {
      buttonTimer.removeActionListener(l);
    }
    buttonTimer.setInitialDelay(0);
  }

  // **********************************************************************
  // Configuration
  // **********************************************************************

  /**
   * Sets the component so that it requests focus.
   */
  public void requestFocus() {

    // Focus is passed straight to the editor only when editable and JCEnvironment reports a Java
    // version below 140. Otherwise the spin box requests it itself.
    if (editable && editor.getEditorComponent() != null && JCEnvironment.getJavaVersion() < 140) {
      editor.getEditorComponent().requestFocus();
    } else {
      super.requestFocus();
    }
  }

  /**
   * Makes the component editable if <code>isEditable</code> is <code>true</code>.
   * 
   * @param editable Make the component editable if <code>true</code>.
   */
  public void setEditable(boolean editable) {

    // The change is tested before assignment, so only a real change swaps the components and
    // fires. The old value is reported as !editable.
    boolean ed = (editable != this.editable);
    this.editable = editable;
    if (ed) {
      swapEditorRenderer();
      firePropertyChange("editable", !this.editable, this.editable);
    }
  }

  /**
   * Returns whether the component is editable.
   * 
   * @return true if the component is editable.
   */
  public boolean isEditable()
  {
    return editable;
  }

  /**
   * Sets the enabled state of the spin box and its components.
   * 
   * @param enabled If <code>true</code> enables the spin box.
   */
  public void setEnabled(boolean enabled) {

    super.setEnabled(enabled);
    // The arrows may not exist yet when called from setEditor during construction.
    if (downArrow != null && upArrow != null) {
      downArrow.setEnabled(enabled);
      upArrow.setEnabled(enabled);
    }
    // The editor component is only synced while editable; the renderer is left alone.
    if (isEditable() && editor.getEditorComponent() != null) {
      editor.getEditorComponent().setEnabled(enabled);
    }
  }

  /**
   * Returns whether the component is enabled.
   * 
   * @return true if the component is enabled.
   */
  public boolean isEnabled()
  {
    return super.isEnabled();
  }

  /**
   * Determines whether a component is traversable by <b>Tab</b> or <b>Shift-Tab</b> keystrokes.
   * 
   * @return <code>true</code> if the component is focus traversable. Otherwise, it returns <code>false</code>.
   */
  public boolean isFocusTraversable() {
    // When editable, the editor component takes Tab focus instead of the spin box.
    return !isEditable();
  }

  /**
   * Sets the spin box's editor.
   * 
   * @param editor The editor for the spin box.
   * @see javax.swing.ComboBoxEditor
   */
  public void setEditor(JCSpinBoxEditor editor)
  {
    JCSpinBoxEditor oldEditor = this.editor;
    if (this.editor != null) {
      remove(this.editor.getEditorComponent());
      this.editor.getEditorComponent().removeFocusListener(l);
      this.editor.getEditorComponent().removeKeyListener(l);
    }
    this.editor = editor;

    // When not editable, the new editor is kept but not added. swapEditorRenderer adds it once
    // editing is turned on.
    if (isEditable()) {
      Component editorComponent = editor.getEditorComponent();
      setEnabled(isEnabled());
      add(editorComponent);
      editorComponent.addFocusListener(l);
      editorComponent.addKeyListener(l);
    }
    firePropertyChange("editor", oldEditor, editor);
    // Invalidating the parent lets the new component's size be picked up on the next layout.
    if (getParent() != null) {
      getParent().invalidate();
    }
  }

  /**
   * Returns the component that has editing capabilities for the spin box.
   * 
   * @return The text field comprising the editable spin box.
   * @see javax.swing.ComboBoxEditor
   */
  public JCSpinBoxEditor getEditor()
  {
    return editor;
  }

  /**
   * Sets the spin box's renderer.
   * 
   * @param renderer The renderer to use.
   * @see javax.swing.ListCellRenderer
   */
  public void setRenderer(JCSpinBoxRenderer renderer)
  {
    JCSpinBoxRenderer oldRenderer = this.renderer;
    if (this.renderer != null) {
      Component c = this.renderer.getComponent(this, null);
      renderPanel.remove(c);
      c.removeMouseListener(rl);
    }
    this.renderer = renderer;
    Component c;
    if (getValueModel() != null) {
      c = this.renderer.getComponent(this, getValueModel().getValue());
    } else {
      c = this.renderer.getComponent(this, null);
    }
    renderPanel.add(c, BorderLayout.CENTER);
    c.enableInputMethods(true);
    c.addMouseListener(rl);

    // In renderer mode the spin box itself takes focus and keys. Remove-then-add keeps renderPanel
    // a single child.
    if (!isEditable()) {
      remove(renderPanel);
      add(renderPanel);
      removeFocusListener(l);
      removeKeyListener(l);
      addFocusListener(l);
      addKeyListener(l);
    }
    firePropertyChange("renderer", oldRenderer, renderer);
    if (getParent() != null) {
      getParent().invalidate();
    }
  }

  /**
   * Returns the component that renders the spin box.
   * 
   * @return The component that renders the spin box.
   */
  public JCSpinBoxRenderer getRenderer()
  {
    return renderer;
  }

  /**
   * Swaps which editor/renderer is displayed.
   * 
   * @see javax.swing.ComboBoxEditor
   * @see javax.swing.ListCellRenderer
   */
  protected void swapEditorRenderer()
  {
    // Both views and all their listeners are cleared first, so exactly one of editor or
    // renderPanel is a child, with one set of listeners.
    Component c = editor.getEditorComponent();
    remove(c);
    c.removeFocusListener(l);
    c.removeKeyListener(l);

    remove(renderPanel);
    removeFocusListener(l);
    removeKeyListener(l);

    if (isEditable()) {
      setRequestFocusEnabled(false);
      add(c);
      c.setEnabled(isEnabled());
      c.addFocusListener(l);
      c.addKeyListener(l);
    } else {
      // In renderer mode the spin box must accept focus from the mouse to receive arrow keys.
      setRequestFocusEnabled(true);
      add(renderPanel);
      addFocusListener(l);
      addKeyListener(l);
    }
    repaint();
  }

  /**
   * Obtains the JButton used to decrement the value.
   * 
   * @return The arrow button used to decrement the value.
   */
  public JButton getDecrementArrow()
  {
    return downArrow;
  }

  /**
   * Obtains the JButton used to increment the value.
   * 
   * @return The arrow button used to increment the value.
   */
  public JButton getIncrementArrow()
  {
    return upArrow;
  }

  // *********************************************************************
  // Arrow Key Spinning Allowed
  // *********************************************************************

  /**
   * Determines whether the arrow keys are allowed to change the value.
   * 
   * @return true if the arrow keys may change the value.
   */
  public boolean isArrowKeySpinningAllowed()
  {
    return arrowKeySpinningAllowed;
  }
  
  /**
   * Determines whether the arrow keys are allowed to change the value.
   * 
   * @param arrowKeySpinningAllowed if true arrow keys can increment or decrement the spin box value.
   */
  public void setArrowKeySpinningAllowed(boolean arrowKeySpinningAllowed) {
    this.arrowKeySpinningAllowed = arrowKeySpinningAllowed;
  }
  
  /**
   * Determines the preferred width of the component's rendering.
   * 
   * @return The preferred width of the spin box.
   */
  protected int preferredWidthOfView()
  {
    int width = 0;
    Object object = null;
    Component comp;
    if (isEditable()) {
      comp = editor.getEditorComponent();
    } else {
      // This needs a non-null value model when not editable.
      comp = renderer.getComponent(this, getValueModel().getValue());
    }
    if (comp != null) {
      width = comp.getPreferredSize().width;
    }
    return width + upArrow.getPreferredSize().width;
  }

  /**
   * Returns the preferred dimensions of the spin box.
   * 
   */
  public Dimension getPreferredSize()
  {
    // The size is computed when none is set (null or the 1x1 default), or on the first call even
    // if one was set. setPreferredSize then stores it, so later calls return the stored size until
    // it is reset to null or 1x1.
    Dimension preferredSize = super.getPreferredSize();
    if (preferredSize == null || preferredSize.equals(defaultPreferredSize)
        || firstTime) {
      // The border is set before reading renderPanel insets, so they match the current look and
      // feel. Example: view 114, arrow 14 and Metal insets 4 + 4 give a width of 136.
      doBorder();
      preferredSize = new Dimension(preferredWidthOfView()
          + upArrow.getPreferredSize().width
          + renderPanel.getInsets().left
          + renderPanel.getInsets().right, preferredHeightOfView());
      setPreferredSize(preferredSize);
      firstTime = false;
    }
    return preferredSize;
  }

  /**
   * Determines the preferred height of the component's rendering.
   * 
   * @return the preferred height
   */
  protected int preferredHeightOfView()
  {
    int height = 0;
    Object object = null;
    Component comp;
    if (isEditable()) {
      comp = editor.getEditorComponent();
    } else {
      comp = renderer.getComponent(this, getValueModel().getValue());
      // Border insets count only when not editable, because only then is the bordered renderPanel
      // shown.
      height = renderPanel.getInsets().top + renderPanel.getInsets().bottom;
    }
    if (comp != null) {
      height += comp.getPreferredSize().height;
    }
    return height;
  }

  /**
   * Sets the background color for the component.
   * 
   * @param c The background color.
   */
  public void setBackground(Color c)
  {
    super.setBackground(c);
  }

  /**
   * Sets the foreground color for the component.
   * 
   * @param c The foreground color.
   * @see java.awt.Color
   */
  public void setForeground(Color c)
  {
    super.setForeground(c);
  }

  // **********************************************************************
  // Layout
  // **********************************************************************

  /**
   * Lays out the components of the spin box.
   */
  public synchronized void doLayout()
  {
    Component c;
    // Arrow buttons are square, half the spin box's height (at least 20) on each side
    Dimension size = getSize();
    int width = 20;
    if (width < size.height) {
      width = size.height;
    }
    int halfHeight = width / 2;
    int arrowWidth = halfHeight;
    int arrowX = getSize().width - arrowWidth;
    // Both the editor and the render panel get bounds on every layout, whichever is shown, so a
    // later swapEditorRenderer needs no new layout pass.
    editor.getEditorComponent().setBounds(0, 0,
        getSize().width - arrowWidth, halfHeight * 2);
    if (getValueModel() == null) {
      c = renderer.getComponent(this, null);
    } else {
      c = renderer.getComponent(this, getValueModel().getValue());
    }
    renderPanel.setBounds(0, 0, getSize().width - arrowWidth, halfHeight * 2);
    doBorder();
    c.setFont(getFont());
    upArrow.setBounds(arrowX, 0, arrowWidth, halfHeight);
    downArrow.setBounds(arrowX, halfHeight, arrowWidth, halfHeight);
    checkArrowButtons();

  }

  /**
   * Paints the spin box when it has focus.
   * 
   * @param g The graphics context for drawing.
   */
  protected void doFocusedLook(Graphics g)
  {
    if (isEditable()) {
      return;
    }
    Component c;
    if (getValueModel() == null) {
      c = renderer.getComponent(this, null);
    } else {
      c = renderer.getComponent(this, getValueModel().getValue());
    }

    String className = UIManager.getLookAndFeel().getID();
    c.setForeground(UIManager.getColor("ComboBox.foreground"));
    c.setBackground(UIManager.getColor("ComboBox.background"));
    // Motif gets a rectangle drawn over the children. Metal keeps plain colours, as MetalBorder
    // draws its focus ring. Other looks show the renderer in selection colours.
    if (className.equals("Motif")) {
      g.setColor(UIManager.getColor("activeCaptionBorder"));
      g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);
    } else if (className.equals("Metal")) {
    } else {
      c.setBackground(UIManager.getColor("ComboBox.selectionBackground"));
      c.setForeground(UIManager.getColor("ComboBox.selectionForeground"));
    }
  }

  /**
   * Paints the spin box when it does not have focus.
   *
   * @param g The graphics context used for painting.
   */
  protected void doNonFocusedLook(Graphics g)
  {
    if (isEditable()) {
      return;
    }
    Component c;
    if (getValueModel() == null) {
      c = renderer.getComponent(this, null);
    } else {
      c = renderer.getComponent(this, getValueModel().getValue());
    }
    c.setBackground(UIManager.getColor("ComboBox.background"));
    c.setForeground(UIManager.getColor("ComboBox.foreground"));
  }

  /**
   * Determines the look and feel of the border in the rendered spin box.
   */
  protected void doBorder()
  {
    if (UIManager.getLookAndFeel().getID().equals("Metal")) {
      renderPanel.setBorder(metalBorder);
    } else {
      renderPanel.setBorder(UIManager.getBorder("ComboBox.border"));
    }
  }

  //
  // Paints the component's rendering.
  //
  public void paint(Graphics g)
  {
    super.paint(g);

    // The focus looks apply only in renderer mode, and run after super.paint so anything drawn
    // lands on top of the children.
    if (isEditable()) {
      return;
    } else {

      if (hasFocus()) {
        doFocusedLook(g);
      } else {
        doNonFocusedLook(g);
      }

    }
  }

  /**
   * Clicks the given arrow button and sets its enabled state if the
   * spin box is enabled and the state differs.
   */
  public void setArrowEnabled(JButton b, boolean enabled)
  {
    // This acts only when the spin box is enabled and the state would change. The click happens
    // before the new state is set.
    if (isEnabled() && (b.isEnabled() != enabled)) {
      b.doClick();
      b.setEnabled(enabled);
    }
  }

  // **********************************************************************
  // Abstract Procedure Definitions
  // **********************************************************************

  protected abstract void checkArrowButtons();

  /** Move through the cycle and return the expected value */
  protected abstract Object spinUp();

  /** Move through the cycle and return the expected value */
  protected abstract Object spinDown();

  // **********************************************************************
  // Spin Box Events
  // **********************************************************************

  protected void processValueChanging(JCValueEvent event) {
    JCValueEvent copy = new JCValueEvent(this, event.getOldValue(), event
        .getNewValue());
    for (Enumeration e = JCListenerList.elements(valueListeners); e
        .hasMoreElements();) {
      JCValueListener l = (JCValueListener) e.nextElement();
      l.valueChanging(copy);
    }
    // Listeners all share one copy with this spin box as source. A veto or replaced value from any
    // of them is copied back into the model's event so the model honours it. Later listeners see
    // earlier changes.
    event.setAllowChange(copy.getAllowChange());
    event.setNewValue(copy.getNewValue());
  }

  protected void processValueChanged(JCValueEvent event) {
    JCValueEvent copy = new JCValueEvent(this, event.getOldValue(), event
        .getNewValue());
    for (Enumeration e = JCListenerList.elements(valueListeners); e
        .hasMoreElements();) {
      ((JCValueListener) e.nextElement()).valueChanged(copy);
    }
  }

  // **********************************************************************
  // Listeners
  // **********************************************************************

  /**
   * A key-press-handling mechanism for subclasses to use.
   */
  protected void handleKeyPressed(KeyEvent e)
  {
  }

  /**
   * Prohibit layout managers.
   */
  public final void setLayout(LayoutManager mgr)
  {
  }

  class Listener implements KeyListener, MouseListener, ActionListener, JCValueListener,
      FocusListener, Serializable {

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e)
    {
      JButton b = (JButton) e.getSource();
      /** Start timer only if the pressed button is entered */
      if (b.isEnabled() && b.equals(currentButton) && currentButton.getModel().isPressed()) {
        buttonTimer.start();
      }
    }

    // If the user holds down the mouse and moves the pointer
    // off the button, scrolling stops.
    public void mouseExited(MouseEvent e)
    {
      if (e.getSource().equals(currentButton) && currentButton.getModel().isPressed()) {
        buttonTimer.stop();
      }
    }

    public void mousePressed(MouseEvent e) {

      // currentButton must be set before the timer starts, as actionPerformed uses it to pick the
      // direction.
      currentButton = (JButton) e.getSource();
      buttonTimer.start();
      if (!continuousScroll) {
        actionPerformed(null);
      }
      requestFocus();
    }

    public void mouseReleased(MouseEvent e)
    {
      // Clearing this makes any late timer tick a no-op.
      currentButton = null;
      if (buttonTimer.isRunning()) {
        buttonTimer.stop();
      }
      repaint();
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e)
    {
      Object old = null;
      Object next = null;
      
      switch (e.getKeyCode()) {
      
      // Enter and Escape both commit the editor text, when it differs.
      case KeyEvent.VK_ENTER:
      case KeyEvent.VK_ESCAPE:
        if (editable && !compareToValue(editor.getItem())) {
          setValue(editor.getItem());
          checkArrowButtons();
        }
        break;
        
      case KeyEvent.VK_UP:
        // Any typed text is committed first, so the spin starts from the edited value. The arrow's
        // enabled state, kept by checkArrowButtons, gates the step. Consuming the event keeps the
        // text field from also acting on the key.
        if (editable && !compareToValue(editor.getItem())) {
          setValue(editor.getItem());
        }
        if (upArrow.isEnabled() && arrowKeySpinningAllowed) {
          next = spinUp();
          e.consume();
          setValue(next);
          checkArrowButtons();
        }
        break;
        
      case KeyEvent.VK_DOWN:
        if (editable && !compareToValue(editor.getItem())) {
          setValue(editor.getItem());
        }
        if (downArrow.isEnabled() && arrowKeySpinningAllowed) {
          next = spinDown();
          e.consume();
          setValue(next);
          checkArrowButtons();
        }
        break;
        
      // All other keys go to the subclass hook.
      default:
        handleKeyPressed(e);
        break;
        
      }
    }
    
    public void keyReleased(KeyEvent e) {
    }

    /**
     * mousePressed calls this with null, so e must not be read. It does nothing unless an enabled
     * arrow is currently held.
     */
    public void actionPerformed(ActionEvent e)
    {
      Object object = null;
      if (currentButton != null && currentButton.isEnabled()) {
        if (TRACE) {
          System.out.println("Spin.actionPerformed()");
        }
        if (upArrow.equals(currentButton)) {
          if (editable && !compareToValue(editor.getItem())) {
            setValue(editor.getItem());
          }
          object = spinUp();
        } else if (downArrow.equals(currentButton)) {
          if (editable && !compareToValue(editor.getItem())) {
            setValue(editor.getItem());
          }
          object = spinDown();
        } else {
          return;
        }
        if (TRACE) {
          System.out.println("\tabout to check arrow buttons");
        }
        setValue(object);
        checkArrowButtons();
        if (TRACE) {
          System.out.println("\tarrow buttons checked");
        }
        buttonTimer.start();
      }
    }

    public void valueChanging(JCValueEvent e)
    {
      processValueChanging(e);
    }

    public void valueChanged(JCValueEvent e)
    {
      processValueChanged(e);
    }

    public void focusGained(FocusEvent e)
    {
      repaint();
    }

    public void focusLost(FocusEvent e)
    {
      processFocusLost(e);
      repaint();
    }

  }

  /**
   * Commits the editor's item when focus is lost while editable.
   *
   * @param e  The focus event.
   */
  protected void processFocusLost(FocusEvent e)
  {
    // Leaving the editor commits its item even when unchanged. For DefaultEditor the committed
    // value is a String.
    if (isEditable()) {
      setValue(editor.getItem());
      checkArrowButtons();
    }
  }

  class RendererListener implements MouseListener, Serializable {

    public void mouseClicked(MouseEvent e)
    {
      requestFocus();
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }
  }

  public static class MetalBorder extends AbstractBorder implements UIResource, Serializable
  {
    /**
     * A single Insets object is shared by every MetalBorder and all callers; it must not be
     * modified.
     */
    protected static Insets borderInsets = new Insets(4, 4, 4, 4);

    public MetalBorder() {
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
    {
      if (c.isEnabled()) {
        g.translate(x, y);
        g.setColor(MetalLookAndFeel.getControlDarkShadow());
        g.drawRect(0, 0, w - 2, h - 2);
        g.setColor(MetalLookAndFeel.getControlHighlight());
        g.drawRect(1, 1, w - 2, h - 2);
        g.setColor(MetalLookAndFeel.getControl());
        g.drawLine(0, h - 1, 1, h - 2);
        g.drawLine(w - 1, 0, w - 2, 1);
        g.translate(-x, -y);
        // The border sits on renderPanel, so its parent is the spin box. The focus ring follows
        // the spin box's focus.
        if (c.getParent().hasFocus()) {
          g.setColor(MetalLookAndFeel.getFocusColor());
          g.drawRect(x + 2, y + 2, w - 6, h - 6);
        }
      } else {
        g.translate(x, y);
        g.setColor(MetalLookAndFeel.getControlShadow());
        g.drawRect(0, 0, w - 1, h - 1);
      }
    }

    public Insets getBorderInsets(Component c)
    {
      return borderInsets;
    }

  }

  public static class ArrowButton extends BasicArrowButton implements Serializable {

    private final AbstractSpinBox owner;

    public ArrowButton(AbstractSpinBox owner, int direction)
    {
      super(direction);
      this.owner = owner;
    }

  }

  public static class MetalArrowButton extends JButton {

    private final AbstractSpinBox owner;

    public MetalArrowButton(AbstractSpinBox owner, int direction)
    {
      super(new ArrowIcon(direction));
      this.owner = owner;
    }

  }

  static class DefaultRenderer extends JLabel implements JCSpinBoxRenderer {
    public DefaultRenderer()
    {
      super();
      setOpaque(true);
    }

    public boolean isValidateRoot()
    {
      // One static flag serves every instance: revalidation stops at this label when true.
      return editorIsValidateRoot;
    }

    /**
     * The renderer must hand back the same Component on every call, whatever the value.
     * setRenderer removes the old renderer by asking for it with null, and doLayout and the focus
     * looks restyle whatever this returns, assuming it is the one on screen.
     */
    public Component getComponent(AbstractSpinBox asb, Object value)
    {
      if (value != null) {
        setText(value.toString());
      } else {
        // A space rather than no text keeps the label one line high, so the preferred height does
        // not collapse for a null value.
        setText(" ");
      }
      return this;
    }
  }

  static class DefaultEditor extends JTextField implements JCSpinBoxEditor {
    public Component getEditorComponent()
    {
      return this;
    }

    public void setItem(Object obj)
    {
      if (obj == null) {
        setText("");
      } else {
        setText(obj.toString());
      }
    }

    public Object getItem()
    {
      // The item is always the raw text, so values committed from this editor are Strings.
      return getText();
    }
  } // DefaultEditor


}
