/*
 * Cancels an animator after removing its listeners, so none of them receive the cancel or end
 * callbacks.
 */
package com.dalveren.design.ext

import android.animation.Animator

fun Animator.cancelAnimation() {
    removeAllListeners()
    cancel()
}
