package com.klg.jclass.util.value;

/**
 * A value model that holds any object.
 */
public class ObjectValueModel extends AbstractValueModel {

    public ObjectValueModel() {
    }

    /**
     * @return Object.class, since any value is allowed
     */
    public Class getValueClass() {
        // No value is refused for its class, since every object is an Object.
        return Object.class;
    }
}
