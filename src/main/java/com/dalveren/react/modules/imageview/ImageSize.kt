package com.dalveren.react.modules.imageview

/** The size, in pixels, an image request is decoded at. */
class ImageSize(val width: Int, val height: Int)
