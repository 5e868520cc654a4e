/*
 * Reports an impression once a view stays at least visibilityThreshold percent visible through a
 * one-second delay. trackImpression tags the view with its item. It then either posts a delayed
 * check on the main-looper handler or parks the item in uncheckedItems. Scrolls of an attached
 * RecyclerView move parked items that have become visible into scheduled checks. When a check
 * fires on a still-visible view, interceptors may veto it before the listener is called. Otherwise
 * the item is parked again.
 */
package com.dalveren.impression

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.impression.interceptor.ImpressionInterceptor
import com.dalveren.impression.listener.ImpressionListener
import com.dalveren.impression.util.checkAndRebindImpression
import com.dalveren.impression.util.isVisibleWithMinPercent
import org.json.JSONObject

class ImpressionTracker {

  var listener: ImpressionListener? = null

  val interceptors: MutableList<ImpressionInterceptor> = mutableListOf()

  /**
   * Never changed in this class. When false, trackImpression and untrack return at once.
   */
  private var enabled = true

  /**
   * Set only by the first attachTo. setActive uses it to rebind.
   */
  private var container: ViewGroup? = null

  private var delayMillis = 1000L

  var visibilityThreshold: Int = 50
    private set

  private val handler = Handler(Looper.getMainLooper())

  /**
   * Maps each item with a posted check to its Runnable, so the check can be removed from the
   * handler.
   */
  private val pendingToCheckItems = hashMapOf<ImpressionItem, Runnable>()

  /**
   * Tracked items that are not yet visible enough. They are rechecked on every scroll.
   */
  private val uncheckedItems = hashSetOf<ImpressionItem>()

  fun addInterceptor(interceptor: ImpressionInterceptor) {
    interceptors += interceptor
  }

  fun trackImpression(impressionView: View, impressionData: JSONObject) {
    if (!enabled) {
      return
    }

    // A view already in either collection is ignored, so calling again with new data does not
    // replace the old data.
    if (isTracked(impressionView)) {
      return
    }

    val impressionItem = ImpressionItem(impressionView, impressionData)
    // The tag lets untrack and the delayed check find the item from the view alone.
    impressionItem.impressionView.setTag(ImpressionResources.resourceId, impressionItem)

    val isVisible =
        impressionItem.impressionView.isVisibleWithMinPercent(visibilityThreshold)
    if (isVisible) {
      scheduleCheck(impressionItem)
    } else {
      uncheckedItems.add(impressionItem)
    }
  }

  /**
   * Cancels a posted check and drops the item from the parked set. The view's tag is left in
   * place.
   */
  fun untrack(itemView: View): Unit {
    if (!enabled) {
      return
    }

    val impressionItem = itemView.getTag(ImpressionResources.resourceId) as? ImpressionItem
    impressionItem?.let {
      uncheckedItems.remove(impressionItem)

      val pendingCheck = pendingToCheckItems.remove(impressionItem)
      pendingCheck?.let { handler.removeCallbacks(pendingCheck) }
    }
  }

  fun attachTo(recyclerView: RecyclerView) {
    // Only the first RecyclerView becomes the container, but every RecyclerView passed in gets a
    // scroll listener.
    if (container == null) {
      container = recyclerView
    }

    recyclerView.addOnScrollListener(
        object : RecyclerView.OnScrollListener() {
          override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            checkUncheckedItems()
          }

          override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
        })
  }

  fun checkUncheckedItems() {
    // Removing through the iterator allows deleting from uncheckedItems while walking it.
    val iterator = uncheckedItems.iterator()
    while (iterator.hasNext()) {
      val it = iterator.next()
      val isVisible =
          it.impressionView.isVisibleWithMinPercent(visibilityThreshold)
      if (isVisible) {
        iterator.remove()
        scheduleCheck(it)
      }
    }
  }

  private fun scheduleCheck(impressionItem: ImpressionItem) {
    // Keeps at most one posted check per item.
    if (pendingToCheckItems[impressionItem] != null) {
      return
    }

    val checkRunnable =
        object : Runnable {
          override fun run() {
            // Removed first, so this item no longer counts as tracked or as already scheduled.
            pendingToCheckItems.remove(impressionItem)

            // If the tag no longer holds an ImpressionItem, the check ends and the item is
            // dropped. If the tag holds a different item, that item's data is what gets reported.
            val trackedItem =
                impressionItem.impressionView.getTag(ImpressionResources.resourceId)
            val impressionData = (trackedItem as? ImpressionItem)?.impressionData

            impressionData?.run {
              val isVisible =
                  impressionItem.impressionView.isVisibleWithMinPercent(visibilityThreshold)
              if (isVisible) {
                val shouldIntercept =
                    interceptors.any { interceptor -> interceptor.shouldIntercept(this) }
                if (shouldIntercept) {
                  // A vetoed impression is neither reported nor parked again, so it is never
                  // rechecked.
                  return
                }

                listener?.onImpression(this)
              } else {
                // Not visible enough after the delay, so the item is parked until a later scroll
                // shows it.
                uncheckedItems.add(impressionItem)
              }
            }
          }
        }

    pendingToCheckItems[impressionItem] = checkRunnable

    handler.postDelayed(checkRunnable, delayMillis)
  }

  private fun isTracked(view: View?): Boolean {
    // Compares views with equals and scans both collections on every trackImpression call.
    uncheckedItems.forEach { item -> if (item.impressionView == view) return true }
    pendingToCheckItems.keys.forEach { item -> if (item.impressionView == view) return true }
    return false
  }

  fun detach() {
    // Cancels all posted checks and forgets every item. Tags on views stay set.
    clearPending()
    container = null
  }

  fun setActive(isActive: Boolean) {
    if (isActive) {
      // Reactivating calls checkAndRebindImpression only when attachTo has set a container.
      container?.run { checkAndRebindImpression(this@ImpressionTracker) }
    } else {
      clearPending()
    }
  }

  /**
   * Discards both pending and parked items. trackImpression will then accept those views again as
   * new.
   */
  private fun clearPending() {
    pendingToCheckItems.values.forEach { handler.removeCallbacks(it) }
    pendingToCheckItems.clear()
    uncheckedItems.clear()
  }
}
