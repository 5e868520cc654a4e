/*
 * Selects a LinearSmoothScroller for a chat scroll alignment. JvmName exposes this to Java as
 * SmoothScrollerFactory.createScroller. The when has no else, so any new alignment value needs a
 * branch before this compiles.
 */
@file:JvmName("SmoothScrollerFactory")

package com.dalveren.app.ui.common.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import com.dalveren.app.ui.chat2.scroll.ChatScrollType

fun createScroller(context: Context, alignment: ChatScrollType.VerticalAlignment): LinearSmoothScroller {
    return when (alignment) {
        ChatScrollType.VerticalAlignment.Center -> CenterSmoothScroller(context)
        ChatScrollType.VerticalAlignment.Top -> TopSmoothScroller(context)
    }
}
