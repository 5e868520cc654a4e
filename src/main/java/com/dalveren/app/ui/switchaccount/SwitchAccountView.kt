/*
 * Shows the saved accounts as a vertical list and passes user actions to SwitchAccountPresenter.
 * While it is being constructed, it injects its dependencies from the switch-account component of
 * the hosting context. initView wires the adapter, binds and attaches the presenter, then asks it
 * for accounts; the presenter calls back into showAccounts, showError, showProgress and the dialog
 * methods. rvAccounts and tvEditModeToggle are lateinit and must be assigned before initView. Each
 * adapter action is logged to the tracking session, and account-count tracking fires once per
 * attach, only after a load.
 */
package com.dalveren.app.ui.switchaccount

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.base.ViewLifecycle
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.switchaccount.tracking.SwitchAccountTrackingSession
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.RoutingParams
import com.dalveren.app.util.ToastUtils2
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog
import javax.inject.Inject

/**
 * When enforceMaxAccounts is true, showAccounts warns once the account count reaches the limit.
 */
open class SwitchAccountView(
    context: Context,
    private val enforceMaxAccounts: Boolean
) : LinearLayout(context), ViewLifecycle {

    @Inject
    lateinit var presenter: SwitchAccountPresenter

    @Inject
    lateinit var scope: PresenterScope

    @Inject
    lateinit var progress: LoadingOverlay

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var trackingSession: SwitchAccountTrackingSession

    /**
     * The three lambdas handle an account tap, an add tap and a remove tap. This initializer runs
     * before the init block injects the fields. That is safe because the lambdas read presenter
     * and trackingSession only when they are invoked.
     */
    private val accountsAdapter = AccountsAdapter(
        {
            trackingSession.trackSwitchAccount(it.userId)
            presenter.onAccountClicked(it.userId)
        },
        {
            trackingSession.trackAddAccount()
            presenter.onAddAccount()
        },
        {
            trackingSession.removePopup.trackView(it.userId)

            DialogHelper.showConfirmDialog(context, R.string.sp_switch_account_remove_dialog_msg,
                    R.string.sp_switch_account_remove_dialog_cancel_btn, R.string.sp_switch_account_remove_dialog_confirm_btn,
                    object : DialogHelper.DialogCallback {
                        override fun onNegative() {
                            trackingSession.removePopup.trackCancelClick(it.userId)
                        }

                        override fun onPositive() {
                            trackingSession.removePopup.trackConfirmClick(it.userId)
                            // Removal happens only on confirm; cancel is only tracked.
                            presenter.removeAccount(it.userId)
                        }
                    }
            )
        }
    )

    lateinit var rvAccounts: RecyclerView
    lateinit var tvEditModeToggle: TextView
    /**
     * Set by the first showAccounts and never reset, so later attaches can report the count.
     */
    private var hasLoaded = false
    /**
     * Reset on detach so that the next attach reports again.
     */
    private var trackingReported = false

    /**
     * The context must be a ComponentProvider, or the cast throws ClassCastException. The generic
     * type argument is not checked at runtime.
     */
    init {
        orientation = VERTICAL
        (context as ComponentProvider<SwitchAccountComponentContract>).get().injectSwitchAccountView(this)
    }

    /**
     * If the list loaded before attach, the count is reported now; otherwise showAccounts reports
     * it later.
     */
    override fun onAttach() {
        reportAccountsView()
    }

    override fun onDetach() {
        trackingReported = false
    }

    override fun onDestroy() {}

    /**
     * The toggle starts disabled until showAccounts sees more than one account. The adapter and
     * presenter.attach must come before loadAccounts, which calls back into showAccounts through
     * mView.
     */
    fun initView() {
        tvEditModeToggle.isEnabled = false
        rvAccounts.adapter = accountsAdapter
        rvAccounts.layoutManager = LinearLayoutManager(rvAccounts.context, RecyclerView.VERTICAL, false)
        scope.bind(presenter)
        presenter.attach(this)
        presenter.loadAccounts()
    }

    fun updateEditModeToggle() {
        // The adapter's mode flips first, so the label below reflects the new state.
        accountsAdapter.toggleEditMode()

        tvEditModeToggle.text = if (accountsAdapter.isEditMode) resources.getString(R.string.sp_switch_account_cancel_edit_mode)
        else {
            resources.getString(R.string.sp_switch_account_remove_from_list)
        }
    }

    fun showAccounts(accountList: List<SwitchAccountItem>) {
        hasLoaded = true
        accountsAdapter.setAccounts(accountList)
        val count = accountsAdapter.countAccountItems()
        // Editing needs at least two accounts: with one account the toggle stays disabled.
        tvEditModeToggle.isEnabled = count > 1
        // Example: with a limit of 5 and a count of 5, canAddAccount is false and the max-account
        // error toast is shown.
        if (enforceMaxAccounts && !presenter.canAddAccount(count)) {
            val error = ResourceHelper.string(R.string.sp_error_toast_max_account)
            showError(error)
        }
        reportAccountsView()
    }

    fun showEmptyAccounts() {
        // An empty list still goes through showAccounts, so hasLoaded becomes true and the toggle
        // is disabled.
        showAccounts(arrayListOf())
    }

    fun showError(message: String) {
        ToastUtils2.showErrorMessage(message)
    }

    fun showToast(message: String) {
        ToastUtils2.showSuccessMessage(message)
    }

    fun showProgress() {
        progress.show()
    }

    fun hideProgress() {
        progress.hide()
    }

    fun showMaxAccountsDialog() {
        trackingSession.maxAccountPopup.trackView()
        DialogHelper.showDialog(context,
                0,
                R.string.sp_error_message_max_switch_accounts,
                0,
                R.string.sp_label_ok,
                object : MaterialDialog.ButtonCallback() {
                    // Dismisses on any button.
                    override fun onAny(dialog: MaterialDialog?) {
                        dialog?.dismiss()
                    }

                    override fun onPositive(dialog: MaterialDialog?) {
                        trackingSession.maxAccountPopup.trackOkClick()
                        super.onPositive(dialog)
                    }
                }
        )
    }

    fun showAccountBannedDialog() {
        trackingSession.bannedPopup.trackView()

        DialogHelper.showDialog(context,
                0,
                R.string.sp_switch_account_acc_banned_dialog_msg,
                R.string.sp_label_cancel,
                R.string.sp_contact_us,
                object : MaterialDialog.ButtonCallback() {
                    override fun onNegative(dialog: MaterialDialog) {
                        trackingSession.bannedPopup.trackCancelClick()
                        dialog.dismiss()
                    }

                    override fun onPositive(dialog: MaterialDialog) {
                        trackingSession.bannedPopup.trackContactUsClick()
                        // The dialog is dismissed before navigating to support.
                        dialog.dismiss()
                        navigator.goToSupport("CONTACT_US")
                    }
                }
        )
    }

    fun onAccountRemoved(userId: Int) {
        accountsAdapter.removeAccountById(userId)
        // Once only one account is left, edit mode is exited (which also restores the label) and
        // the toggle is disabled.
        if (accountsAdapter.hasSingleAccount()) {
            if (accountsAdapter.isEditMode) updateEditModeToggle()
            tvEditModeToggle.isEnabled = false
        }
    }

    // Reports the account count once per attach, only after the list has been loaded
    private fun reportAccountsView() {
        if (hasLoaded && !trackingReported) {
            val numAccounts = accountsAdapter.countAccountItems()
            // The tracking id is read from the hosting activity's intent.
            val smttId = RoutingParams.getSmttParam(activity.intent)
            trackingSession.trackAccountCount(numAccounts, smttId)
            trackingReported = true
        }
    }
}
