package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.JCVersion;
import com.klg.jclass.util.value.JCValueEvent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * <code>JCSpinBox</code> is similar to <code>JComboBox</code>, but 
 * displays with an array of left and right arrows.  Click on the arrows 
 * to spin through the fixed set of values.
 * <p>
 * <code>JCSpinBox</code> extends <code>AbstractSpinBox</code>, adding
 * all the features provided by the <code>AbstractSpinBox</code> and
 * methods to alter the fixed set of values that an instance of a
 * <code>JCSpinBox</code> can spin through.
 *
 * @see JCSpinBoxBeanInfo
 * @see JCSpinBoxEditor
 * @see JCSpinBoxModel
 * @see JCSpinBoxMutableModel
 * @see DefaultSpinBoxModel
 */
public class JCSpinBox
    extends AbstractSpinBox 
    implements ItemSelectable
{
    
    // ********** BeanInfo **********
    //
    // NOTE: Any changes to the properties in this class must also be
    // made in JCSpinBoxBeanInfo.

    protected JCSpinBoxModel model;
    /**
     * Both lists stay null until a listener is added. JCListenerList.add and remove return the
     * list to keep, so the field is always reassigned.
     */
    protected JCListenerList itemListeners = null;
    protected JCListenerList actionListeners = null;
    protected String actionCommand = "spinBoxChanged";
    protected ListDataListener listDataListener = new ListListener();

    /**
     * This is true only while modelChanged pushes the model's selection into the editor and
     * renderer. processValueChanged checks it so that selection is not written back into the
     * model.
     */
    protected boolean modelChanging = false;

    protected KeySelectionManager keySelectionManager;
    /**
     * modelChanged compares this by identity to decide whether a DESELECTED event is due.
     */
    protected Object lastSelectedItem = null;

    // When the text is first rendered as strings, this is set so accessor
    // methods work correctly.
    protected boolean firstPaint = true;

    /**
     * Creates an instace of <code>JCSpinBox</code> with the given 
     * <code>model</code>.  If this class is created with this constructor, it 
     * is a non-editable box.  No editor is created.
     * <p>
     * Note: By default, the viewport of the box is set to be opaque.
     *
     * @param model The data model.  Must be an implementation of
     *          <code>JCSpinBoxModel</code>.
     */
    public JCSpinBox(JCSpinBoxModel model) {
        // setModel runs before updateUI. For a non-editable box it already sets the value to the
        // model's first element.
        super();
        setModel(model);
        setOpaque(true);
        updateUI();
    }
    /**
     * Creates an instace of <code>JCSpinBox</code> with the given 
     * data set.  The default model (<code>DefaultSpinBoxModel</code>) is 
     * used.  If this class is created with this constructor, it 
     * is a non-editable box.  No editor is created.
     *
     * @param items The fixed set of items.  These items are stored in
     *          the default model.
     */
    public JCSpinBox(Object[] items) {
        super();
        setModel(new DefaultSpinBoxModel(items));
        updateUI();
    }
    /**
     * Creates an instace of <code>JCSpinBox</code> with the given 
     * data set.  The default model (<code>DefaultSpinBoxModel</code>) is 
     * used.  If this class is created with this constructor, it 
     * is a non-editable box.  No editor is created.
     *
     * @param vector A vector containing the fixed set of items.
     *          These items are stored in the default model.
     */
    public JCSpinBox(Vector vector) {
        super();
        setModel(new DefaultSpinBoxModel(vector));
        updateUI();
    }

    /**
     * No-arg constructor creates an instace of <code>JCSpinBox
     * </code> with the default data set.  The default model 
     * (<code>DefaultSpinBoxModel</code>) is 
     * used (an empty model).  If this class is created with this constructor, it 
     * is a non-editable box.  No editor is created.
     */
    public JCSpinBox() { 
        super();
        setModel(new DefaultSpinBoxModel()); 
        updateUI(); 
    }

    // On the first paint of a non-editable box, show the selected item
    // (or the first item if nothing is selected).
    public void paint(Graphics g) {
        // This runs once. firstPaint is cleared before setValue, so a repaint that setValue causes
        // does not repeat the step.
        if ((!isEditable()) && (firstPaint == true)) {
            Object selectedObject;
            firstPaint = false;
            selectedObject = getModel().getSelectedItem();
            if (selectedObject == null) {
                selectedObject = getItemAt(0);
            }
            setValue(selectedObject);
        }
        super.paint(g);
    }
    /**
     * Spin up to the next item in the list. If the end of the list of items is 
     * reached, the first item in the set becomes the next item.
     *
     * @return The next item in the list of items.
     */
    protected Object spinUp() {
        // This wraps past the end. With 3 items and index 2 selected, 3 is not below 3, so item 0
        // comes next. With no selection the index is -1, so spinning up gives item 0.
        int selectedIndex;
        selectedIndex = getSelectedIndex();
        selectedIndex ++;
        if (selectedIndex < getItemCount())
            return getItemAt(selectedIndex);
        else
            return getItemAt(0);
    }

    /**
     * Spin down to the previous item in the list. If the beginning of the list of items is 
     * reached, the last item in the set becomes the next item.
     *
     * @return The previous item in the list of items.
     */
    protected Object spinDown() {
        // This wraps below the start. With no selection the index is -1, which becomes -2, so
        // spinning down from nothing gives the last item.
        int selectedIndex;
        selectedIndex = getSelectedIndex();
        -- selectedIndex;
        if (selectedIndex >= 0)
            return getItemAt(selectedIndex);
        else
            return getItemAt(getItemCount() - 1);
    }

    /**
     * Returns an array containing only the item currently 
     * selected in the <code>JCSpinBox</code>.
     *
     * @return The selected item, or in an array with one index.  If no
     *          item is selected, the array is empty.
     * @see java.awt.ItemSelectable
     */
    public Object[] getSelectedObjects() {
        Object selectedObject =  getSelectedItem();
        Object[] selectedObjects;
        if (selectedObject == null) {
            selectedObjects = new Object[0];
            return selectedObjects;
        } else {
            selectedObjects = new Object[1];
            selectedObjects[0] = selectedObject;
            return selectedObjects;
        }
    }

    /**
     * While the model itself is changing, this returns early to stop a model-to-value-to-model
     * loop. Otherwise the model's selection is updated before super notifies value listeners.
     */
    protected void processValueChanged(JCValueEvent evt) {
        if (modelChanging) {
            return;
        }

        model.setSelectedItem(evt.getNewValue());
        super.processValueChanged(evt);
    }

    /**
     * This is left empty because spinning wraps at both ends, so neither arrow ever needs
     * disabling.
     */
    protected void checkArrowButtons() {
    }
    /**
     * Set the text associated with the About menu item.
     * The current implementation does nothing.
     *
     * @param about The string.
     */
    public void setAbout(String about) { }
    /**
     * Get the text associated with the About menu item.
     * The current implementation returns the JClass version string.
     *
     * @return The string.
     */
    public String getAbout() { return JCVersion.getVersionString(); }


    // Model Accessors *****************************************************
    public void setModel(JCSpinBoxModel model) {
	// The listener is taken off the old model first, so that model can no longer drive this box.
	// The model must be non-null: a null model is stored and announced before addListDataListener
	// fails on it.
	JCSpinBoxModel oldValue = this.model;
        if (this.model != null) {
            this.model.removeListDataListener(listDataListener);
        }
        this.model = model;
	firePropertyChange("model", oldValue, this.model);
        this.model.addListDataListener(listDataListener);
        if (!isEditable()) {  
            // if it's not editable, we have to set the value the
            // way the box currently understands it.
            setValue(this.model.getElementAt(0));
        }
        invalidate();
    }
    public JCSpinBoxModel	getModel()				{ return model; }
    public Object	getItemAt(int index)		{ return model.getElementAt(index); }
    public int		getItemCount()		        { return model.getSize(); }

    public void setKeySelectionManager(KeySelectionManager aManager) {
        keySelectionManager = aManager;
    }

    public KeySelectionManager getKeySelectionManager() {
        return keySelectionManager;
    }

    /**
     * The default manager is only created here, on first use. A result of -1 leaves the selection
     * as it is and returns false.
     */
    public boolean selectWithKeyChar(char keyChar) { 
        if (keySelectionManager == null) {
            keySelectionManager = new DefaultKeySelectionManager();
        }
        int index = keySelectionManager.selectionForKey(keyChar,getModel());
        if (index != -1) { 
            setSelectedIndex(index);
            return true;
        } 
        else {
            return false;
        }
    }

    /**
     * For a model of size 3, the valid arguments are -1 to 2. -1 clears the selection, and any
     * other out-of-range value throws.
     */
    public void setSelectedIndex(int index) {
        int size = model.getSize();

	if (index == -1) { 
            setSelectedItem(null);
	} else if ( index < -1 || index >= size ) {
            throw new IllegalArgumentException("setSelectedIndex: " + index + " out of bounds");
	} else {
            setSelectedItem(model.getElementAt(index));
        }
    }

    /**
     * This is a linear scan with equals, so among duplicate items the earliest one wins. A null
     * selection matches nothing and gives -1.
     */
    public int getSelectedIndex() {
        Object sObject = model.getSelectedItem();
        int i,c;
        Object obj;

        for(i=0,c=model.getSize();i<c;i++) { 
            obj = model.getElementAt(i);
            if (obj.equals(sObject)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * This goes through setValue, so value listeners fire and processValueChanged stores the item
     * in the model.
     */
    public void setSelectedItem(Object anObject) { setValue(anObject); }
    public Object getSelectedItem() { return model.getSelectedItem(); }

    public void insertItemAt(Object anObject,int index) { 
        checkSpinBoxMutableModel();
        ((JCSpinBoxMutableModel)model).insertElementAt(anObject,index);
    }

    public void addItem(Object anObject) { 
        checkSpinBoxMutableModel();
        ((JCSpinBoxMutableModel)model).addElement(anObject);
    }

    public void removeItem(Object anObject) { 
        checkSpinBoxMutableModel();
        ((JCSpinBoxMutableModel)model).removeElement(anObject);
    }

    public void removeItemAt(int anIndex) { 
        checkSpinBoxMutableModel();
        ((JCSpinBoxMutableModel)model).removeElementAt(anIndex);
    }

    public void removeAllItems() { 
        checkSpinBoxMutableModel();
        // Throws InternalError above unless the model is mutable.
        JCSpinBoxMutableModel v = (JCSpinBoxMutableModel)model;  
        int size = v.getSize();

        // DefaultSpinBoxModel has a bulk removal. Other models lose one element at a time.
        if (model instanceof DefaultSpinBoxModel) { 
            ((DefaultSpinBoxModel)v).removeAllElements();
        } else { 
            // size is read before the loop. Each pass removes whatever is now at index 0, since
            // the rest shift down.
            for ( int i = 0 ; i < size ; ++i ) {
                Object element = v.getElementAt(0);
                v.removeElement(element);
            }
        }
    }

    // ******** Listener / Event Handler Methods ********************************
    public void addItemListener(ItemListener aListener) { 
        itemListeners = JCListenerList.add(itemListeners,aListener); 
    }
    public void removeItemListener(ItemListener aListener) { 
        itemListeners = JCListenerList.remove(itemListeners,aListener); 
    }

    public void addActionListener(ActionListener l) {
        actionListeners = JCListenerList.add(actionListeners,l); 
    }

    public void removeActionListener(ActionListener l) {
        actionListeners = JCListenerList.remove(actionListeners,l);
    }

    public void setActionCommand(String newCommand) { 
        actionCommand = newCommand;
    }
    
    public String getActionCommand() { 
        return actionCommand; 
    }

    /**
     * This returns the widest item, with at least 10 pixels. Measuring leaves the editor or
     * renderer showing the last item, so it is reset to the current value afterwards.
     */
    protected int preferredWidthOfView() {  // used by super
        int w = 10;
        Dimension prefEditorDim;
        Component comp; 

        for (int i = 0; i < getItemCount(); i++) {
            if (isEditable()) {
                editor.setItem(getItemAt(i));
                prefEditorDim = editor.getEditorComponent().getPreferredSize();
                w = Math.max(w,prefEditorDim.width);
            } else {
                comp = renderer.getComponent(this,getItemAt(i));
                prefEditorDim = comp.getPreferredSize();
                // allow 8 pixels for the insets (4 per side)
                w = Math.max(w,prefEditorDim.width + 8);
            }    
        }
        
        if (isEditable()) {
            editor.setItem(valueModel.getValue());
        } else {
            // reflect permanent values
            comp = renderer.getComponent(this,valueModel.getValue());
        }

        return w;
    }

    // ********** Private Methods ********************************************
    protected void checkSpinBoxMutableModel() { 
        if (!(model instanceof JCSpinBoxMutableModel)) { 
            throw new InternalError("Cannot use this method with a non-Mutable data model.");
        }
    }

    /**
     * modelChanging guards only the editor and renderer update; item listeners are notified after
     * it is cleared. SELECTED fires for every list data event with a non-null selection, even when
     * the selection is unchanged.
     */
    protected void modelChanged() {
        modelChanging = true;
        editor.setItem(model.getSelectedItem());
        renderer.getComponent(this, model.getSelectedItem());
        modelChanging = false;
        Object sObject = model.getSelectedItem();
        ItemEvent evt;
        Enumeration listeners;
        // The comparison is by identity, so an equal but distinct object counts as a change. No
        // DESELECTED event fires when there was no previous item.
        if ((lastSelectedItem != sObject) && (lastSelectedItem != null)){
            evt = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, lastSelectedItem,  ItemEvent.DESELECTED);
            listeners = JCListenerList.elements(itemListeners);
            while (listeners.hasMoreElements()) {
                ((ItemListener) listeners.nextElement()).itemStateChanged(evt);
            }
            
        }
        lastSelectedItem = sObject;
        
        if (sObject != null) { 
            evt = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, sObject,  ItemEvent.SELECTED);
            listeners = JCListenerList.elements(itemListeners);
            while (listeners.hasMoreElements()) {
                ((ItemListener) listeners.nextElement()).itemStateChanged(evt);
            }
        }
    }

    /**
     * Editable boxes leave key presses to the editor. The event is consumed only when an item
     * matched.
     */
    protected void handleKeyPressed(KeyEvent evt) {
        if (isEditable()) {
            return;
        }
        if(selectWithKeyChar(evt.getKeyChar())) { 
                evt.consume();
        }
    }

    // ********** Private Classes ***********************************
    // **************************************************************

    class DefaultKeySelectionManager implements KeySelectionManager,Serializable { 
        /**
         * The current item is found by comparing toString text. Matching is on the first
         * character, ignoring case. Example: with "Apple", "Banana", "Avocado" and "Apple"
         * selected, 'a' gives 2; pressed again it wraps round to 0.
         */
        public int selectionForKey(char aKey,JCSpinBoxModel aModel) { 
            int i,c;
            int currentSelection = -1;
            Object v = aModel.getSelectedItem();
	    Object elem;
            String vString;

            if (v != null) { 
                vString = v.toString(); // minor cheat for empty selection
                for(i=0,c=aModel.getSize();i<c;i++) { 
                    if (vString.equals(aModel.getElementAt(i).toString())) { 
                        currentSelection = i;
                        break;
                    }
                }
            }
            
            // The key is lowercased so it compares against the lowercased item text.
            char key = (new String("")).concat("" + aKey).toLowerCase().charAt(0);
            // Search from current selection downward
            for(i=currentSelection+1,c=aModel.getSize();i<c;i++) { 
		elem = aModel.getElementAt(i);
		vString = elem.toString().toLowerCase();
                if (vString.length() > 0 && vString.charAt(0) == key) { 
                    return i;
                }
            }
            // Search from the beginning up to and including the current selection
            for(i=0,c=currentSelection+1;i<c;i++) { 
                // skip zero-length items
		elem = aModel.getElementAt(i);
		vString = elem.toString().toLowerCase();
                if (vString.length() > 0 && vString.charAt(0) == key) { 
                    return i;
                }
            }

            return -1;
        }
    }

    /**
     * Returns the index of the item to select, or -1 for no match.
     */
    public interface KeySelectionManager { 
        public int selectionForKey(char aKey,JCSpinBoxModel aModel);
    }

    /**
     * Every kind of list change, added, removed or changed, is handled the same way by
     * modelChanged.
     */
    class ListListener implements ListDataListener,Serializable {
        public void intervalAdded(ListDataEvent evt) { 
            modelChanged();
        }
        
        public void intervalRemoved(ListDataEvent evt) { 
            modelChanged();
        }

        public void contentsChanged(ListDataEvent evt) { 
            modelChanged();
        }
            
    }
        
    
}
