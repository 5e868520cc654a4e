package com.dalveren.sz.sspeditor;

/**
 * Stand-in for the SSP editor engine's rational number (a native video editor engine, not
 * served), as a stream's display aspect ratio is given: numerator over denominator.
 */
public class SSPEditorRational {
    public final int num;
    public final int den;

    public SSPEditorRational(int num, int den) {
        this.num = num;
        this.den = den;
    }

    public boolean valid() {
        return num > 0 && den > 0;
    }

    public float value() {
        return valid() ? (float) num / den : 0f;
    }
}
