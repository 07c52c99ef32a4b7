/*
 * Supplies a fixed table of Item entries, each pairing a key with a display name and a
 * description; the base class reads them through getItems.
 */
package com.klg.jclass.beans.resources;

import com.klg.jclass.beans.AbstractBeanLocaleInfo;

public class BeanLocaleInfo extends AbstractBeanLocaleInfo {
    protected Item[] items = {
	new Item("Container", "Container", "These Events are posted by the container when a child is added to or removed from it"),
	new Item("background", "background", "Component background color"),
	new Item("foreground", "foreground", "Component foreground color"),
	new Item("font", "font", "Component font"),
    };

    protected Item[] getItems() {
	return items;
    }
}
