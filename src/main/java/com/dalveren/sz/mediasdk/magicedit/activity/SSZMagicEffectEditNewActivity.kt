/*
 * Edit page for picking a magic effect that builds a single-video or multi-video MVP stack of
 * model, tracker, view and presenter, chosen by the is_multi_video intent extra. initView
 * constructs and wires these parts. After super.onCreate, onCreate gives the presenter the player
 * view and records a page view; if presenter is still null by then, both steps are skipped. Focus
 * changes, back presses and player config go to the presenter, and releaseResources releases it
 * and drops it.
 */
package com.dalveren.sz.mediasdk.magicedit.activity

import android.os.Bundle
import com.dalveren.co.R
import com.dalveren.sz.mediasdk.editpage.base.BaseEditPageActivity
import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig
import com.dalveren.sz.mediasdk.magicedit.biz.multivideo.MultiVideoMagicModel
import com.dalveren.sz.mediasdk.magicedit.biz.multivideo.MultiVideoMagicPresenter
import com.dalveren.sz.mediasdk.magicedit.biz.multivideo.MultiVideoMagicTracker
import com.dalveren.sz.mediasdk.magicedit.biz.multivideo.MultiVideoMagicView
import com.dalveren.sz.mediasdk.magicedit.biz.onevideo.OneVideoMagicModel
import com.dalveren.sz.mediasdk.magicedit.biz.onevideo.OneVideoMagicPresenter
import com.dalveren.sz.mediasdk.magicedit.biz.onevideo.OneVideoMagicTracker
import com.dalveren.sz.mediasdk.magicedit.biz.onevideo.OneVideoMagicView
import com.dalveren.sz.mediasdk.magicedit.mvp.MagicModel
import com.dalveren.sz.mediasdk.magicedit.mvp.MagicPresenter
import com.dalveren.sz.mediasdk.magicedit.mvp.MagicView
import com.dalveren.sz.mediasdk.magicedit.track.MagicTracker
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2

class SSZMagicEffectEditNewActivity: BaseEditPageActivity() {

    /**
     * Null before initView and after releaseResources; every forwarding method uses a safe call,
     * so in those states they do nothing.
     */
    var presenter: MagicPresenter? = null
    override fun getPageName(): String {
        return "magic_select_page"
    }

    override fun isBottomBarVisible(): Boolean {
        return false
    }

    override fun initView() {
        setContentView(R.layout.media_sdk_activity_magic_effect_edit)
        val decorView = window.decorView
        // A missing extra defaults to the single-video variant.
        val isMultiVideo = intent.getBooleanExtra("is_multi_video", false)
        Logger2.debug("MagicEffectEditFactory", "create, isMultiVideo: $isMultiVideo")
        // All four parts follow the same flag, so a multi-video presenter never receives a
        // single-video model or view.
        val model: MagicModel = if (isMultiVideo) MultiVideoMagicModel() else OneVideoMagicModel()
        val tracker: MagicTracker =
            if (isMultiVideo) MultiVideoMagicTracker(this, model) else OneVideoMagicTracker(this, model)
        val view: MagicView =
            if (isMultiVideo) MultiVideoMagicView(this, decorView) else OneVideoMagicView(this, decorView)
        val newPresenter: MagicPresenter =
            if (isMultiVideo) MultiVideoMagicPresenter(this, view, model, tracker)
            else OneVideoMagicPresenter(this, view, model, tracker)
        // Wire tracker, view and presenter together before reading the launch intent
        tracker.pageView = view.pageView
        view.presenter = newPresenter
        newPresenter.model.initFromIntent(intent)
        // The field is assigned last, so it only becomes visible after wiring and intent reading
        // are done.
        presenter = newPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The local copy lets the null check smart-cast for the block below.
        val presenter = presenter
        presenter?.playerView = playerView
        if (presenter != null) {
            val tracker = presenter.tracker
            // The page view is reported through the tracker's activity, using the job id and
            // source page read from the tracker's model.
            tracker.activity.trackPageView(tracker.model.getJobId(), tracker.model.getSourcePage())
            presenter.pageListener?.onPageCreated()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // The presenter sees the focus change before the base class does.
        presenter?.onWindowFocusChanged(hasFocus)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun handleBackPressed(): Boolean {
        presenter?.onBackPressed()
        // Always returns true, even when the presenter is null.
        return true
    }

    override fun getPlayerConfig(): SSZBusinessPlayerConfig? {
        // Null when no presenter is attached.
        return presenter?.getPlayerConfig()
    }

    override fun releaseResources(isPausedReleased: Boolean) {
        Logger2.debug("SSZMagicEffectEditNewActivity", "doReleaseResource: isPausedReleased = $isPausedReleased")
        // Clearing the field after release turns later forwarded calls into no-ops and prevents a
        // second release.
        presenter?.release()
        presenter = null
    }

    companion object {
    }
}
