package com.dalveren.videorecorder.videoengine.renderable

/**
 * The player's names for the render family: a render info is a [Renderable] (its type codes are
 * the same: 1-3 the magic effects, 6/12/15 sticker groups, 8 transitions, 17 a duet), a render
 * info group a [GroupRenderable].
 */
typealias RenderInfo = Renderable

typealias RenderInfoGroup = GroupRenderable

/** The edit page's name for one sticker placed on the video (its place in the extra info's rectInfo). */
typealias CoordinateRenderAbleInfo = StickerRenderInfo
