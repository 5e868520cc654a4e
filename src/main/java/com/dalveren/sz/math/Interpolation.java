/*
 * Abstract mapping of a progress value, alone or between start and end.
 */
package com.dalveren.sz.math;

public abstract class Interpolation
{
    public abstract float apply(final float a);
    
    public abstract float apply(final float start, final float end, final float a);
}
