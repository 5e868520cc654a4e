/*
 * Hosts a React-rendered banner showing a friend's latest activity above the chat. bind packs the
 * activity detail and the user's portrait, name and id into initial props, then swaps in a new
 * React view. Depending on the model, it then either shows the banner and schedules a collapse, or
 * notifies the new view if the banner is already visible. show, hide and toggle keep the View's
 * visibility, the React view's shown/hidden callbacks and the optional listener in step. The
 * height is always 65% of the screen width.
 */
package com.dalveren.app.ui.chat2

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonObject
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.domain.interactor.ContactFriendActivityDetailViewModel
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.app.web.WebRegister
import com.dalveren.co.R
import com.dalveren.friends.api.GetFriendActivityDetailResponse
import com.dalveren.sdk.modules.ui.react.ReactContainer
import com.dalveren.sdk.modules.ui.react.ReactViewHost

class ChatUserLatestActivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var reactView: ReactViewHost? = null
    private var userData: UserData? = null
    private var friendActivityInteractor: ContactFriendActivityDetailViewModel? = null
    /**
     * Told on every show and hide, and exposed through onVisibilityChange.
     */
    private var visibilityListener: OnVisibilityChangeListener? = null

    var onVisibilityChange: OnVisibilityChangeListener?
        get() = visibilityListener
        set(value) {
            visibilityListener = value
        }

    init {
        setBackgroundColor(context.resources.getColor(R.color.white))
    }

    /**
     * Milliseconds an auto-expanded banner stays open before collapseTask hides it.
     */
    private val COLLAPSE_TIMEOUT = 4000L

    fun hide() {
        visibility = GONE
        reactView?.onHidden()
        visibilityListener?.onHide()
        // Cancels any pending auto-collapse. getHandler is null while the view is detached, in
        // which case nothing is removed.
        handler?.removeCallbacks(collapseTask)
    }

    fun destroy() {
        reactView?.onDestroy()
        handler?.removeCallbacks(collapseTask)
    }

    fun bind(
        userData: UserData?,
        contactFriendActivity: ContactFriendActivityDetailViewModel,
        reactHandler: ReactContainer
    ) {
        val activity = contactFriendActivity.data.activity
        // An activity value of 1 leaves the current React view and stored data untouched.
        if (activity == 1) {
            return
        }

        this.userData = userData
        this.friendActivityInteractor = contactFriendActivity

        val data = WebRegister.GSON.toJsonTree(
            contactFriendActivity.data,
            GetFriendActivityDetailResponse::class.java
        )

        val userInfo = JsonObject().apply {
            addProperty("portrait", userData?.portrait)
            addProperty("userName", userData?.userName)
            addProperty("userId", userData?.userId)
        }

        val initialProps = JsonObject().apply {
            add("activity", data)
            add("userInfo", userInfo)
        }

        // Removes the previous React root first, so only one banner child remains in the layout.
        reactView?.let { removeView(it.view) }

        reactView = ShopeeSdk.getModules()
            .getReact()
            .createView(context, reactHandler, "@shopee-rn/friends/BANNER_MODULE", initialProps)
            .also {
                it.view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                addView(it.view)
            }

        if (contactFriendActivity.autoExpand) {
            show()
            // If the view is detached, handler is null and no collapse is scheduled, so the banner
            // stays open until hidden.
            handler?.postDelayed(collapseTask, COLLAPSE_TIMEOUT)
        } else if (visibility == VISIBLE) {
            // A freshly created React view inside an already visible banner would otherwise never
            // receive onShown.
            reactView?.onShown()
        }
    }

    fun show() {
        visibility = VISIBLE
        reactView?.onShown()
        visibilityListener?.onShow()
    }

    fun toggle() {
        // Before any successful bind there is nothing to display, so toggle only hides.
        if (reactView == null) {
            hide()
        } else if (visibility == VISIBLE) {
            hide()
        } else if (visibility == GONE) {
            show()
            // Only opening is tracked, using the user id and activity from the last bind.
            ChatTracker.trackStatusBannerClick(
                userData?.userId,
                friendActivityInteractor?.data?.activity
            )
        }
    }

    /**
     * Posted by bind and removed by hide and destroy.
     */
    private val collapseTask = Runnable { hide() }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val screenWidth = ResourceHelper.getScreenWidth()
        // For example, a 1080 px screen width gives an exact 702 px height; the width spec passes
        // through unchanged.
        val newHeightSpec = MeasureSpec.makeMeasureSpec((screenWidth * 0.65).toInt(), MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, newHeightSpec)
    }

    interface OnVisibilityChangeListener {
        fun onShow()

        fun onHide()
    }
}
