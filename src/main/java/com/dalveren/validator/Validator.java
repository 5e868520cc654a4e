/*
 * A singleton that reports a static enabled flag through isEnabled; the flag starts at Java's
 * default, false.
 */
package com.dalveren.validator;

public final class Validator
{

    private static boolean enabled;

    public static final Validator INSTANCE = new Validator();

    private Validator() { }

    public static final void reset() { }

    public static final void setEnabled(boolean value) { }

    public final boolean isEnabled()
    {
        return enabled;
    }

}
