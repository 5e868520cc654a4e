package com.dalveren.sz.mmsimageprocessor

/** A width:height ratio as the page gives it; a factor of 0 is unset. */
data class AspectRatio(val widthFactor: Int, val heightFactor: Int)
