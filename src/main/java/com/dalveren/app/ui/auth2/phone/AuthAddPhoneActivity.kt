/*
 * Hosts the add-phone page and is the Provider2 that gives views the LoginComponent it builds from
 * the user component. AddPhoneNumberView's init depends on this when this activity is its context.
 */
package com.dalveren.app.ui.auth2.phone

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.LoginActivityComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class AuthAddPhoneActivity : AuthBaseActivity(), Provider2<LoginComponent> {

    override fun getSourceName(): String = getString(R.string.sp_label_add_phone)

    private lateinit var loginComponent: LoginComponent

    /**
     * injectComponent must have run first, because reading the lateinit field earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun get(): LoginComponent {
        return loginComponent
    }

    override fun injectComponent(component: UserComponent) {
        loginComponent = LoginActivityComponent.builder()
            .setUserComponent(component)
            .setActivity(ActivityModule(this))
            .build()
        loginComponent.injectPhoneAuthScreenA(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        setMainView(AddPhoneNumberPageView.create(this))
    }
}
