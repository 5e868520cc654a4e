/*
 * Reports impressions for scroller items that stay visible across two consecutive timer ticks.
 * start replaces any running timer and fires an ExposureTask at once and then every second on the
 * Timer thread; each tick posts its work to the main thread. There it computes visible positions,
 * tracks candidates from the previous tick that are still visible, clears the candidates, and adds
 * currently visible, untracked positions as new candidates. The remaining functions build JSON
 * payload strings for see-more and category taps from DSLDataLoader layout fields.
 */
package com.dalveren.app.ui.home.native_home.tracker

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

object ExposureTracker {

	private var timer: Timer? = null
	private var timerTask: ExposureTask? = null
	private var scroller: ScrollerImp? = null
	private val mainHandler = Handler(Looper.getMainLooper())

	/**
	 * Candidates seen on the previous tick; both sets are touched only in the block posted to the
	 * main thread.
	 */
	private val appearedNotTrackedIds = hashSetOf<Int>()
	/**
	 * Ids already reported; they are never added back as candidates.
	 */
	private val trackedIds = hashSetOf<Int>()

	private fun computeVisibleItems(): Set<Int> {
		// A scroller that is not a RecyclerView, or a null one, yields no visible items.
		if (scroller !is RecyclerView) return hashSetOf()
		val layoutManager = (scroller as RecyclerView).layoutManager
		val adapter = (scroller as RecyclerView).adapter
		if (layoutManager != null && adapter != null) {
			return if (layoutManager is StaggeredGridLayoutManager) {
				var firstCompletePositions = -1
				var lastCompletePositions = -1
				try {
					val firstPositions: IntArray? = layoutManager.findFirstVisibleItemPositions(null)
					val lastPositions: IntArray? = layoutManager.findLastVisibleItemPositions(null)
					// Only a two-span layout is handled: the range runs from span 0's first
					// position to span 1's last. Example: first [4,5] and last [10,11] give 4..11.
					if (firstPositions != null && firstPositions.size == 2) {
						firstCompletePositions = firstPositions[0]
					}
					if (lastPositions != null && lastPositions.size == 2) {
						lastCompletePositions = lastPositions[1]
					}
				} catch (ex: Exception) {
					Logger2.error(ex)
					return hashSetOf()
				}

				if ((firstCompletePositions != -1) && (lastCompletePositions != -1)) {
					ItemVisibilityCalculator.getVisibleItemPositions(scroller!!,
						firstCompletePositions,
						lastCompletePositions,
						true)
				} else {
					return hashSetOf()
				}
			} else {
				return hashSetOf()
			}
		} else {
			return hashSetOf()
		}
	}

	fun getSeeMoreTrackData(): String {
		val obj = buildTrackObject("see_more_link")
		val data = JSONObject().apply {
			put("layout_id", DSLDataLoader.layoutId)
			put("layout_type", DSLDataLoader.layoutType)
			put("layout_track_id", DSLDataLoader.trackId)
		}
		return obj.put("data", data).toString()
	}

	/**
	 * The category id is written twice, as "catid" and "fe_category_id"; missing input fields give
	 * 0 or an empty string.
	 */
	fun getCategoryTrackData(data: JSONObject): String {
		val obj = buildTrackObject(targetType = "category")
		val subData = JSONObject().apply {
			put("catid", data.optInt("catid"))
			put("cat_name", data.optString("display_name"))
			put("location", data.optInt("location"))
			put("fe_category_id", data.optInt("catid"))
			put("layout_id", DSLDataLoader.layoutId)
			put("layout_type", DSLDataLoader.layoutType)
			put("layout_track_id", DSLDataLoader.trackId)
		}
		return obj.put("data", subData).toString()
	}

	fun getCategoryTrackDataOf(data: JSONObject): String {
		return getCategoryTrackData(data)
	}

	fun buildTrackObject(targetType: String): JSONObject {
		return JSONObject().apply {
			put("pageType", "home")
			put("pageSection", "main_category")
			put("targetType", targetType)
		}
	}

	private class ExposureTask : TimerTask() {
		override fun run() {
			mainHandler.post {
			val visibleIds = computeVisibleItems()

			// track ids seen on the previous tick that are still visible, then drop them all
			val iterator = appearedNotTrackedIds.iterator()
			while (iterator.hasNext()) {
				val id = iterator.next()
				if (visibleIds.contains(id)) {
					// Items whose data is not a JSONObject are dropped from candidates without
					// being marked tracked, so they can become candidates again next tick.
					val data = scroller?.getData(id) as? JSONObject
					if (data != null) {
						val ubt = data.optJSONObject("ubt")
						ubt?.optString("impression")?.takeIf { it.isNotEmpty() }?.let { impression ->
							HomeTracker2.trackImpression(JSONObject(impression))
						}
						// The id counts as tracked once its data exists, even when there is no
						// impression string to send.
						trackedIds.add(id)
					}
				}
				// Every candidate is removed, tracked or not, so an item must be seen on
				// consecutive ticks to be reported.
				iterator.remove()
			}

			// add new appeared ids
			visibleIds.forEach { id ->
				if (!trackedIds.contains(id)) {
					appearedNotTrackedIds.add(id)
				}
			}
			}
		}
	}

	fun start(scrollerImp: ScrollerImp) {
		// Stops any running timer first, so only one timer is active at a time.
		stop()
		scroller = scrollerImp
		timer = Timer()
		timerTask = ExposureTask()
		// Fires immediately and then every 1000 ms on the Timer's own thread, which hands each
		// tick to the main thread.
		timer?.schedule(timerTask, 0, 1000)  // loop every second
	}

	fun stop() {
		timer?.cancel()
		timer = null
		timerTask?.cancel()
		timerTask = null
		// Clearing the scroller makes any tick already posted compute an empty visible set, which
		// drops all pending candidates.
		scroller = null
	}
}
