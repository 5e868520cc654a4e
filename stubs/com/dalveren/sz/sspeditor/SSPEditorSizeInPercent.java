package com.dalveren.sz.sspeditor;

/**
 * Stand-in for the SSP editor engine's render size of a clip, as a share of the output frame
 * (a native video editor engine, not served). 1 is the whole frame.
 */
public class SSPEditorSizeInPercent implements Cloneable {
    public double widthInPercent = 1.0;
    public double heightInPercent = 1.0;

    @Override
    public SSPEditorSizeInPercent clone() {
        SSPEditorSizeInPercent copy = new SSPEditorSizeInPercent();
        copy.widthInPercent = widthInPercent;
        copy.heightInPercent = heightInPercent;
        return copy;
    }
}
