/*
 * Shows a chat media browser. The activity builds and injects a chat component, then builds a
 * ChatMediaBrowserView from browserData and passes lifecycle, back-press and permission events on
 * to it. Through a callback the view postpones the enter transition when its pager is ready,
 * starts it once the shared element is ready, and finishes with a transition on close. The
 * presenter's saved state is stored in the bundle, and that bundle is handed back to the view when
 * it is built again. browserData must be set before onCreateContent runs; if it is null, the
 * activity finishes at once.
 */
package com.dalveren.app.ui.chat2.mediabrowser

import com.dalveren.co.R
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.app.ActivityCompat
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.tracking.trackingv3.PermissionTracker
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.util.Provider2

open class ChatMediaBrowserActivity : BaseActivity2(),
    Provider2<ChatView> {

    /**
     * Assigned only in injectComponent. The same object is both returned by get and used to inject
     * this activity.
     */
    private lateinit var chatComponent: ChatView

    /**
     * Valid only after injectComponent has run. Before that the lateinit field throws.
     */
    override fun get(): ChatView {
        return chatComponent
    }

    override fun injectComponent(component: UserComponent?) {
        val builder = ChatComponentImpl.builder()
        // The react component comes from the application-wide ReactApplication instance, not from
        // the UserComponent argument, which is ignored here.
        builder.reactComponent(ReactApplication.get().getReactComponent())
        builder.activity(ActivityModule(this))
        chatComponent = builder.build()
        chatComponent.inject(this)
    }

    /**
     * JvmField exposes a plain field, so callers can assign it directly before onCreateContent
     * reads it.
     */
    @JvmField
    var browserData: BrowserData? = null

    private lateinit var mediaBrowserView: ChatMediaBrowserView

    override fun finishAfterTransition() {
        // The cast throws if the cached pager view is not a ChatMediaBrowserPageView.
        val pageView = mediaBrowserView.findCachedView(R.id.pager) as ChatMediaBrowserPageView
        // The shared-element exit runs only when the pager still shows the message the browser
        // opened on. For example, if it opened on msgId 7 and the user swiped to 9, the activity
        // finishes plainly. A null browserData never matches, so it also finishes plainly.
        if(pageView.getCurrentMsgId() == browserData?.msgId) {
            super.finishAfterTransition()
        } else {
            super.finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Tracking runs after super.onBackPressed, so it happens even while the activity starts to
        // finish.
        mediaBrowserView.trackCurrentMedia()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaBrowserView.onPageDestroyed()
    }

    override fun onPause() {
        super.onPause()
        mediaBrowserView.onPageHidden()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Data loads again only for this request code and only when the first result is granted.
        // An empty grantResults gives null, and nothing loads.
        if (requestCode == 64) {
            val res = grantResults.firstOrNull()
            if (res != null && res == PackageManager.PERMISSION_GRANTED) {
                mediaBrowserView.loadInitialData()
            }
        }
        // Permission responses are tracked for every request code, granted or not.
        PermissionTracker.trackPermissionResponse(this, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        mediaBrowserView.onPageShown()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("presenter_save_state", mediaBrowserView.presenter.getSavedState())
    }

    // Ignores the requested value and always follows the user's orientation preference.
    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        // The local copy lets the null check smart-cast it for the build call below.
        val browserData = browserData
        if(browserData == null) {
            finish()
            return
        }
        mediaBrowserView = ChatMediaBrowserView2.build(this, browserData, savedInstanceState, object : ChatMediaBrowserView.BrowserCallback {
            override fun onClose() {
                ActivityCompat.finishAfterTransition(this@ChatMediaBrowserActivity)
            }

            override fun onSharedElementReady() {
                ActivityCompat.startPostponedEnterTransition(this@ChatMediaBrowserActivity)
            }

            override fun onPagerReady() {
                ActivityCompat.postponeEnterTransition(this@ChatMediaBrowserActivity)
            }
        })
        setMainView(mediaBrowserView)
        actionBarController?.visibility = View.GONE
        // A transparent window with a black view means only the view paints the dark backdrop.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mediaBrowserView.background = ColorDrawable(Color.BLACK)
    }

    override fun getScreenName(): String {
        return "ChatMediaBrowserActivity"
    }

    /**
     * Its parcel members are the ones the parcelize compiler plugin writes; that plugin does not
     * load in the Maven build, so they are written out here.
     */
    data class BrowserData(
        val convId: Long,

        val msgId: Long,

        val msgRequestId: String?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The write order must match the read order in createFromParcel: convId, msgId, then
         * msgRequestId.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(convId)
            dest.writeLong(msgId)
            dest.writeString(msgRequestId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BrowserData> = object : Parcelable.Creator<BrowserData> {
                override fun createFromParcel(source: Parcel): BrowserData =
                    BrowserData(source.readLong(), source.readLong(), source.readString())

                override fun newArray(size: Int): Array<BrowserData?> = arrayOfNulls(size)
            }
        }

        fun hasValidIds(): Boolean {
            // Both ids must be strictly positive. For example, convId 0 with msgId 5 gives false.
            return convId > 0 && msgId > 0
        }
    }
}
