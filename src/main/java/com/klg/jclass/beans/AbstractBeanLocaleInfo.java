package com.klg.jclass.beans;

import java.util.ListResourceBundle;

/**
 * Base for the resource bundles that hold the display names and short descriptions of bean
 * properties and event sets. A subclass lists its entries as Items; each Item gives two keys, its
 * key followed by "DisplayName" for the name and its key followed by "ShortDescription" for the
 * description, which are the keys JCFeatureDescriptor looks up.
 */
public abstract class AbstractBeanLocaleInfo extends ListResourceBundle {

    /**
     * One localized feature: the key root, the display name and the short description.
     */
    public static class Item {
        /**
         * The root only; the two suffixes are appended in getContents.
         */
        protected String key;
        protected String name;
        protected String description;

        public Item(String key, String name, String description) {
            this.key = key;
            this.name = name;
            this.description = description;
        }
    }

    /**
     * Returns the entries of this bundle.
     */
    protected abstract Item[] getItems();

    /**
     * Turns every Item into its two key and value pairs. A later Item with the same key replaces
     * an earlier one.
     */
    protected Object[][] getContents() {
        Item[] items = getItems();
        // There are two rows per Item, at 2i and 2i+1. For example, 3 Items give 6 rows.
        Object[][] contents = new Object[items.length * 2][];
        for (int i = 0; i < items.length; i++) {
            Item item = items[i];
            // ListResourceBundle refuses null keys and values, so every Item needs a key, a name
            // and a description.
            contents[2 * i] = new Object[] {
                item.key + JCBeanInfo.DISPLAY_NAME_SUFFIX, item.name
            };
            contents[2 * i + 1] = new Object[] {
                item.key + JCBeanInfo.SHORT_DESCRIPTION_SUFFIX, item.description
            };
        }
        return contents;
    }
}
