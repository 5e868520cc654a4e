package com.dalveren.sz.sspplayer.factory

import android.content.Context
import com.dalveren.sz.player.render.IRenderViewFactory
import com.dalveren.sz.player.render.RenderView
import com.dalveren.sz.player.render.TextureRenderView

/** The SSP player draws into a texture view. */
class RenderViewFactory : IRenderViewFactory {
    override fun createRenderView(context: Context): RenderView = TextureRenderView(context)
}
