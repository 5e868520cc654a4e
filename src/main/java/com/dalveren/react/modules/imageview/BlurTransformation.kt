/*
 * Blurs a decoded bitmap by a fixed pixel radius. It tries RenderScriptBlur first on API 17 and
 * above, and falls back to FastBlur when that call throws, returns null, or the device is older.
 */
package com.dalveren.react.modules.imageview

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import com.dalveren.core.imageloader.transformation.BitmapTransformation
import com.dalveren.react.modules.imageview.util.FastBlur
import com.dalveren.react.modules.imageview.util.RenderScriptBlur

class BlurTransformation(private val context: Context, private val blurRadius: Int) : BitmapTransformation() {
    /**
     * The radius is part of the key, so transformations with different radii get distinct keys.
     */
    override fun getKey(): String {
        return "com.dalveren.react.modules.imageview.BlurTransformation.$blurRadius"
    }
    override fun transform(resource: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        var blured: Bitmap? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                blured = RenderScriptBlur.blur(context, resource, blurRadius)
            } catch (e: Exception) {
            }
        }
        if (blured == null) {
            blured = FastBlur.blur(resource, blurRadius, true)
        }
        return blured!!
    }
}
