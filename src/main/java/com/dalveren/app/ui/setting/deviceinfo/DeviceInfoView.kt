/*
 * Shows the app version, Android version, device model, radio type and device ID as setting rows,
 * under an explanation text whose privacy policy and terms of service parts open those pages
 * through the navigator. Construction injects navigator and deviceInfoCollector from the context,
 * inflates the layout, then builds the links. The rows are filled each time onAttach runs, not at
 * construction.
 */
package com.dalveren.app.ui.setting.deviceinfo

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amulyakhare.textie.Textie
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.dalveren.app.ui.base.ViewLifecycle
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView
import com.dalveren.app.util.ClickableFormatter
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import com.dalveren.libdeviceinfo.DeviceInfoCollector

open class DeviceInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewLifecycle {

    lateinit var navigator: Navigator

    lateinit var deviceInfoCollector: DeviceInfoCollector

    /**
     * Injection comes first because the link handlers and populateInfo read the lateinit fields;
     * the cast throws ClassCastException if the context is not a Provider2.
     */
    init {
        (context as Provider2<SettingComponent>).get().inject(this)
        LayoutInflater.from(context).inflate(R.layout.device_info_view, this)
        // Runs after inflation because it looks up deviceInfoExplanation among the inflated views.
        setupLinks()
    }

    private fun setupLinks() {
        val tintColor = ContextCompat.getColor(context, R.color.primary)

        val builder = Textie.with(context, R.string.sp_label_device_info_explanation)

        // The privacy policy text is shown in the primary color, and tapping it calls
        // navigator.openPrivacyPolicy.
        val privacyPolicyText = builder.append(R.string.sp_label_privacy_policy).format().apply {
            textColor(tintColor)
        }.done()

        privacyPolicyText.formatter(ClickableFormatter(View.OnClickListener {
            navigator.openPrivacyPolicy()
        }))
        privacyPolicyText.add()

        val termsOfServiceText = builder.append(R.string.sp_label_terms_of_service).format().apply {
            textColor(tintColor)
        }.done()

        termsOfServiceText.formatter(ClickableFormatter(View.OnClickListener {
            navigator.openTermsOfService()
        }))
        termsOfServiceText.add()

        // The assembled text, with both clickable parts, goes into the deviceInfoExplanation view.
        builder.into(findViewById<TextView>(R.id.deviceInfoExplanation))
    }

    private fun populateInfo() {
        val frequencize = deviceInfoCollector.createMediumFrequencyCollector()
        val v2Info = deviceInfoCollector.v2Collector.getNetworkSnapshot()

        requireViewById<SettingWithSelectionItemView>(R.id.appVersionItem).setSelectionText(userReadableVersionName())

        requireViewById<SettingWithSelectionItemView>(R.id.systemVersionItem).setSelectionText(userReadableSystemVersion())

        requireViewById<SettingWithSelectionItemView>(R.id.deviceModelItem).setSelectionText(deviceModel())

        // A null or blank radio type shows as "-".
        requireViewById<SettingWithSelectionItemView>(R.id.radioTypeItem).setSelectionText(v2Info.getRadioType().takeIf { !it.isNullOrBlank() } ?: "-")

        // A null or blank device ID also shows as "-".
        requireViewById<SettingWithSelectionItemView>(R.id.deviceIdItem).setSelectionText(if (frequencize.getDeviceId().isNullOrBlank()) "-" else
            frequencize.getDeviceId())
    }

    /**
     * Refilling on every attach means the radio type reflects the network snapshot taken at that
     * moment.
     */
    override fun onAttach() {
        populateInfo()
    }

    override fun onDetach() {
    }

    override fun onDestroy() {

    }

    private fun deviceModel() = Build.MODEL

    private fun userReadableSystemVersion(): String {
        return "Android ${Build.VERSION.RELEASE}"
    }

    /**
     * Joins the app version and the React manifest version with a dot: app version 3.2 and
     * manifest version 45 give "v3.2.45". If the React instance, component, store or manifest is
     * null, the second part is the text "null".
     */
    private fun userReadableVersionName(): String {
        val reactComponent =
            ReactApplication.getInstance()?.reactComponent
        val reactVersion =
            reactComponent?.reactStore?.manifest
        return "v${AppInfoHelper.getAppVersion()}.${reactVersion?.version}"
    }
}
