/*
 * Hosts the page shown when reclaiming a phone number fails during sign-up. injectComponent builds
 * the LoginComponent and injects this activity, and get() hands that same component to child views
 * through the activity context, so injectComponent must run before onCreateContent builds the
 * page.
 */
package com.dalveren.app.ui.auth2.signup

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.ui.auth.login.LoginActivityComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class DelinkPhoneActivity : AuthBaseActivity(), Provider2<LoginComponent> {

    /**
     * Set only by injectComponent; as a lateinit, reading it through get() before then throws.
     */
    private lateinit var loginComponent: LoginComponent
    var delinkView: DelinkPhoneView? = null

    @JvmField
    var userData: UserData? = null

    override fun getSourceName(): String {
        return getString(R.string.sp_sign_up)
    }

    override fun get(): LoginComponent {
        return loginComponent
    }

    override fun injectComponent(component: UserComponent) {
        loginComponent = LoginActivityComponent.builder()
            .setUserComponent(component)
            .setActivity(ActivityModule(this))
            .build()
        loginComponent.injectDelinkPhoneActivity(this)
    }

    override fun onCreateContent(savedState: Bundle?) {
        // userData may still be null here and is passed on as is; the created page is kept in
        // delinkView and set as the main view.
        ReclaimPhoneFailurePageView.create(this, userData)
            .also {
                delinkView = it
            }.let {
                setMainView(it)
            }
    }
}
