/*
 * Callback that RenderContext.runActions invokes with itself, once per queued entry.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.sz.videoengine.context.RenderContext;

public interface ContextCallback {
    void onContextReady(RenderContext ctx);
}
