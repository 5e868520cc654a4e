package com.dalveren.sz.mediacamera.contracts.command;

/**
 * A change of one beauty/effect parameter for the camera's render passes: which parameter and
 * its strength.
 */
public class RenderCommand {
    public final int type;
    public final float intensity;

    public RenderCommand(int type, float intensity) {
        this.type = type;
        this.intensity = intensity;
    }
}
