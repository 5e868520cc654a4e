/*
 * Shows performance toggles for disabling images, a simulated slow network type and a simulated
 * slow storage type, with the values kept in ForbiddenZoneStore and LoginStore. Changing a stored
 * setting restarts the app through ForbiddenZoneHelper. isLoading is true from construction until
 * updateViews runs, and while it is set onDisableImagesClicked stores the value without
 * restarting. updateViews must therefore be called once the child views exist, to fill them from
 * the stores and turn on restarts and the storage picker.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.performance

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.co.R
import com.dalveren.app.data.store.ForbiddenZoneStore
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.cell.SettingTwoLineItemView
import com.dalveren.app.ui.setting.contextualizeForbiddenZone.helper.ForbiddenZoneHelper
import com.dalveren.app.ui.slownetwork.SlowNetworkType
import com.dalveren.app.ui.slowstorage.SlowStorageType
import com.dalveren.app.util.ComponentProvider
import com.dalveren.materialdialogs.MaterialDialog
import javax.inject.Inject

open class PerformanceSettingsView(context: Context) : LinearLayout(context) {
    @Inject
    lateinit var mLoginStore: LoginStore
    @Inject
    lateinit var mForbiddenZoneStore: ForbiddenZoneStore
    var isLoading = false

    fun onDisableImagesClicked() {
        Logger2.debug("onDisableImages")
        val isChecked = requireViewById<SettingTwoLineItemView>(R.id.rn_disable_images).isChecked()
        mForbiddenZoneStore.setImagesDisabled(isChecked)
        if (!isLoading) {
            ForbiddenZoneHelper.restartApp(context, false)
        }
    }

    fun onSlowTrafficClicked() {
        Logger2.debug("onSlowTraffic")
        val slowNetworkTypes: Array<String> =
            SlowNetworkType.getLabels().toTypedArray()
        // The stored value is the preselected index into the label list, so it must stay within
        // SlowNetworkType.getLabels().
        val currentSelected: Int = mForbiddenZoneStore.getSlowNetworkType()
        val builder = MaterialDialog.Builder(context)
        builder.items(*slowNetworkTypes)
        builder.itemsCallbackSingleChoice(currentSelected) { dialog, itemView, which, text ->
            if (mForbiddenZoneStore.getSlowNetworkType() != which) {
                mForbiddenZoneStore.setSlowNetworkType(which)
                ForbiddenZoneHelper.restartApp(context, false)
            }
            true
        }
        builder.positiveText("Ok")
        builder.negativeText("Cancel")
        builder.show()
    }

    fun updateViews() {
        val disableImages = requireViewById<SettingTwoLineItemView>(R.id.rn_disable_images)
        disableImages.setChecked(mForbiddenZoneStore.isImagesDisabled())
        var currentSelected: Int = mForbiddenZoneStore.getSlowNetworkType()
        val slowNetworksTypes: List<String> = SlowNetworkType.getLabels()
        val slowTraffic = requireViewById<SettingTwoLineItemView>(R.id.slow_traffic)
        // The stored slow network type indexes the label list directly, so an index outside the
        // list throws.
        var textSecondary: String? = slowNetworksTypes.get(currentSelected)
        val etPrimary: TextView = slowTraffic.requireViewById(R.id.secondary_text)
        etPrimary.text = textSecondary

        val rnSimulateSlowStorage = requireViewById<SettingTwoLineItemView>(R.id.rnSimulateSlowStorage)
        rnSimulateSlowStorage.setChecked(mLoginStore.isSimulateSlowStorageEnabled)

        isLoading = false
        // Slow storage simulation is only offered on the ART runtime
        val art: String? = System.getProperty("java.vm.version")
        // isArt is true only when java.vm.version is present and contains the character "2";
        // otherwise the slow storage row is disabled below.
        val isArt = art != null && art.contains("2")
        textSecondary = "Adds some delay into RN's AsyncStorageModule. Only available with the ART runtime." + "\n" +
                "Currently Selected: " +
                SlowStorageType.values()[mLoginStore.getSlowStorageType()].slowStorageTypeLabel
        val slowStorageSecondary: TextView = rnSimulateSlowStorage.requireViewById(R.id.secondary_text)
        slowStorageSecondary.text = textSecondary

        if (isArt) {
            rnSimulateSlowStorage.setChecked(mLoginStore.isSimulateSlowStorageEnabled)
            rnSimulateSlowStorage.setOnClickListener {
                // The enabled flag comes from the row's checked state at the moment of the click,
                // before the type picker opens.
                mLoginStore.setSimulateSlowStorageEnabled(rnSimulateSlowStorage.isChecked())
                // isLoading was cleared above, so once updateViews has run, every click opens the
                // picker.
                if (!isLoading) {
                    val slowStorageTypes: Array<String> =
                        SlowStorageType.getLabels().toTypedArray()

                    val currentSelected: Int = mLoginStore.getSlowStorageType()
                    val builder = MaterialDialog.Builder(context)
                    builder.items(*slowStorageTypes)
                    builder.itemsCallbackSingleChoice(currentSelected) { dialog, itemView, which, text ->
                        if (mLoginStore.getSlowStorageType() != which) {
                            mLoginStore.setSlowStorageType(which)
                            ForbiddenZoneHelper.restartApp(context, false)
                        }
                        true
                    }
                    builder.positiveText("Ok")
                    builder.negativeText("Cancel")
                    builder.show()
                }
            }

        } else {
            // The row is disabled and setViewVisualEnabled(false) is called, and on this path no
            // click listener is installed.
            rnSimulateSlowStorage.isEnabled = false
            rnSimulateSlowStorage.setViewVisualEnabled(false)
        }

    }

    init {
        ((context as ComponentProvider<*>).get() as SettingComponent).inject(this)
        isLoading = true
    }
}
