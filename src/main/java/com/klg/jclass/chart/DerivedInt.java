package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * An int property that is either set by the user or derived by the chart. While isDefault is
 * true the chart may overwrite value with a computed one; a user setting clears isDefault.
 */
public class DerivedInt implements Serializable {
    public int value;
    public boolean isDefault;

    /**
     * Pass isDefault true for a value the chart worked out, false for one the user set.
     */
    public DerivedInt(int value, boolean isDefault) {
        this.value = value;
        this.isDefault = isDefault;
    }
}
