package com.dalveren.sz.player.render;

import android.content.Context;

/** Makes the view a video view's player draws into. */
public interface IRenderViewFactory {
    RenderView createRenderView(Context context);
}
