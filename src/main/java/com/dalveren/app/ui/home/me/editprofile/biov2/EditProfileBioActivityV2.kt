/*
 * Hosts the bio-style editor screen. It builds a Dagger component from the user component, this
 * activity, the app resources, the extra data and the shared Gson. It then lazily picks a
 * presenter by type and wraps it in the view. Back presses and action bar setup are handed to the
 * presenter. Only NICKNAME has a presenter; any other type throws NotImplementedError when the
 * presenter is first needed.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2

import android.os.Bundle
import android.os.Parcelable
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.Provider2
import com.dalveren.app.web.WebRegister

open class EditProfileBioActivityV2 : BaseActivity2(), Provider2<EditProfileBioComponent> {

    /**
     * component is lateinit, so calling this before injectComponent throws
     * UninitializedPropertyAccessException.
     */
    override fun get(): EditProfileBioComponent = component

    private lateinit var component: EditProfileBioComponent
    private lateinit var view: EditProfileBioViewV2

    /**
     * Read when the component is built. If it is null, Bundle.EMPTY is passed instead.
     */
    @JvmField
    var extraData: Parcelable? = null

    /**
     * Created on first access, which must come after injectComponent because it reads component
     * and type.
     */
    private val presenter by lazy { createPresenter() }

    @JvmField
    var type: Type = EditProfileBioActivityV2.Type.NICKNAME

    override fun injectComponent(component: UserComponent) {
        this.component = EditProfileBioDaggerComponent.builder()
            .setUserComponent(component)
            .setActivityModule(ActivityModule(this))
            .setResources(application.resources)
            .setExtraData(extraData ?: Bundle.EMPTY)
            .setGson(WebRegister.GSON)
            .build()
            .also { it.inject(this) }
    }

    /**
     * The presenter decides whether default back handling runs. The nickname presenter always
     * declines and closes the screen itself.
     */
    override fun onBackPressed() {
        if (presenter.isInputEnabled()) {
            super.onBackPressed()
        }
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        view = EditProfileBioView_.newInstance(this, presenter)
        setMainView(view)
    }

    override fun configureActionBar(builder: ActionBarController.ActionBarConfig) {
        if (builder != null) {
            presenter.setupActionBar(builder)
        }
    }

    private fun createPresenter(): EditProfileBioPresenterV2 = when (type) {
        Type.NICKNAME -> component.getNicknamePresenter()
        else -> throw NotImplementedError()
    }

    enum class Type {
        NICKNAME, USERNAME, BIO
    }
}
