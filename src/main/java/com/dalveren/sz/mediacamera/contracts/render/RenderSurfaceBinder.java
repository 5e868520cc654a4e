package com.dalveren.sz.mediacamera.contracts.render;

/**
 * No-op hook for {@link RenderLoop}.
 */
public final class RenderSurfaceBinder {

    /**
     * The body is empty, so the render loop passed in is neither stored nor started.
     */
    public static void bindRenderLoop(RenderLoop renderLoop) {
    }
}
