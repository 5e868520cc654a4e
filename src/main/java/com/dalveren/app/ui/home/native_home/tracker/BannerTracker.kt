/*
 * Tracks impressions and clicks for the landing page banner carousel and the skinny banner row on
 * the native home screen. attach stores a TangramEngine and registers a scroll listener. Each
 * scroll reads the carousel's current page and posts a delayed impression task on the main thread,
 * cancelling the previous pending one, so rapid page changes collapse into one check a second
 * after the last. The task checks on-screen visibility and records ids in a set shared with skinny
 * banner tracking, so each id is reported once until reset. detach stops the carousel, clears that
 * state and drops the engine.
 */
package com.dalveren.app.ui.home.native_home.tracker

import android.content.res.Resources
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.native_home.HomeActivityTracker
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.view.BannerView
import com.dalveren.protocol.ads.action.TrackingOperationType

/**
 * Handles landing page banner and skinny banner impression and click tracking on native home.
 */
object BannerTracker {
	private const val BANNER_CARD_ID = "landing_page_banners_1"
	private const val IMPRESSION_DELAY_MS = 1000L

	private var engine: TangramEngine? = null
	/**
	 * Holds landing banner ids as strings plus the fixed key "skinny_banner", so both impression
	 * paths share one dedup set; reset clears it.
	 */
	private val trackedBannerIds = mutableSetOf<String>()

	private val handler = Handler(Looper.getMainLooper())
	/**
	 * The single pending impression runnable, kept so a newer schedule, reset or detach can cancel
	 * it with removeCallbacks.
	 */
	private var pendingTask: Runnable? = null
	/**
	 * False from detach until the next attach; scheduleImpression checks it so scroll callbacks
	 * arriving in between schedule nothing.
	 */
	private var enabled = true

	private val scrollListener = object : RecyclerView.OnScrollListener() {
		override fun onScrolled(recyclerView: RecyclerView,
								dx: Int,
								dy: Int) {
			super.onScrolled(recyclerView, dx, dy)
			updateCurrentPosition()
		}
	}

	private class BannerImpressionTask(
		private val tracker: TrackingV3Tracker,
		private val bannerIndex: Int,
	) : Runnable {
		override fun run() {
			try {
				// Visibility is checked when the task runs, after the delay, not when it was
				// scheduled, so a banner scrolled away within the second is not reported.
				if (!isVisibleOnScreen()) {
					return
				}
				// An index past the end of the banners array gives a null id, so nothing is
				// tracked; a banner without a top-level "id" maps to 0.
				queryBannerId(bannerIndex)?.let {
					// Dedup uses the top-level "id" field, while the reported payload is built
					// separately from the banner's metadata.
					if (!trackedBannerIds.contains(it.toString())) {
						val info = Info.InfoBuilder.builder().withPageType("home")
							.withTargetType("banner")
							.withSchemaId("event/home/banner_impression")
						Logger2.debug("Track impression for banner ${buildBannerTrackData(bannerIndex)}")
						tracker.trackImpressions(info, listOf(buildBannerTrackData(bannerIndex)))
						BannerAdsTracker
							.sendLandingPageBanner(bannerIndex, TrackingOperationType.IMPRESSION.value)
						trackedBannerIds.add(it.toString())
					}
				}
			} catch (e: Exception) {
				Logger2.error(e)
			}
		}
	}

	private fun findBannerView(): View? {
		// The card range's lower bound is the adapter position of the banner card; a view holder
		// that is not laid out yields null, which makes isVisibleOnScreen false.
		val range = engine?.getCardRange(BANNER_CARD_ID) ?: return null
		val adapterPosition = range.lower ?: return null
		return engine?.contentView?.findViewHolderForAdapterPosition(adapterPosition)?.itemView
	}

	private fun queryBannerId(index: Int): Int? {
		val jsonData = DSLDataLoader.getComponentData("landing_page_banners") ?: return null
		return jsonData.optJSONObject("endpoint1")
			?.optJSONObject("data")
			?.optJSONArray("banners")
			?.optJSONObject(index)
			?.optInt("id")
	}

	/**
	 * The banner id comes from the first entry of "banners" and the url from that entry's "data"
	 * list at index; for index 2 this reads banners[0].data[2].url with location 2.
	 */
	private fun buildSkinnyBannerData(index: Int): JsonObject {
		val data = DSLDataLoader
		val jsonData = data.getComponentData("skinny_banners")
		val bannersData = jsonData?.optJSONObject("endpoint1")
			?.optJSONObject("data")
			?.optJSONArray("banners")
			?.optJSONObject(0)
		val bannerId = bannersData?.optInt("id")
		val bannerUrl = bannersData?.optJSONArray("data")?.optJSONObject(index)?.optString("url")
		return JsonObject().apply {
			addProperty("banner_id", bannerId)
			addProperty("banner_url", bannerUrl)
			addProperty("location", index)
			addProperty("layout_id", data.layoutId)
			addProperty("layout_type", data.layoutType)
			addProperty("layout_track_id", data.trackId)
		}
	}

	private fun buildBannerTrackData(index: Int): JsonObject {
		val data = DSLDataLoader
		val jsonData = data.getComponentData("landing_page_banners")
		val bannerItem = jsonData
			?.optJSONObject("endpoint1")
			?.optJSONObject("data")
			?.optJSONArray("banners")
			?.optJSONObject(index)
		return JsonObject().apply {
			// optInt already gives 0 for a missing key; the elvis fallback covers a missing banner
			// item or metadata object.
			addProperty("banner_id", bannerItem?.optJSONObject("banner_metadata")?.optInt("banner_id") ?: 0)
			addProperty("banner_url", bannerItem?.optJSONObject("navigate_params")?.optString("url"))
			addProperty("image_hash", bannerItem?.optString("image_hash"))
			addProperty("campaign_unit_id", bannerItem?.optJSONObject("banner_metadata")?.optInt("campaign_unit_id") ?: 0)
			addProperty("slot_id", bannerItem?.optJSONObject("banner_metadata")?.optInt("slot_id") ?: 0)
			addProperty("banner_source", bannerItem?.optJSONObject("banner_metadata")?.optInt("source") ?: 0)
			// "extension" is only added when the metadata actually has "dl_json_data", so payloads
			// without it omit the key.
			if (bannerItem?.optJSONObject("banner_metadata")?.has("dl_json_data") == true) {
				addProperty("extension", bannerItem?.optJSONObject("banner_metadata")?.optString("dl_json_data"))
			}
			addProperty("location", index)
			addProperty("layout_id", data.layoutId)
			addProperty("layout_type", data.layoutType)
			addProperty("layout_track_id", data.trackId)
		}
	}

	private fun updateCurrentPosition() {
		try {
			engine?.getCardById(BANNER_CARD_ID)?.let {
				// Throws if the card has no cells or the first is not a BaseCell; the catch below
				// logs it. A missing "__current_pos__" gives page 0.
				val cell = it.cells[0] as BaseCell
				val currentPage = cell.extras.optInt("__current_pos__")
				scheduleImpression(currentPage)
			}
		} catch (e: Exception) {
			Logger2.error(e)
		}
	}

	private fun isVisibleOnScreen(): Boolean {
		val bannerView = findBannerView() ?: return false
		if (bannerView.visibility != View.VISIBLE) {
			return false
		}

		val width = bannerView.width
		val height = bannerView.height
		if (width == 0 || height == 0) {
			return false
		}

		val rect = Rect()
		if (!bannerView.getGlobalVisibleRect(rect)) {
			return false
		}

		// Example: a 1000x400 banner has area 400000; a visible rect of 1000x250 gives 250000,
		// doubled 500000 ≥ 400000, so at least half is visible and it passes.
		val totalArea = width * height
		val visibleArea = rect.width() * rect.height()
		val isMajorVisible = visibleArea * 2 >= totalArea

		val screenWidth = Resources.getSystem().displayMetrics.widthPixels
		val screenHeight = Resources.getSystem().displayMetrics.heightPixels
		// Ignores a tenth of the screen width on each side: on a 1080 px screen the inset rect
		// spans 108 to 972, so a banner visible only in those edges fails.
		val screenInset = screenWidth / 10
		val insetRect = Rect(screenInset,
			0,
			screenWidth - screenInset,
			screenHeight)

		// Rect.intersect returns whether the rects overlap and shrinks insetRect to the overlap;
		// rect itself is unchanged.
		val isOnScreen = insetRect.intersect(rect)

		return isMajorVisible && isOnScreen
	}

	fun reset() {
		try {
			pendingTask?.let { handler.removeCallbacks(it) }
			pendingTask = null
			trackedBannerIds.clear()
		} catch (e: Exception) {
			Logger2.error(e)
		}
	}

	fun attach(tangramEngine: TangramEngine) {
		enabled = true
		engine = tangramEngine
		// Schedules an impression for the current page immediately, so a banner shown without any
		// scroll is still tracked.
		updateCurrentPosition()
		engine?.contentView?.addOnScrollListener(scrollListener)
		(findBannerView() as? BannerView)?.restoreLastStateScrolling()
	}

	/**
	 * Stops the carousel first, while engine is still set, because findBannerView needs the engine
	 * to find the view.
	 */
	fun detach() {
		(findBannerView() as? BannerView)?.stopScroll()
		enabled = false
		reset()
		engine?.contentView?.removeOnScrollListener(scrollListener)
		engine = null
	}

	fun trackBannerClick(tracker: TrackingV3Tracker, index: Int) {
		// Sends the same payload twice, under target types "banner" and "banner_native".
		tracker.trackAction("banner", "", buildBannerTrackData(index), "home", "event/home/banner_click")
		tracker.trackAction("banner_native", "", buildBannerTrackData(index), "home", "event/home/banner_click")
		BannerAdsTracker.sendLandingPageBanner(index, TrackingOperationType.CLICK.value)
	}
	fun scheduleImpression(index: Int) {
		// With no biTracker available nothing is scheduled and any pending task stays as it is.
		HomeActivityTracker.biTracker?.let { tracker ->
			if (!enabled) return
			pendingTask?.let { handler.removeCallbacks(it) }
			pendingTask = BannerImpressionTask(tracker, index).also {
				handler.postDelayed(it, IMPRESSION_DELAY_MS)
			}
		}
	}

	fun trackSkinnyBannerImpressions(tracker: TrackingV3Tracker, count: Int) {
		// Reports all count skinny banners as one batch, once until reset, and only when the
		// skinny banner feature flag is on.
		if (!trackedBannerIds.contains("skinny_banner") && NativeHomeView.isSkinnyBannerEnabled) {
			val trackDataList = List(count) { buildSkinnyBannerData(it) }
			val trackInfo = Info.InfoBuilder.builder().withPageType("home")
				.withTargetType("skinny_banner")
				.withSchemaId("event/home/skinny_banner_impression")
				
			Logger2.debug("Tracking skinny banner: $trackDataList")
			tracker.trackImpressions(trackInfo, trackDataList)
			trackedBannerIds.add("skinny_banner")
		}
	}

	/**
	 * Clicks reuse the impression payload builder, so a click carries the same banner id, url and
	 * location fields.
	 */
	fun trackSkinnyBannerClick(tracker: TrackingV3Tracker, index: Int) {
		tracker.trackAction("skinny_banner",
			"",
			buildSkinnyBannerData(index),
			"home",
			"event/home/skinny_banner_click")
	}
}
