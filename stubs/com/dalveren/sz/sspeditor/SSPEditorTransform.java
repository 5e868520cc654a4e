package com.dalveren.sz.sspeditor;

/**
 * Stand-in for the SSP editor engine's clip transform (a native video editor engine, not
 * served): position in the render frame, scale per axis and rotation in degrees.
 */
public class SSPEditorTransform implements Cloneable {
    public double positionX;
    public double positionY;
    public double scaleX = 1.0;
    public double scaleY = 1.0;
    public double rotateAngle;

    @Override
    public SSPEditorTransform clone() {
        SSPEditorTransform copy = new SSPEditorTransform();
        copy.positionX = positionX;
        copy.positionY = positionY;
        copy.scaleX = scaleX;
        copy.scaleY = scaleY;
        copy.rotateAngle = rotateAngle;
        return copy;
    }
}
