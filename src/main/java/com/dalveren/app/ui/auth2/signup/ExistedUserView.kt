/*
 * Shows the account that already owns the entered phone number: its name, number, avatar and a
 * message, with a login button and a reclaim button. Injection in init fills the presenter, the
 * scope, the tracking session and the AuthView members, and the delegate taken from the activity's
 * flow is handed to the presenter. attachPresenter registers and attaches the presenter and only
 * then fills in the widgets. Button clicks go to the presenter and are logged through
 * trackingSession and AuthTracker.
 */
package com.dalveren.app.ui.auth2.signup

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.amulyakhare.textie.Textie
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.tracking.AuthTracker
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.tracking.AccountFlowTrackingSession
import com.dalveren.app.ui.auth2.tracking.ClickTrackingSession
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.ImageLoader2
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.UiUtils
import com.dalveren.co.R
import java.util.Locale

/**
 * delegate is not kept as a property; it is only handed to the presenter in init.
 */
open class ExistedUserView(
    context: Context,
    val userData: UserData,
    val isExistedFlag: Boolean,
    delegate: ExistedUserListener
) : LinearLayout(context), AuthView {

    lateinit var presenter: ExistedUserPresenter

    lateinit var scope: PresenterScope

    override lateinit var activity: Activity

    override lateinit var navigator: Navigator

    override lateinit var progress: LoadingOverlay

    lateinit var trackingSession: ClickTrackingSession


    /**
     * The context must be a Provider2 whose get() returns a LoginComponent, otherwise these casts
     * throw.
     */
    init {
        ((context as Provider2<*>).get() as LoginComponent).injectExistedUserView(this)
        orientation = VERTICAL
        setBackgroundColor(ResourceHelper.getColor(R.color.white))

        // This must come after injection, because presenter is lateinit and is only set by
        // injectExistedUserView.
        presenter.existedUserDelegate = delegate
    }

    /**
     * The name, the number and the toggled views use requireViewById, which throws if an id is
     * missing; the other lookups use findViewById.
     */
    private fun bindUserInfo() {
        requireViewById<TextView>(R.id.tvUsername).text = userData.userName
        requireViewById<TextView>(R.id.tvPhoneNumber).text = userData.phoneNumber

        // The message is built in three parts: the resource text, then the not-your-account text
        // in black50, then the contact-us text lowercased in the device's default locale, coloured
        // blue and tappable to open contact us through navigator.
        val phoneMessage = Textie.with(context, R.string.sp_existed_account_msg)
        phoneMessage.append(R.string.sp_existed_account_not_your_account)
            .format()
            .apply { textColor(ResourceHelper.getColor(R.color.black50)) }
            .done()
            .add()
        phoneMessage.append(context.getString(R.string.sp_contact_us).lowercase(Locale.getDefault()))
            .format()
            .apply { textColor(ResourceHelper.getColor(R.color.component_blue2)) }
            .done()
            .apply { onClick(View.OnClickListener { navigator.openContactUs() }) }
            .add()

        phoneMessage.into(findViewById<TextView>(R.id.tvExistedMsg))

        // The avatar URL comes from userData.portrait, and loadWithFallback is given the portrait
        // ImageView to load into.
        val phoneImage = findViewById<ImageView>(R.id.ivPortrait)
        ImageLoader2.avatarRequest(context).apply {
            setUrl(userData.portrait)
        }.loadWithFallback(phoneImage)

        UiUtils.debouncedClickListener(findViewById<TextView>(R.id.btnLogin), View.OnClickListener {
            onLoginClick()
        })
        UiUtils.debouncedClickListener(findViewById<TextView>(R.id.btnReclaimPhoneNumber), View.OnClickListener {
            onReclaimClick()
        })

        // When false, the reclaim button and both labels are shown and tvExistedMsg is hidden.
        // When true, it is the reverse, so there is no reclaim button.
        if (!isExistedFlag) {
            requireViewById<TextView>(R.id.btnReclaimPhoneNumber).visibility = VISIBLE
            requireViewById<TextView>(R.id.existed_message_sub_label).visibility = VISIBLE
            requireViewById<TextView>(R.id.existed_message_label).visibility = VISIBLE
            requireViewById<TextView>(R.id.tvExistedMsg).visibility = GONE
        } else {
            requireViewById<TextView>(R.id.tvExistedMsg).visibility = VISIBLE
            requireViewById<TextView>(R.id.btnReclaimPhoneNumber).visibility = GONE
            requireViewById<TextView>(R.id.existed_message_sub_label).visibility = GONE
            requireViewById<TextView>(R.id.existed_message_label).visibility = GONE
        }
    }

    /**
     * The click is logged to both trackers before the presenter shows its dialog.
     */
    fun onLoginClick() {
        trackingSession.trackClick("login_button")
        AuthTracker.INSTANCE.trackLoginClick()
        presenter.showExistedUserDialog()
    }

    /**
     * The presenter is called first, then the reclaim click is logged.
     */
    fun onReclaimClick() {
        presenter.proceedWithNewUser()
        AuthTracker.INSTANCE.trackReclaimPhoneClick()
    }

    /**
     * Widgets are bound only after attach, so any click they produce reaches an attached
     * presenter.
     */
    fun attachPresenter() {
        scope.register(presenter)
        presenter.attach(this)
        bindUserInfo()
    }

    override fun getPageType(): String {
        return AccountFlowTrackingSession.PageType.SIGN_UP_EXISTING_ACCOUNT.id
    }
}
