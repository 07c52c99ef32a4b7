package com.klg.jclass.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.NoSuchElementException;

/**
 * A small linked list of event listeners, used through its static methods. A null list is the
 * empty list, so add and remove return the list to keep and callers reassign their field:
 * <pre>
 *   listeners = JCListenerList.add(listeners, l);
 *   listeners = JCListenerList.remove(listeners, l);
 *   for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements(); ) ...
 * </pre>
 * Listeners are kept in the order they were added; a listener already in the list is not added
 * twice. The nodes are never changed once made, so an enumeration in progress is not disturbed
 * by a listener that adds or removes listeners while it is being notified.
 */
public class JCListenerList implements Serializable {

    protected final EventListener listener;
    protected final JCListenerList next;

    protected JCListenerList(EventListener listener, JCListenerList next) {
        this.listener = listener;
        this.next = next;
    }

    /**
     * Appends a listener. A null listener, or one already in the list, leaves the list as it is.
     * @return the list to keep
     */
    public static synchronized JCListenerList add(JCListenerList list, EventListener l) {
        // Listeners are compared by identity, so an equal but distinct listener object is added as
        // another entry.
        if (l == null || contains(list, l)) {
            return list;
        }
        return append(list, l);
    }

    /**
     * Every node on the way to the end is copied. Appending therefore takes time linear in the
     * list length, and the old list stays intact for enumerations in progress.
     */
    private static JCListenerList append(JCListenerList list, EventListener l) {
        if (list == null) {
            return new JCListenerList(l, null);
        }
        return new JCListenerList(list.listener, append(list.next, l));
    }

    /**
     * Removes a listener; a listener that is not in the list leaves it as it is.
     * @return the list to keep, null once it is empty
     */
    public static synchronized JCListenerList remove(JCListenerList list, EventListener l) {
        // This check comes first, so an absent listener returns the same list object rather than a
        // copy.
        if (list == null || l == null || !contains(list, l)) {
            return list;
        }
        // Only the first occurrence is removed; add never lets a listener appear twice.
        if (list.listener == l) {
            return list.next;
        }
        // Nodes before the removed one are copied, and those after it are shared with the old
        // list.
        return new JCListenerList(list.listener, remove(list.next, l));
    }

    private static boolean contains(JCListenerList list, EventListener l) {
        for (JCListenerList n = list; n != null; n = n.next) {
            if (n.listener == l) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the listeners in the order they were added; empty for a null list
     */
    public static Enumeration elements(final JCListenerList list) {
        return new Enumeration() {
            // The enumeration keeps the head it was given, so later adds and removes are not seen
            // by it.
            private JCListenerList current = list;

            public boolean hasMoreElements() {
                return current != null;
            }

            public Object nextElement() {
                if (current == null) {
                    throw new NoSuchElementException();
                }
                EventListener l = current.listener;
                current = current.next;
                return l;
            }
        };
    }
}
