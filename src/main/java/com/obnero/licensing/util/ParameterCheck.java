package com.obnero.licensing.util;

/**
 * Argument checks of the licensing code.
 */
public class ParameterCheck
{
    private ParameterCheck() {}

    /**
     * @throws NullPointerException if o is null
     */
    public static void nonNull(Object o)
    {
        // Fails at entry with a clear message instead of at a later dereference.
        if (o == null)
            throw new NullPointerException("null parameter");
    }
}
