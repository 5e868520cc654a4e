package com.dalveren.react.modules.imageview.util

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

/**
 * Gaussian blur on the device's RenderScript. Its blur takes radii up to 25, so larger radii are
 * cut to 25.
 */
object RenderScriptBlur {
    fun blur(context: Context, source: Bitmap, radius: Int): Bitmap {
        val output = source.copy(Bitmap.Config.ARGB_8888, true)
        val rs = RenderScript.create(context)
        try {
            val input = Allocation.createFromBitmap(rs, output)
            val result = Allocation.createTyped(rs, input.type)
            val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            script.setRadius(radius.coerceIn(1, 25).toFloat())
            script.setInput(input)
            script.forEach(result)
            result.copyTo(output)
        } finally {
            rs.destroy()
        }
        return output
    }
}
