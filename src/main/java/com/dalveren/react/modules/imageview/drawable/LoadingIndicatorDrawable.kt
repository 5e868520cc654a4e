package com.dalveren.react.modules.imageview.drawable

import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.os.SystemClock

/**
 * Shows a loading indicator turning round its center, one full turn every [durationMs]
 * milliseconds, while it is shown.
 */
class LoadingIndicatorDrawable(drawable: Drawable, private val durationMs: Int) : DrawableWrapper(drawable), Animatable {
    private var startTime = 0L
    private var running = false

    override fun draw(canvas: Canvas) {
        if (!running) start()
        val elapsed = SystemClock.uptimeMillis() - startTime
        val degrees = 360f * (elapsed % durationMs) / durationMs
        val saved = canvas.save()
        canvas.rotate(degrees, bounds.exactCenterX(), bounds.exactCenterY())
        super.draw(canvas)
        canvas.restoreToCount(saved)
        if (running) invalidateSelf()
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        if (!visible) stop()
        return super.setVisible(visible, restart)
    }

    override fun start() {
        if (!running) {
            running = true
            startTime = SystemClock.uptimeMillis()
        }
    }

    override fun stop() {
        running = false
    }

    override fun isRunning(): Boolean = running
}
