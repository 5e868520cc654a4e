package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import com.dalveren.addon.filepicker.FilePickerFactory
import com.dalveren.addon.permissions.PermissionService
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.data.store.MeFeatureStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.FollowCounter
import com.dalveren.app.inappupdate.InAppUpdateFetcher
import com.dalveren.app.network.http.api.TabRedDotApi
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.contextualizeForbiddenZone.helper.ForbiddenZoneHelper
import com.dalveren.app.util.ABTestingConfigManager
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.materialdialogs.MaterialDialog

/**
 * The forbidden-zone (developer) menu: switches for the options and feature toggles the presenter writes, and a
 * row per action. Injected from the [SettingComponent] of the activity that hosts it.
 */
class ForbiddenZoneView(context: Context) : ScrollView(context) {

    /** Picks one entry of a list dialog. */
    interface SelectionCallback {
        fun onSelected(index: Int)
    }

    lateinit var abTestingConfigManager: ABTestingConfigManager
    lateinit var networkEventBus: NetworkEventBus
    lateinit var featureToggleManager: FeatureToggleManager
    internal lateinit var inAppUpdateFetcher: InAppUpdateFetcher
    lateinit var filePickerFactory: FilePickerFactory
    lateinit var followCounter: FollowCounter
    lateinit var inAppUpdateStore: InAppUpdateStore
    lateinit var permissionService: PermissionService
    lateinit var loadingOverlay: LoadingOverlay
    lateinit var tabRedDotApi: TabRedDotApi
    lateinit var userInfo: UserInfo
    lateinit var apprlNavigator: com.dalveren.navigator.Navigator
    lateinit var mLoginStore: LoginStore
    lateinit var mMeFeatureStore: MeFeatureStore
    lateinit var mSettingConfigStore: SettingConfigStore
    lateinit var navigator: Navigator
    lateinit var presenter: ForbiddenZonePresenter
    lateinit var scope: PresenterScope

    /** The data event bus, under the name the red-dot mock reads. */
    val eventBus: NetworkEventBus get() = networkEventBus

    private val rows = LinearLayout(context)

    init {
        ((context as Provider2<*>).get() as SettingComponent).inject(this)
        rows.orientation = LinearLayout.VERTICAL
        addView(rows)
        toggle("Debug mode", BindPresenterToggle(presenter))
        toggle("Show memory usage", ForbiddenZoneViewBindPresenter4(presenter))
        toggle("isMallTabRN", ForbiddenZoneViewBindPresenter23(presenter))
        toggle("isHomeTabRN2", ForbiddenZoneViewBindPresenter24(presenter))
        toggle("sslEnabled", ForbiddenZoneViewBindPresenter25(presenter))
        toggle("showProductWeight", ForbiddenZoneViewBindPresenter26(presenter))
        toggle("isProductWeightOptional", ForbiddenZoneViewBindPresenter27(presenter))
        toggle("mySaleNewStringsEnabled", ForbiddenZoneViewBindPresenter28(presenter))
        toggle("setProductDimension", ForbiddenZoneViewBindPresenter29(presenter))
        toggle("nonIntegratedMallReturnEnabled", ForbiddenZoneViewBindPresenter30(presenter))
        toggle("Mall option", ForbiddenZoneViewBindPresenter31(presenter))
        toggle("Notify option", ForbiddenZoneViewBindPresenter32(presenter))
        toggle("Toggle showMePageGroupBuy", BindPresenterAction19(presenter))
        toggle("Toggle isBundleEnabled", BindPresenterAction20(presenter))
        toggle("Toggle hidePhonePublicOption", BindPresenterAction21(presenter))
        toggle("Toggle showMallTab", BindPresenterAction22(presenter))
        textRow("RN server", BindPresenterAction18(presenter))
        textRow("Settings (JSON)", BindPresenterAction15(presenter))
        action("Environment") { chooseEnvironment() }
        action("Device info", BindPresenterActivityAction(presenter, this))
        action("Refresh user toggles", BindPresenterLoggedInAction(presenter, this))
        action("Sync configs", ForbiddenZoneViewBindPresenter38(presenter))
        action("Sync feature toggles", BindPresenterAction2(presenter))
        action("Reset setting config", ResetConfigAction(presenter))
        action("Reset options", ForbiddenZoneViewBindPresenter3(presenter))
        action("Clear cache", ClearCacheAction(presenter))
        action("Clear all caches", ForbiddenZoneViewBindPresenter33(presenter))
        action("Clear local data", ForbiddenZoneViewBindPresenter34(presenter))
        action("Tool tips on", BindPresenterAction1(presenter))
        action("Me tab badge on", BindPresenterAction11(presenter))
        action("Risk level", BindPresenterAction12(presenter))
        action("Device id", BindPresenterAction14(presenter))
        action("AB signature", BindPresenterAction17(presenter))
        action("Mock red dot") { mockRedDot() }
        action("Plugin status", ForbiddenZoneViewBindPresenter36(presenter))
        action("Export", ForbiddenZoneViewBindPresenter37(presenter))
        action("Upload logs", BindPresenterUploadAction(this))
        action("Restart", ForbiddenZoneViewBindPresenter35(presenter))
        action("Log out and restart", BindPresenterRestart)
    }

    private fun toggle(label: String, onChange: (Boolean) -> Unit) {
        val switch = Switch(context)
        switch.text = label
        switch.setOnCheckedChangeListener { _, checked -> onChange(checked) }
        rows.addView(switch)
    }

    private fun action(label: String, onClick: () -> Unit) {
        val button = Button(context)
        button.text = label
        button.setOnClickListener { onClick() }
        rows.addView(button)
    }

    private fun textRow(label: String, onSubmit: (String) -> Unit) {
        val input = EditText(context)
        input.hint = label
        rows.addView(input)
        action("Apply $label") { onSubmit(input.text.toString()) }
    }

    /** The list order is LoginStore's environment index; picking the current one does nothing. */
    private fun chooseEnvironment() {
        val current = mLoginStore.environmentIndex()
        val callback = object : SelectionCallback {
            override fun onSelected(index: Int) = ForbiddenZoneHelper.clearDataAndRestart(context, mLoginStore, index)
        }
        MaterialDialog.Builder(context)
            .title("Environment")
            .items("Test", "Staging", "Live", "UAT")
            .itemsCallbackSingleChoice(current, SelectionChangeListener(current, callback))
            .positiveText("Choose")
            .show()
    }

    private fun mockRedDot() {
        val input = EditText(context)
        AlertDialog.Builder(context)
            .setTitle("Red dot count")
            .setView(input)
            .setPositiveButton("OK", MockRedDotClickListener(input, this))
            .show()
    }
}
