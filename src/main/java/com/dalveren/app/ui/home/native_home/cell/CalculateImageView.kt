/*
 * Image view that records a startup-timing marker once, after its first draw. onDraw checks
 * isReported, posts a Choreographer frame callback and sets the flag at once, so later draws add
 * no callbacks; the callback then calls viewDrawComplete, which passes fixed keys to
 * StartupTimeAspect.record.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Choreographer
import androidx.appcompat.widget.AppCompatImageView
import com.dalveren.alpha.alphastart.aspect.StartupTimeAspect

class CalculateImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Public and never reset here, so a caller must clear it for a second report.
     */
    var isReported = false

    private fun viewDrawComplete() {
        StartupTimeAspect.record(
            "ApplicationViewDrawCompleteTime#ActivityViewDrawCompleteTime",
            "com/dalveren/app/ui/home/native_home/cell/CalculateImageView#viewDrawComplete"
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!isReported) {
            Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
                override fun doFrame(frameTimeNanos: Long) {
                    viewDrawComplete()
                }
            })
            isReported = true
        }
    }
}
