/*
 * Wires the home screen's floating create button and records tracking for it. bindFabMenu picks
 * between a full menu with story and post actions and a single post button, depending on whether
 * both feature toggles are on. Click handlers open a create route and log a click tagged by the
 * tab being shown, and expanding the menu logs impressions for both actions. Nothing happens when
 * the activity has no home controller.
 */
package com.dalveren.app.ui.home.handler

import android.view.View
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.view.FeedCreateMenu
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.NavigationHelper

class FabMenuHandler(
        private val homeActivity: HomeActivity,
        private val biTrackerV3: TrackingV3Tracker,
        private val featureToggleManager: FeatureToggleManager) : BaseHandler() {

    private fun onAddStoryClick() {
        homeActivity.homeController?.run {
            val currentTabId = currentTabId
            // The tab id is read before the route is dispatched and used for tracking after it.
            // Only the feed and me tabs are tracked; any other tab navigates without logging.
            NavigationHelper.dispatchRoute(homeActivity, "ShopeeFeedsCreateStory")
            when (currentTabId) {
                "feed" -> biTrackerV3.trackClick("add_story", "create_new", TrackingV3Tracker.feedSource, "feed")
                "me" -> biTrackerV3.trackClick("add_story", "create_new", TrackingV3Tracker.trackingFactory.createSource(1), "me")
                else -> {
                }
            }
        }
    }

    private fun onCreatePostClick() {
        homeActivity.homeController?.run {
            val currentTabId = currentTabId
            NavigationHelper.dispatchRoute(homeActivity, "ShopeeFeedsCreatePost")
            // The click is logged under different names depending on whether the full menu is on.
            // For example, it is create_post with create_new when the menu is on, and
            // create_new_post with an empty section when only the main button shows.
            if (isFabMenuEnabled()) {
                when (currentTabId) {
                    "feed" -> biTrackerV3.trackClick("create_post", "create_new", TrackingV3Tracker.feedSource, "feed")
                    "me" -> biTrackerV3.trackClick("create_post", "create_new", TrackingV3Tracker.trackingFactory.createSource(1), "me")
                }
            } else {
                when (currentTabId) {
                    "feed" -> biTrackerV3.trackClick("create_new_post", "", TrackingV3Tracker.feedSource, "feed")
                    "me" -> biTrackerV3.trackClick("create_new_post", "", TrackingV3Tracker.trackingFactory.createSource(1), "me")
                }
            }
        }
    }

    private fun onFabExpanded() {
        homeActivity.homeController?.run {
            val currentTabId = currentTabId
            when (currentTabId) {
                "feed" -> {
                    // On the feed tab both impressions share one source list, while the me tab
                    // builds a fresh source for each.
                    val withSource = listOf(TrackingV3Tracker.feedSource)
                    val trackingFactory = TrackingV3Tracker.trackingFactory
                    biTrackerV3.trackImpression(trackingFactory.createImpression("feed", "create_post", "create_new"), withSource)
                    biTrackerV3.trackImpression(trackingFactory.createImpression("feed", "add_story", "create_new"), withSource)
                }
                "me" -> {
                    val trackingFactory = TrackingV3Tracker.trackingFactory
                    biTrackerV3.trackImpression(trackingFactory.createImpression("me", "create_post", "create_new"),
                            listOf(trackingFactory.createSource(1)))
                    biTrackerV3.trackImpression(trackingFactory.createImpression("me", "add_story", "create_new"),
                            listOf(trackingFactory.createSource(1)))
                }
            }
        }
    }

    fun bindFabMenu(fabMenu: FeedCreateMenu) {
        if (isFabMenuEnabled()) {
            fabMenu.setupMenuActions(
                    View.OnClickListener { onAddStoryClick() },
                    View.OnClickListener { onCreatePostClick() },
                    { isExpand -> if (isExpand) onFabExpanded() })
        } else {
            fabMenu.showMainButtonOnly(View.OnClickListener { onCreatePostClick() })
        }
    }

    fun isFabMenuEnabled(): Boolean {
        // Both toggles must be enabled. If either is off, bindFabMenu falls back to the single
        // post button.
        return featureToggleManager.isEnabled("52b49ef856f71594d322c5d5f8ca4bb8076759ea7fc17e93d7ed35f773e229ff") &&
                featureToggleManager.isEnabled("de81100b94fbcc17aec66d87ac7afe110eb77d68f0b277a799b083bff70d133d")
    }
}
