/*
 * Shows a LINE re-authorization prompt and turns its outcome into a re-auth request.
 * injectDependencies builds the component, the presenter and the tracking session; initView
 * attaches the presenter, then either finishes at once for an unsupported country or shows a
 * non-cancelable dialog whose buttons go to LineReAuthDialogCallback. A result with request code
 * 30 carrying a LineAuthData extra starts reAuthWithReSubmitRequest in the presenter's scope.
 * Every other outcome shows an error toast and finishes the activity.
 */
package com.dalveren.pluginaccount.socialmedia.line

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.dalveren.co.R
import com.dalveren.app.tracking.trackingv3.model.ViewCommon
import com.dalveren.app.manager.ToastManager
import com.dalveren.materialdialogs.DialogAction
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.pluginaccount.PluginComponentHolder
import com.dalveren.pluginaccount.app.AppInfo
import com.dalveren.app.util.ImageLoaderUtil
import com.dalveren.pluginaccount.di.activity.ActivityModule
import com.dalveren.pluginaccount.di.plugin.PluginComponent
import com.dalveren.pluginaccount.domain.interactor.socialaccount.LineReAuthInteractor
import com.dalveren.pluginaccount.ui.base.BaseActivity
import com.dalveren.pluginaccount.util.LineConfig
import com.dalveren.user.externalaccount.line.LineAuthData
import java.util.Objects
import kotlinx.coroutines.launch

class LineReAuthActivity : BaseActivity() {

    /**
     * Declared lateinit, so injectDependencies has to run before initView or onActivityResult
     * reads it.
     */
    lateinit var presenter: LinePresenter

    lateinit var trackingSession: LineTrackingSession

    public lateinit var activityComponent: DaggerLineComponent

    /**
     * Stays null when initView exits early for an unsupported country; the safe calls below handle
     * that.
     */
    var dialog: MaterialDialog? = null

    override fun injectDependencies(pluginComponent: PluginComponent) {
        val component = DaggerLineComponent(ActivityModule(this), pluginComponent)
        activityComponent = component
        // requireNonNull throws a NullPointerException with this message if the component returns
        // null.
        val dispatcher = Objects.requireNonNull(pluginComponent.coroutineDispatcher(),
                "Cannot return null from a non-@Nullable component method")
        val httpApi = Objects.requireNonNull(pluginComponent.httpApiService(),
                "Cannot return null from a non-@Nullable component method")
        // The presenter is built by hand from the dispatcher and HTTP service, not taken from the
        // component.
        presenter = LinePresenter(LineReAuthInteractor(dispatcher, httpApi))
        trackingSession = LineTrackingSession(component.trackerProvider.get())
    }

    /**
     * No layout of its own; the visible UI is the dialog built in initView.
     */
    override fun layoutResId(): Int? = null

    /**
     * Detaching keeps the presenter from holding a destroyed activity.
     */
    override fun onViewDestroyed() {
        presenter.detachView()
    }

    override fun initView(savedInstanceState: Bundle?) {
        presenter.attachView(this)
        // For an unsupported country, dialog is still null here, so dismissDialog only finishes
        // the activity.
        if (!LineConfig.SUPPORTED_COUNTRIES.contains(AppInfo.getCountry())) {
            dismissDialog()
            return
        }

        val dialogView = layoutInflater.inflate(R.layout.pa_dialog_line_oa_reauth, null)
        val imageView: ImageView = dialogView.requireViewById(R.id.line_background_imageview)
        val request = ImageLoaderUtil.getShopeeImageLoader2()
                .with(this)
                .load("https://media.example/sg-11134233-7qvco-lfte4owon24wf4")
        // The same placeholder is shown while loading and on failure.
        request.placeholder(ResourceHelper.getDrawable(R.drawable.ic_placeholder))
        request.error(ResourceHelper.getDrawable(R.drawable.ic_placeholder))
        request.intoImageView(imageView)
        val builder = MaterialDialog.Builder(this).apply {
            customView(dialogView, false)
            positiveColor(ResourceHelper.getColor(R.color.primary))
            positiveText(R.string.pluginaccount_label_allow)
            // With both flags off, neither back nor an outside touch closes the dialog, so the
            // user must press a button.
            canceledOnTouchOutside = false
            cancelable = false
            callback = LineReAuthDialogCallback(this@LineReAuthActivity)
            // The "later" button is added only while this toggle is off; with it on, the dialog
            // offers just the allow button.
            if (!PluginComponentHolder.userComponent.featureToggleManager()
                    .isEnabled("253de9490952b866142118b250f2f681377507d5a9d1f7d81e224a6178df9211")) {
                negativeColor(ResourceHelper.getColor(R.color.black87))
                negativeText(R.string.pluginaccount_label_later)
            }
        }
        dialog = builder.show()
        val tracker = trackingSession.tracker
        tracker.trackView("line_migration_prompt", ViewCommon(true, false, tracker.pageSection(), ""), null)
    }

    /**
     * Also finishes, so every path that calls this ends the activity.
     */
    fun dismissDialog() {
        dialog?.dismiss()
        finish()
    }

    /**
     * Blocks repeat taps while the re-auth request runs; the negative button may not exist, which
     * the safe call handles.
     */
    fun disableDialogButtons() {
        dialog?.getActionButton(DialogAction.POSITIVE)?.setClickable(false)
        dialog?.getActionButton(DialogAction.NEGATIVE)?.setClickable(false)
    }

    fun showError(msg: String) {
        dismissDialog()
        val iconRes = R.drawable.pa_ic_notice_error
        msg?.run {
            ThreadExecutors.getInstance().post { ToastManager.getInstance().showToastWithIcon(msg, iconRes) }
        }
    }

    /**
     * Re-attaches the presenter before handling the result so its callbacks reach this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.attachView(this)

        // Only request code 30 is handled; any other code shows the error and finishes.
        if (requestCode == 30) {
            var errorMsg: String? = null

            when (resultCode) {
                RESULT_OK -> {
                    // Example: RESULT_OK whose data has no "data" extra sets the error message,
                    // and the dialog closes below.
                    val isLineResultRcvd: Boolean = (data != null && data.hasExtra("data"))
                    if (!isLineResultRcvd) {
                        errorMsg = ResourceHelper.getString(R.string.pluginaccount_reauth_line_app_open_error)
                    } else {
                        disableDialogButtons()
                        // If userId is null, targetUid becomes the empty string.
                        val eventRcvd: LineAuthData? = (data?.getSerializableExtra("data") as LineAuthData?)
                        eventRcvd?.let {
                            // launch returns at once and errorMsg stays null, so the dialog stays
                            // open with its buttons disabled while the presenter works.
                            presenter.presenterScope().launch {
                                presenter.reAuthWithReSubmitRequest(accessToken = eventRcvd.accessToken,
                                        targetUid = (eventRcvd.userId?:""))
                            }
                        } ?: run {
                            errorMsg = ResourceHelper.getString(R.string.pluginaccount_reauth_line_app_open_error)
                        }
                    }
                }
                RESULT_CANCELED -> {
                    errorMsg = ResourceHelper.getString(R.string.pluginaccount_reauth_line_app_open_error)
                }
                else -> {
                    errorMsg = ResourceHelper.getString(R.string.pluginaccount_reauth_line_app_open_error)
                }
            }

            // One exit point: any error set above dismisses the dialog, finishes the activity and
            // posts the toast.
            errorMsg?.let {
                showError(it)
            }
        } else {
            showError(ResourceHelper.getString(R.string.pluginaccount_reauth_line_app_open_error))
        }
    }
}
