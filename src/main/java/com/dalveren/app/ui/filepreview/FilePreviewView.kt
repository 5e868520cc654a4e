/*
 * Shows a file preview inside a frame. Construction inflates the layout and passes this view to
 * the ActivityHost that the context provides. The @Inject fields must be filled before
 * bindPresenter runs. bindPresenter shows the loading overlay, registers and attaches the
 * presenter, and starts load. The presenter then calls back with setProgress, showPreview or
 * showError. showPreview swaps in the preview built by the manager, waiting for window attachment
 * if needed. It adds an open-in-other-apps menu unless the preview is an UnsupportedPreviewView.
 * onDestroy releases the presenter from both its lifecycle and the scope.
 */
package com.dalveren.app.ui.filepreview

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.activity.ActivityHost
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.actionbar.DropDownMenu
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.app.ui.base.ViewLifecycle
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import com.dalveren.filepreview.FilePreviewManager
import com.dalveren.filepreview.unsupported.UnsupportedPreviewView
import javax.inject.Inject

open class FilePreviewView(context: Context, private val uriString: String) :
    FrameLayout(context),
    ViewLifecycle {

    @Inject
    lateinit var presenter: FilePreviewPresenter

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var scope: PresenterScope

    @Inject
    lateinit var actionBar: ActionBarController

    @Inject
    lateinit var progressIndicator: LoadingOverlay

    init {
        inflate(context, R.layout.file_preview_view, this)
        (context as Provider2<ActivityHost>).get().showFilePreviewer(this)
    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }

    /**
     * load comes last because for local files the presenter calls showPreview synchronously, which
     * needs the view attached and the overlay already shown.
     */
    open fun bindPresenter() {
        // The overlay starts indefinite until a progress value in 0..99 arrives.
        progressIndicator.setLinearProgress(false)
        progressIndicator.show()
        scope.addPresenter(presenter)
        presenter.attach(this)
        presenter.load(uriString)
    }

    open fun showPreview(controller: FilePreviewManager, uriString: String) {
        progressIndicator.hide()
        // The page is titled with the opened file's name.
        (activity as? BaseActivity2)?.actionBarController?.setTitle(uriString.substringAfterLast('/'))
        (activity as? BaseActivity3)?.let { activity3 ->
            controller.createPreview(activity3, activity3.lifecycle, uriString)
        }?.let { view ->
            fun showActionBar(it: FilePreviewView) {
                it.buildActionBar()
            }
            // removeAllViews drops the inflated layout, so the preview fills the frame by itself.
            if (ViewCompat.isAttachedToWindow(this)) {
                removeAllViews()
                addView(
                    view,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                )
                if (view !is UnsupportedPreviewView) {
                    showActionBar(this@FilePreviewView)
                }
            } else {
                // Defer adding the preview until this view is attached.
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(attachedView: View) {
                        removeOnAttachStateChangeListener(this)
                        removeAllViews()
                        addView(
                            view,
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                            )
                        )
                        if (view !is UnsupportedPreviewView) {
                            showActionBar(this@FilePreviewView)
                        }
                    }

                    override fun onViewDetachedFromWindow(attachedView: View) {}
                })
            }
        }
    }

    private fun buildActionBar() {
        // Item id 900 is the only entry, and the only id the click listener acts on.
        val builder = DropDownMenu.DropDownBuilder()
        builder.addItem(
            DropDownMenu.DropDownItem(900, ResourceHelper.getString(R.string.sp_open_in_other_apps), null)
        )
        builder.setItemClickListener(object : DropDownMenu.ItemClickListener {
            override fun onItemClick(id: Int, data: Any?) {
                if (id == 900) {
                    presenter.openExternally()
                }
            }
        })
        val dropdownMenu = builder.build(context)
        // MoreMenuItem.onClick is empty, so the action only holds the icon next to the dropdown
        // menu set below.
        val actionBarItem = MoreMenuItem("more", R.drawable.com_ixtefen_shopee_ic_more)
        actionBar.addAction(actionBarItem)
        actionBar.setDropDownMenu(dropdownMenu)
    }

    public class MoreMenuItem(name: String?, iconRes: Int) : ActionBarController.ActionBarItem(name, iconRes) {
        override fun onClick() {
        }
    }

    open fun showError() {
        ToastManager.getInstance()
            .showToastWithIcon(ResourceHelper.getString(R.string.sp_network_error), R.drawable.ic_notice_error)
        // Finishing the activity closes the screen after any load failure, including an unknown
        // URL scheme.
        activity.finish()
    }

    override fun onDestroy() {
        // presenter.onDestroy cancels the download and unregisters its bus before the scope drops
        // it.
        presenter.onDestroy()
        scope.removePresenter(presenter)
    }

    open fun setProgress(requestId: Int) {
        // A value of 45 shows a linear bar at 45. A value of 100 or -1 switches to indefinite mode
        // with a loading message.
        if (0 <= requestId && requestId <= 99) { // Definite progress.
            progressIndicator.let {
                it.show()
                it.setLinearProgress(true)
                it.setProgress(requestId)
            }
        } else { // Indefinite progress.
            progressIndicator.let {
                val wasDefinite = it.isLinearProgress()
                it.setLinearProgress(false)
                // Only a switch away from linear mode hides the overlay before showWithMessage
                // shows it again.
                if (wasDefinite) {
                    it.hide()
                }
                it.showWithMessage(ResourceHelper.getString(R.string.sp_label_loading))
            }
        }
    }
}
