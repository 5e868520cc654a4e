/*
 * Shows the reclaim-failure page: a message that ends with the phone number, plus two buttons that
 * each call ReclaimPhoneFailurePresenter and log an AuthTracker event. The presenter, the scope
 * and the AuthView members are filled by injection in init. bindPhoneMessage then registers and
 * attaches the presenter and wires up the widgets.
 */
package com.dalveren.app.ui.auth2.signup

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amulyakhare.textie.Textie
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.tracking.AuthTracker
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.tracking.AccountFlowTrackingSession
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.UiUtils
import com.dalveren.co.R

open class DelinkPhoneView(context: Context, val userData: UserData) : LinearLayout(context), AuthView {

    lateinit var presenter: ReclaimPhoneFailurePresenter

    lateinit var scope: PresenterScope

    override lateinit var activity: Activity

    override lateinit var navigator: Navigator

    override lateinit var progress: LoadingOverlay


    /**
     * The context must be an activity implementing Provider2 whose get() returns a LoginComponent,
     * or these casts throw; injection comes first so the lateinit members are set before anything
     * else uses them.
     */
    init {
        ((context as Provider2<*>).get() as LoginComponent).injectDelinkPhoneView(this)
        orientation = VERTICAL
        setBackgroundColor(ResourceHelper.getColor(R.color.white))
    }

    /**
     * Bound to btnGoHelpCenter in bindPhoneMessage; calls openPhoneDelink on the presenter before
     * logging the help-center click.
     */
    fun onCancelClick() {
        presenter.openPhoneDelink()
        AuthTracker.INSTANCE.trackGoHelpCenterClick()

    }

    /**
     * Bound to btnUseDifferentPhone; the presenter closes the page, then the click is logged.
     */
    fun onConfirmClick() {
        presenter.closePage()
        AuthTracker.INSTANCE.trackUseDifferentPhoneClick()
    }

    /**
     * Looks the widgets up by id, so the layout holding tvReclaimFailedMsg and both buttons must
     * already be part of this view when this runs.
     */
    fun bindPhoneMessage() {
        scope.register(presenter)
        presenter.attach(this)


        val phoneMessage = Textie.with(context, R.string.sp_reclaim_phone_failed_msg)
        // The number is appended after the resource text and coloured with R.color.primary, so
        // only the number stands out in the message.
        phoneMessage.append(userData.phoneNumber)
            .format()
            .apply {
                textColor(ResourceHelper.getColor(R.color.primary))
            }
            .done()
            .add()
        phoneMessage.into(findViewById<TextView>(R.id.tvReclaimFailedMsg))
        UiUtils.debouncedClickListener(findViewById<TextView>(R.id.btnUseDifferentPhone), View.OnClickListener {
            onConfirmClick()
        })
        UiUtils.debouncedClickListener(findViewById<TextView>(R.id.btnGoHelpCenter), View.OnClickListener {
            onCancelClick()
        })

        // Logged once per call, after the page is fully wired.
        AuthTracker.INSTANCE.trackReclaimPhoneFail()
    }

    override fun getPageType(): String {
        return AccountFlowTrackingSession.PageType.DELINK_PHONE.id
    }
}
