package com.klg.jclass.util.swing;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * The default model of a JCSpinBox: a mutable list of items held in a Vector, plus the selected
 * item. Every change fires a list data event, which the spin box answers by re-reading the
 * selection.
 */
public class DefaultSpinBoxModel extends AbstractListModel
    implements JCSpinBoxMutableModel, Serializable {

    protected Vector objects;
    protected Object selectedObject;

    /**
     * Creates an empty model.
     */
    public DefaultSpinBoxModel() {
	objects = new Vector();
    }

    /**
     * Creates a model holding the given items, none selected.
     */
    public DefaultSpinBoxModel(Object items[]) {
	// A null array throws a NullPointerException.
	objects = new Vector(items.length);
	for (int i = 0; i < items.length; i++) {
	    objects.addElement(items[i]);
	}
    }

    /**
     * Creates a model that uses the given vector itself, not a copy, none selected.
     */
    public DefaultSpinBoxModel(Vector v) {
	// Changes made to the shared vector directly fire no events.
	objects = v;
    }

    // JCSpinBoxModel
    // **************************************************************

    public int getSize() {
	return objects.size();
    }

    /**
     * An index outside the list gives null, so an empty model answers getElementAt(0) with null.
     */
    public Object getElementAt(int index) {
	if (index >= 0 && index < objects.size()) {
	    return objects.elementAt(index);
	}
	return null;
    }

    /**
     * Fires contentsChanged only when the selection really changes, compared with equals.
     */
    public void setSelectedItem(Object anObject) {
	// An equal but distinct object is neither stored nor reported.
	if ((selectedObject != null && !selectedObject.equals(anObject)) ||
	    (selectedObject == null && anObject != null)) {
	    selectedObject = anObject;
	    // The index range -1, -1 marks a change of selection rather than of the items.
	    fireContentsChanged(this, -1, -1);
	}
    }

    public Object getSelectedItem() {
	return selectedObject;
    }

    // JCSpinBoxMutableModel
    // **************************************************************

    public void addElement(Object anObject) {
	objects.addElement(anObject);
	fireIntervalAdded(this, objects.size() - 1, objects.size() - 1);
    }

    public void insertElementAt(Object anObject, int index) {
	objects.insertElementAt(anObject, index);
	// An index past the size throws from the Vector before any event is fired.
	fireIntervalAdded(this, index, index);
    }

    /**
     * Removing the selected item clears the selection.
     */
    public void removeElementAt(int index) {
	Object removed = objects.elementAt(index);
	// The test uses equals, so removing any item equal to the selection clears the selection.
	if (removed != null && removed.equals(selectedObject)) {
	    selectedObject = null;
	}
	objects.removeElementAt(index);
	fireIntervalRemoved(this, index, index);
    }

    public void removeElement(Object anObject) {
	int index = objects.indexOf(anObject);
	if (index != -1) {
	    removeElementAt(index);
	}
    }

    /**
     * Empties the model and clears the selection with a single event.
     */
    public void removeAllElements() {
	int size = objects.size();
	objects.removeAllElements();
	selectedObject = null;
	// An already empty model fires no event.
	if (size > 0) {
	    fireIntervalRemoved(this, 0, size - 1);
	}
    }
}
