package com.dalveren.sz.graphics;

/**
 * The next free texture unit of the GL thread's current draw: a renderer that binds an extra
 * texture takes this unit, increments it, and decrements it again when it unbinds. Unit 0 holds
 * the frame being drawn.
 */
public final class TextureUnits {
    public static int nextUnit = 1;

    private TextureUnits() {
    }
}
