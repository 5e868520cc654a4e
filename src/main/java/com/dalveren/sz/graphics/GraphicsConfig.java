package com.dalveren.sz.graphics;

/**
 * The colour a render target is cleared to before each frame is drawn (components 0..1).
 */
public class GraphicsConfig {
    /** Opaque black. */
    public static final GraphicsConfig DEFAULT = new GraphicsConfig(0f, 0f, 0f, 1f);

    public final float red;
    public final float green;
    public final float blue;
    public final float alpha;

    public GraphicsConfig(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }
}
