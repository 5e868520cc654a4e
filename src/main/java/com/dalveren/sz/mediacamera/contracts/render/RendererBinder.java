package com.dalveren.sz.mediacamera.contracts.render;

/**
 * No-op hook for {@link Renderer}.
 */
public final class RendererBinder {

    /**
     * The body is empty, so passing a renderer here has no effect.
     */
    public static void bindRenderer(Renderer renderer) {
    }
}
