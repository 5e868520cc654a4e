/*
 * Hosts sign-up through a third-party account. onCreateContent picks one of four injected
 * presenters by providerType, hands it providerData and builds a SignUpThirdPartyPageView around
 * it. The created page is kept as thirdPartyPresenter so that picked-image results can be
 * forwarded to it. injectComponent must run before onCreateContent, because the presenters are
 * lateinit fields that this injection fills.
 */
package com.dalveren.app.ui.auth2.signup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.ui.auth.login.LoginActivityComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.signup.apple.AppleSignUpPresenter
import com.dalveren.app.ui.auth.signup.facebook.FacebookSignUpPresenter
import com.dalveren.app.ui.auth.signup.google.GoogleSignUpPresenter
import com.dalveren.app.ui.auth.signup.line.LineSignUpPresenter
import com.dalveren.app.ui.auth.signup.thirdparty.AbstractThirdPartyPresenter
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import java.io.Serializable
import javax.inject.Inject

open class ThirdPartySignUpActivity : AuthBaseActivity(), Provider2<LoginComponent>,
    FlowSourceProvider {
    /**
     * Type codes read from providerType. Code 1 has no constant and, like any other unlisted
     * value, falls to the Facebook presenter.
     */
    companion object {
        const val TYPE_FACEBOOK = 0
        const val TYPE_LINE = 2
        const val TYPE_GOOGLE = 3
        const val TYPE_APPLE = 4
    }

    @JvmField
    var providerType: Int = 0

    @JvmField
    var providerData: Serializable? = null

    @JvmField
    var fromSource: String? = null

    @Inject
    lateinit var fbRegisterPresenter: FacebookSignUpPresenter

    @Inject
    lateinit var lineRegisterPresenter: LineSignUpPresenter

    @Inject
    lateinit var googleRegisterPresenter: GoogleSignUpPresenter

    @Inject
    lateinit var appleRegisterPresenter: AppleSignUpPresenter

    private lateinit var loginComponent: LoginComponent

    private var thirdPartyPresenter: ThirdPartySignUpView? = null

    override fun getSourceName(): String {
        return getString(R.string.sp_sign_up)
    }

    fun handleImagePickResult(requestCode: Int, data: Intent?) {
        if (requestCode == Activity.RESULT_OK && data != null) {
            // Only the first URI of the extra list is used; a missing or empty list is ignored.
            val imageUriList = data.getStringArrayListExtra("add_product_image_uri_list")
            if (imageUriList != null && !imageUriList.isEmpty()) {
                val filePath = imageUriList[0]
                // Does nothing if onCreateContent has not yet set the page.
                thirdPartyPresenter?.onImageSelected(filePath)
            }
        }
    }

    override fun get(): LoginComponent {
        return loginComponent
    }

    override fun injectComponent(component: UserComponent) {
        loginComponent = LoginActivityComponent.builder()
            .setUserComponent(component)
            .setActivity(ActivityModule(this))
            .build()
        // Fills the four presenter fields; the component is stored first, so get() returns it
        // during injection.
        loginComponent.injectThirdPartySignUpActivity(this)
    }

    override fun getFromSource() = fromSource

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val presenter: AbstractThirdPartyPresenter = when (providerType) {
            TYPE_FACEBOOK -> fbRegisterPresenter
            TYPE_LINE -> lineRegisterPresenter
            TYPE_GOOGLE -> googleRegisterPresenter
            TYPE_APPLE -> appleRegisterPresenter
            else -> fbRegisterPresenter
        }.apply {
            // Every branch is an AbstractThirdPartyPresenter, so the provider payload is handed
            // over the same way before the view is built.
            onSerializableData(providerData)
        }

        setMainView(SignUpThirdPartyPageView.create(this, presenter).also {
            // Kept so that handleImagePickResult can reach the page.
            thirdPartyPresenter = it
        })
    }

    override fun getScreenName() = "sign_up_3rd_party"
}
