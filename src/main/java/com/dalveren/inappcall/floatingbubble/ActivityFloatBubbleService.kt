/*
 * Runs an unbound service that owns a floating call bubble laid over the app's activities.
 * onCreate builds the bubble, adopts any view queued in pendingBubbleView and publishes the bubble
 * in the static bubbleView. onStartCommand attaches the bubble to the current activity once and
 * registers lifecycle callbacks. onDestroy undoes that and clears every static field.
 */
package com.dalveren.inappcall.floatingbubble

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.co.dfplugininappcallsdk.R
import com.dalveren.inappcall.di.AppContainer
import com.dalveren.plugins.callinterface.host.CallHost

internal class ActivityFloatBubbleService : Service() {

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so other code sees a bubble only while the
         * service exists.
         */
        var bubbleView: FloatingBubbleView? = null

        // Follows the attached state of the bubble
        @Volatile
        var bubbleAttached = false

        /**
         * A view queued before the service is created; onCreate consumes it exactly once.
         */
        @SuppressLint("StaticFieldLeak")
        var pendingBubbleView: View? = null
    }

    /**
     * Lazy, so the activity host is looked up only when a start or destroy first needs it.
     */
    private val hostProvider by lazy(BubbleServiceSupplier)

    private object BubbleServiceSupplier : () -> CallHost {
        override fun invoke(): CallHost {
            return AppContainer.dependencies.activityHost()
        }
    }

    private var lifecycleCallbacks: BubbleLifecycleCallbacks? = null

    override fun onCreate() {
        super.onCreate()
        val appContext = applicationContext
        val bubble = FloatingBubbleView(appContext)
        bubble.touchHandler = BubbleTouchHandler(bubble.context, BubbleDragCallback(bubble))
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.END
        )
        // With bottom-end gravity, these negative translations move the bubble left and up from
        // that corner by the two margin dimensions.
        bubble.translationX = -ResourceHelper.getDimensionPixelSize(R.dimen.sp_callsdk_floating_bubble_initial_margin_end).toFloat()
        bubble.translationY = -ResourceHelper.getDimensionPixelSize(R.dimen.sp_callsdk_floating_bubble_initial_margin_bottom).toFloat()
        bubble.bubbleLayoutParams = lp
        pendingBubbleView?.also {
            bubble.addView(it)
        }
        pendingBubbleView = null
        bubbleView = bubble
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        bubbleView?.also {
            // The bubble is detached and released only if an activity is current. Either way the
            // callbacks are unregistered and the flag is reset.
            if (bubbleAttached) {
                hostProvider.currentActivity()?.also { activity ->
                    it.detach()
                    it.hostActivity = null
                    it.release()
                }
                application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
                lifecycleCallbacks = null
            }
            bubbleAttached = false
        }
        pendingBubbleView = null
        bubbleView = null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start without a bubble, for example after onDestroy cleared it, makes the service stop
        // itself.
        bubbleView?.also { bubble ->
            if (!bubbleAttached) {
                // The flag is set even when no activity is current. Repeated starts are then
                // no-ops until the service is destroyed.
                bubbleAttached = true
                lifecycleCallbacks = BubbleLifecycleCallbacks(bubble)
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                hostProvider.currentActivity()?.also { activity ->
                    bubble.attach(activity)
                    bubble.show()
                }
            }
        } ?: run {
            stopSelf()
        }
        // The system will not recreate this service after its process is killed, unless it is
        // started again.
        return START_NOT_STICKY
    }
}
