/*
 * Hosts the edit page's menus: a close icon and an export text on the top right, a music entry,
 * and a row of bottom buttons built from the view model's menu array. setViewModel must run after
 * construction to build the buttons and start observing; every menu click goes through
 * handleMenuClick, which reports it, may run a view model action, then passes a code to callback.
 * Visible state 1 hides all menus and any other value shows them, while each non-null menu state
 * rewrites the music entry's icon and label. The observers cast the host Context to
 * LifecycleOwner.
 */
package com.dalveren.sz.mediasdk.editpage.menu

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.co.R
import com.dalveren.sz.mediasdk.editpage.SSZEditPageViewModel
import com.dalveren.sz.mediasdk.editpage.entity.SSZMenuEntity
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomBarItemView as BottomBarButton
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView
import com.dalveren.sz.szwidget.roboto.RobotoTextView

class SSZSMenuContainerView : FrameLayout {

    private val bottomMenu: LinearLayout
    private val bottomView: View
    private val topRightMenu: LinearLayout
    private val ivClose: ImageView
    private val tvCompress: RobotoTextView

    /**
     * Null until setViewModel; every use goes through a safe call, so clicks before then only
     * reach callback.
     */
    private var viewModel: SSZEditPageViewModel? = null
    var callback: MenuCallback? = null
    /**
     * The three music views are set only when the menu array holds id 7; otherwise they stay null
     * and setMusicMenuContent changes nothing.
     */
    var musicMenu: LinearLayout? = null
    var ivMusic: ImageView? = null
    var tvMusic: SSZMarqueeTextView? = null
    /**
     * Stored by setViewModel for menu ids 1, 100 and 10; nothing shown here reads them.
     */
    private var soundButton: BottomBarButton? = null
    private var voiceEffectButton: BottomBarButton? = null
    private var volumeButton: BottomBarButton? = null


    companion object {
        @JvmStatic
        fun handleMenuClick(view: SSZSMenuContainerView, entity: SSZMenuEntity) {

            // Tracking runs for every entity, before any action and even for ids with no branch
            // below.
            view.viewModel?.trackMenuClick(entity)

            // Entity ids and callback codes differ: 1→1, 2→2, 3→3, 5→4, 6→5, 7→6, 8→7, 9→8, 10→9,
            // 100→12; any other id gets no callback.
            when (entity.id) {
                // sound on/off
                1 -> {
                    view.viewModel?.let { vm ->
                        if (vm.switchSoundMute()) {
                            ToastUtils.showShortToast(
                                view.context,
                                R.string.media_sdk_toast_soundoff
                            )
                        } else {
                            ToastUtils.showShortToast(
                                view.context,
                                R.string.media_sdk_toast_soundopen
                            )
                        }
                    }

                    view.callback?.onMenuClick(1)
                }
                2 -> {
                    view.callback?.onMenuClick(2)
                }
                3 -> {
                    view.callback?.onMenuClick(3)
                }
                9 -> {
                    view.callback?.onMenuClick(8)
                }
                5 -> {
                    view.callback?.onMenuClick(4)
                }
                // text
                6 -> {
                    view.viewModel?.showTextPanel()
                    view.callback?.onMenuClick(5)
                }
                // music
                7 -> {
                    view.viewModel?.showMusicPanel()
                    view.callback?.onMenuClick(6)
                }
                8 -> {
                    view.callback?.onMenuClick(7)
                }
                // voice effect
                10 -> {
                    // The view model decides whether to open the panel or only show a toast; code
                    // 9 is sent either way.
                    view.viewModel?.showVoiceEffectPanelOrToast(view.context)
                    view.callback?.onMenuClick(9)
                }
                // volume
                100 -> {
                    view.viewModel?.showVolumePanelOrToast(view.context)
                    view.callback?.onMenuClick(12)
                }
            }
        }

        /**
         * Called by the menu state observer to refresh the music entry.
         */
        @JvmStatic
        fun bindMusicMenu(view: SSZSMenuContainerView, entity: SSZMenuEntity) {
            view.setMusicMenuContent(entity)
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The layout is inflated into this view first because every requireViewById below throws
        // if its id is not found.
        LayoutInflater.from(context).inflate(R.layout.media_sdk_menu_container, this)

        bottomMenu = requireViewById<LinearLayout>(R.id.ll_bottom_menu)
        bottomView = requireViewById<View>(R.id.bottom_view)
        topRightMenu = requireViewById<LinearLayout>(R.id.ll_top_right_menu)
        ivClose = requireViewById<ImageView>(R.id.iv_close)
        tvCompress = requireViewById<RobotoTextView>(R.id.tv_compress)


        // The page closes on 11 and exports on 10 (its menu callback's codes).
        ivClose.setOnClickListener {
            viewModel?.reportBackClick()
            callback?.onMenuClick(11)
        }

        tvCompress.setOnClickListener {
            viewModel?.reportNextButtonClick()
            callback?.onMenuClick(10)
        }
    }

    /**
     * Null text shows the resource label, end-truncated without fading; literal text is forced to
     * one line and scrolls as a marquee with a faded edge.
     */
    private fun setMusicMenuContent(entity: SSZMenuEntity) {
        ivMusic?.setImageResource(entity.iconResId)

        tvMusic?.let {
            if (entity.text == null) {
                it.isHorizontalFadingEdgeEnabled = false
                it.ellipsize = TextUtils.TruncateAt.END
                it.text = ResourceHelper.getString(entity.textResId)
            } else {
                it.isHorizontalFadingEdgeEnabled = true
                it.ellipsize = TextUtils.TruncateAt.MARQUEE
                it.isSingleLine = true
                it.text = entity.text
            }
        }
    }

    fun getViewModel(): SSZEditPageViewModel? = viewModel

    fun getBottomMenu(): LinearLayout = bottomMenu

    fun getBottomView(): View = bottomView

    fun getTopRightMenu(): LinearLayout = topRightMenu

    fun getIvClose(): ImageView = ivClose

    /**
     * Each call appends buttons to bottomMenu without removing earlier ones and registers new
     * observers.
     */
    fun setViewModel(viewModel: SSZEditPageViewModel?) {
        this.viewModel = viewModel

        var lastButton: View? = null
        viewModel?.getMenuArray()?.forEach {
            // 添加音乐菜单
            if (it.id == 7) {
                musicMenu = findViewById(R.id.ll_music)
                musicMenu?.let { musicLL ->
                    musicLL.visibility = View.VISIBLE
                    musicLL.setOnClickListener { _ ->
                        handleMenuClick(this, it)
                    }
                    ivMusic = musicLL.findViewById(R.id.iv_music)
                    tvMusic = musicLL.findViewById(R.id.tv_music)
                    tvMusic?.text = ResourceHelper.getString(R.string.media_sdk_btn_name_add_music)
                }
                return@forEach
            }
            val button = BottomBarButton(context)
            button.setOnClickListener { _ -> handleMenuClick(this, it) }
            button.setIconAndText(it.iconResId, it.textResId)

            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Every button gets a 12dp left margin, so three buttons add 36dp of spacing in the
            // row.
            layoutParams.leftMargin = ScreenUtils.dip2px(context, 12f)
            button.layoutParams = layoutParams
            button.isClickable = true
            bottomMenu.addView(button)
            lastButton = button

            when (it.id) {
                1 -> soundButton = button
                100 -> volumeButton = button
                10 -> voiceEffectButton = button
            }
        }


        // A layout pass is requested 10 ms later, posted on the last added button, and only when
        // at least one button was added.
        lastButton?.let {
            it.postDelayed(
                { requestLayout() },
                10
            )
        }

        // The view model's upload text replaces the export label only when it is neither null nor
        // empty.
        if (!viewModel?.getUploadBtnContent().isNullOrEmpty()) {
            tvCompress.text = viewModel?.getUploadBtnContent()
        }

        viewModel?.reportMenuImpression()
        // This throws ClassCastException when the Context is not a LifecycleOwner.
        viewModel?.getVisibleState()?.observe(context as LifecycleOwner, {
            if (it != 1) {
                topRightMenu.visibility = View.VISIBLE
                bottomView.visibility = View.VISIBLE
                bottomMenu.visibility = View.VISIBLE
                musicMenu?.visibility = View.VISIBLE
            } else {
                topRightMenu.visibility = View.GONE
                bottomView.visibility = View.GONE
                bottomMenu.visibility = View.GONE
                musicMenu?.visibility = View.GONE
            }
        })

        viewModel?.getMenuState()?.observe(context as LifecycleOwner, {
            // Null menu states are ignored, leaving the music entry as it was.
            it?.let { entity -> bindMusicMenu(this, entity) }
        })
    }
}
