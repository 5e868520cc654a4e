/*
 * Shows a scrolling list of bundle sync progress rows, drives a bundle reload, and restarts the
 * app when the sync ends. reloadBundle resets the React application, saves the bundle state as
 * locally synced and requests a sync with this view as callback. onStart then sets the syncing
 * flag, marks the first row succeeded and installs a status logger on DensityHelper, so progress
 * messages update or append rows on the UI thread. onComplete and onFailure act only while
 * syncing: they reset the logger, add a final row and restart the core after two seconds. On
 * failure the restart waits until the dialog is answered.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.reactpush.DensityHelper
import com.ixtefen.reactpush.util.Status
import com.ixtefen.reactpush.util.StatusLogger
import com.ixtefen.reactpush.v0.SyncCallback
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.flow.ReactIntentFactory
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.base.ViewLifecycle
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.order.OrderListAdapter
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog

class PfbStatusView2(context: Context) : RecyclerView(context), ViewLifecycle, SyncCallback {

    /**
     * Must be assigned before onStart runs, since onStart and the logger post through its UI
     * thread.
     */
    lateinit var mActivity: Activity

    lateinit var mLoginStore: LoginStore

    lateinit var mScope: PresenterScope

    private var adapter: StatusAdapter

    private lateinit var mutableList: MutableList<PFBStatus>

    /**
     * Set in onStart and never cleared here, so onComplete and onFailure ignore calls that arrive
     * before a sync has started.
     */
    private var syncing: Boolean = false

    init {
        ((context as Provider2<*>).get2() as SettingComponent).inject(this)
        adapter = StatusAdapter()
        layoutManager = NPALinearLayoutManager(context)
        setAdapter(adapter)
        // Runs after the adapter is assigned, because showInitialStatus hands the list to it.
        showInitialStatus()
    }

    private class StatusItemView(context: Context) : ConstraintLayout(context), DataConsumer<PFBStatus> {

        private val statusView: PfbStatusView = PFBStatusItemView_.build(context)

        init {
            addView(statusView)
        }

        override fun accept(pfbStatus: PFBStatus) {
            statusView.setStatusView(pfbStatus)
        }
    }

    private class StatusAdapter : OrderListAdapter<PFBStatus>() {

        override fun createItemView(parent: ViewGroup): View {
            return StatusItemView(parent.context)
        }
    }

    override fun onFailure(ex: Exception) {
        if(syncing) {
            ReactIntentFactory.init()
            DensityHelper.resetStatusCallback()
            // A null exception message becomes a single space, so the row still has text.
            val message = ex.message ?: " "
            addStatus(PFBStatus(message, Status.SYNC_FAILED))
            // The two-second delay lets the failure row show before the dialog; the restart runs
            // only when a dialog button is pressed.
            postDelayed({
                val errorMsg = "Bundle failed to download with an exception: ${ex.message}"
                DialogHelper.showMessageDialog(context, "", errorMsg, 0, R.string.sp_label_ok, object : MaterialDialog.ButtonCallback() {
                    override fun onAny(dialog: MaterialDialog) {
                        restartApp(false)
                    }
                })
            }, 2000L)
        }
    }

    override fun onAttach() {

    }

    override fun onComplete(success: Boolean) {
        if(syncing) {
            DensityHelper.resetStatusCallback()
            addStatus(PFBStatus("The PFB has been download successfully", Status.SYNC_COMPLETE))
            postDelayed({
                restartApp(false)
            }, 2000L)
        }
    }

    override fun onDetach() {

    }

    /**
     * The inserted position is the new last index; for example, a list that grows to three rows
     * notifies and scrolls to position 2.
     */
    fun addStatus(data: PFBStatus) {
            mutableList.add(data)
            adapter.notifyItemInserted(mutableList.size - 1)
            scrollToPosition(adapter.itemCount - 1)
    }

    /**
     * The stored state is rewritten and saved after the reset and before the sync is requested.
     */
    fun reloadBundle() {
        ReactApplication.get().reset()

        val store = ReactApplication.get().host().store()
        val state = store.bundleState
        state.appVersion = 573
        state.setSyncLocalSuccess()
        store.saveBundleState(state)

        // Passes this view as the SyncCallback, so onStart, onComplete and onFailure here receive
        // the result.
        ReactApplication.get().host().syncer().requestSync(this)
    }

    fun showInitialStatus() {
        // Replaces the list with a single progress row that carries the current CSRF token;
        // onStart later looks for this exact text.
        mutableList = mutableListOf(
            PFBStatus("PFB Selected " + CsrfTokenUtil.getToken(), Status.PROGRESS)
        )
        adapter.setItems(mutableList)
        adapter.notifyDataSetChanged()
    }

    fun updateStatus(data: PFBStatus) {
        // Rows are keyed by message text. log("Downloading", PROGRESS) followed by
        // log("Downloading", SUCCESS) leaves one row showing SUCCESS, while a new text appends a
        // row.
        val itemIdx = mutableList.indexOfFirst { it.message == data.message }
        if (itemIdx < 0) {
            addStatus(data)
        } else {
            mutableList.get(itemIdx).status = data.status
            adapter.notifyItemChanged(itemIdx)
        }
    }

    /**
     * Clears the stored login and token, then reloads after two seconds.
     */
    fun resetLoginAndReload(action: String?) {
        mLoginStore.loggedIn = false
        mLoginStore.token = ""
        postDelayed({

                reloadBundle()

        }, 2000L)
    }

    fun restartApp(all: Boolean) {
        KeyboardHelper.hide(context)
        ToastManager.getInstance().showToast("Please wait for app to restart")
        DensityHelper.resetStatusCallback()
        // Both callers here pass false, so restartCore(false) is the path that is taken.
        if (all) {
            ShopeeApplication.get().restartApp()
        } else {
            ShopeeApplication.restartCore(false)
        }

    }

    fun startStatusTracking() {
        Log.d("PFBStatusView: ", "setUpStatusTracker")
        // Replaces any earlier logger. Each update is posted to the UI thread, because list and
        // adapter changes must happen there.
        DensityHelper.statusCallback = object : StatusLogger {
            override fun log(message: String, status: Status) {
                Log.d("PFBStatusView: ", "$message, ${status.name}")
                mActivity.runOnUiThread {
                    updateStatus(PFBStatus(message, status))
                }
            }

            override fun info(message: String) {
                Log.d("PFBStatusView: ", "$message")
                mActivity.runOnUiThread {
                    // INFO rows are always appended, even when the same text repeats.
                    addStatus(PFBStatus("INFO: $message", Status.INFO))
                }
            }
        }
    }

    override fun onDestroy() {
        // Resets the DensityHelper callback that startStatusTracking set to a logger holding this
        // view.
        DensityHelper.resetStatusCallback()
    }

    override fun onStart() {
        Log.d("PFBStatusView: ", "bundle sync start.")
        // Set before tracking starts, so onComplete and onFailure are honored from here on.
        syncing = true
        mActivity.runOnUiThread {
            // This matches the initial row only if the token text has not changed since
            // showInitialStatus; otherwise a new SUCCESS row is appended.
            updateStatus(PFBStatus("PFB Selected " + CsrfTokenUtil.getToken(), Status.SUCCESS))
        }
        startStatusTracking()
    }
}
