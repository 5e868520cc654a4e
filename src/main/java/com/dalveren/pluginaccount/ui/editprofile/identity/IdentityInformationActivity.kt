/*
 * Shows the user's identity data (CPF, birthday and a masked name), lets them type a CPF with live
 * formatting and debounced checking, and starts verification through the injected presenter.
 * initContent attaches the presenter, wires the inputs and launches loadIdentityInformation in the
 * presenter's coroutine scope. The public show methods update the fields, banner, CPF errors and
 * loading overlay. Two observable flags, one for the CPF and one for the birthday, gate the
 * continue button. Pressing back while the loading container is visible pops with a JSON summary
 * of presenter.identityData instead of closing normally.
 */
package com.dalveren.pluginaccount.ui.editprofile.identity

import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonObject
import com.dalveren.addon.application.ApplicationHelper
import com.dalveren.co.R
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.design.autoformatedittext.AutoFormat
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.Navigator
import com.dalveren.navigator.interfaces.ParamReceiver
import com.dalveren.pluginaccount.core.imageloader.PluginImageLoader
import com.dalveren.pluginaccount.databinding.PaIdentityInformationLayoutBinding
import com.dalveren.pluginaccount.di.activity.ActivityModule
import com.dalveren.pluginaccount.di.plugin.PluginComponent
import com.dalveren.pluginaccount.network.http.data.IdentityInformationData
import com.dalveren.pluginaccount.ui.base.BaseActivity2
import com.dalveren.pluginaccount.ui.editprofile.DaggerEditProfileComponent
import com.dalveren.pluginaccount.util.debounce
import com.dalveren.plugins.accountfacade.data.popdata.IdentityInformationPopData
import com.dalveren.plugins.accountfacade.utils.JsonConvertible
import com.dalveren.sdk.ui.LoadingOverlay

import java.util.Objects
import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class IdentityInformationActivity :
        BaseActivity2(), ParamReceiver<Unit> {

    private val binding by lazy {
        PaIdentityInformationLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Both flags start false. The observer runs on every assignment, even when the value is the
     * same, so each write recomputes the continue button state.
     */
    private var cpfFiledCheck by Delegates.observable(false) { _, _, _ -> updateButtonState() }
    private var birthDayFiledCheck by Delegates.observable(false) { _, _, _ -> updateButtonState() }

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var applicationProvider: ApplicationHelper

    @Inject
    lateinit var loadingProgress: LoadingOverlay

    @Inject
    lateinit var presenter: IdentityPresenter

    /**
     * The CPF formatting preset handed to setAutoFormat in setupCpfInput.
     */
    var formatter: AutoFormat =
            AutoFormat.Preset.CPF.create()

    /**
     * Continue is enabled only when both flags are true. setInputsEnabled and initContent write
     * isEnabled directly and bypass this rule until the next flag write.
     */
    private fun updateButtonState() {
        binding.btnContinue.isEnabled = (cpfFiledCheck && birthDayFiledCheck)
    }

    /**
     * The lateinit fields above are filled only by inject. Reading any of them before this runs
     * throws.
     */
    override fun injectComponent(pluginComponent: PluginComponent) {
        val component = DaggerEditProfileComponent.builder()
                .pluginComponent(pluginComponent)
                .activityModule(ActivityModule(this))
                .build()
        component.inject(this)
    }

    /**
     * setContentView must come before any binding access is shown on screen. attachView comes
     * before the CPF setup because that setup reaches this screen through presenter.view.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        presenter.attachView(this)
        binding.cpfItem.apply {
            // The hint shows the same dotted pattern the formatter produces.
            requireViewById<EditText>(R.id.et_action).hint = "000.000.000-00"
            requireViewById<EditText>(R.id.et_action).inputType =
                    InputType.TYPE_CLASS_NUMBER
        }
        presenter.run {
            // The presenter's coroutine scope is passed in so the debounced CPF check runs in the
            // presenter's scope.
            view.setupCpfInput(coroutineScope)
        }
        binding.birthdayItem.apply {
            requireViewById<ImageView>(R.id.imv_right_arrow).setImageResource(
                    R.drawable.pa_ic_arrow_down
            )
            setOnClickListener { presenter.openBirthdayPicker() }
        }
        binding.run {
            btnContinue.apply {
                // The button starts disabled. It becomes enabled through the flag observers once
                // both the CPF and the birthday are marked valid.
                isEnabled = false
                setOnClickListener {
                    // Sends whatever text the field currently holds, as the formatter left it.
                    presenter.verifyIdentity(
                            cpfItem.requireViewById<EditText>(R.id.et_action).text.toString()
                    )
                }
            }
        }
        presenter.let {
            // The initial load runs as a coroutine in the presenter's scope and does not block
            // initContent.
            it.coroutineScope.launch { it.loadIdentityInformation() }
        }

        // The return value of getAppInfo is not used here.
        applicationProvider.getAppInfo()
    }

    // Formats the CPF input and validates it once typing pauses
    private fun setupCpfInput(coroutineScope: CoroutineScope) {
        // Each typed CPF goes through the debounced presenter.checkCpf. The other two lambdas
        // reset cpfFiledCheck, which disables continue, and hide the CPF error text.
        binding.cpfItem.setAutoFormat(
                formatter,
                debounce(coroutineScope = coroutineScope) { cpf: String -> presenter.checkCpf(cpf) },
                { cpfFiledCheck = false },
                { binding.cpfErrorTextview.visibility = View.GONE }
        )
    }

    private fun showExitDialog() {

        // If identityData is null, every field of the pop data is null, and the screen still pops
        // with that JSON.
        with(presenter.identityData) {
            val popData: JsonConvertible =
                    IdentityInformationPopData(
                            this?.status,
                            this?.cpf,
                            this?.birthday,
                            this?.name,
                            this?.verifyTime
                    )
            navigator.popWithData(this@IdentityInformationActivity, popData.toJson())
        }
    }

    override fun setupActionBar(ctrl: ActionBarController?) {
        // A null controller leaves the action bar untouched. Otherwise it is reset and then
        // titled.
        ctrl?.let {
            it.reset()
            val label =
                    ResourceHelper.getString(R.string.pluginaccount_label_identity_information)
            it.setTitle(label)
        }
    }

    override fun onResult(result: JsonObject?) {}

    /**
     * Enabling here turns continue on regardless of the two validation flags.
     */
    private fun setInputsEnabled(enable: Boolean) {
        binding.cpfItem.isEnabled = enable
        binding.birthdayItem.isEnabled = enable
        binding.btnContinue.isEnabled = enable
    }

    /**
     * Success uses the success icon and the success banner color. Otherwise the notification icon
     * is shown on a white background. The banner is always made visible at the end.
     */
    fun showBannerState(isSuccess: Boolean) {
        val image = if (isSuccess) {
            ResourceHelper.getDrawable(R.drawable.pa_ic_success_circle)
        } else {
            ResourceHelper.getDrawable(R.drawable.pa_ic_notification_circle)
        }

        val color = if (isSuccess) {
            ResourceHelper.getColor(
                    R.color.pa_identity_banner_successful_color
            )
        } else {
            ResourceHelper.getColor(R.color.white)
        }
        val banner = binding.banner
        banner.icon.let {
            if (!Objects.equals(image, it)) {
                it.setImageDrawable(image)
            }
        }

        // On success, the message gets an appended link that calls presenter.startSB. Otherwise it
        // shows plain warning text with no link.
        if (isSuccess) {
            val textView: TextView = binding.banner.textview
            setLinkText(
                    textView,
                    R.string.pluginaccount_message_identity_verify_success,
                    R.string.pluginaccount_label_contact_costumer_service
            ) { presenter.startSB() }
        } else {
            banner.textview.text =
                    ResourceHelper.getString(R.string.pluginaccount_message_idenetity_verify_warning)
        }

        banner.apply {
            root.setBackgroundColor(color)
            root.visibility = View.VISIBLE
        }
    }

    /**
     * The check reads loadingViewContainer, not the verifyDialog root that showLoading makes
     * visible.
     */
    override fun onBackPressed() {
        if (binding.verifyDialog.loadingViewContainer.visibility == View.VISIBLE) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onRetry() {
        presenter.retry()
    }

    /**
     * A CPF of 11 or more characters gets dots and a dash inserted at shifting positions. For
     * example, 12345678901 becomes 123.45678901, then 123.456.78901, then 123.456.789-01. Anything
     * shorter, null or empty becomes an empty string.
     */
    fun showIdentityData(data: IdentityInformationData) {
        var cpfStr = data.cpf
        cpfStr = if (cpfStr.isNullOrEmpty() || cpfStr.length < 11) {
            ""
        } else {
            StringBuilder(cpfStr).apply {
                insert(3, ".")
                insert(7, ".")
                insert(11, "-")
            }.toString()
        }

        var dateOfBirth = data.birthday
        val name = data.name
        binding.apply {
            cpfItem.run {
                // The action area starts hidden and is reopened only when there is no stored CPF
                // to show.
                setActionAreaVisibility(false)

                // With no stored CPF, the field becomes editable with the pattern hint. Otherwise
                // the formatted CPF is displayed and counted as valid.
                if (cpfStr.isEmpty()) {
                    setActionAreaVisibility(true)
                    requireViewById<EditText>(R.id.et_action).hint = "000.000.000-00"
                } else {
                    // A CPF containing asterisks can be cleared by the user.
                    if (cpfStr.contains("*")) {
                        setCanClearEditText(true)
                    }
                    cpfFiledCheck = true
                    setAction(cpfStr)
                }
            }

            birthdayItem.run {
                // A missing birthday shows the hint text in a light color and leaves
                // birthDayFiledCheck false. A present birthday is shown darker and marks the flag
                // true.
                if (data.birthday.isNullOrEmpty()) {
                    setTvActionColor(R.color.pa_black26)
                    dateOfBirth =
                            ResourceHelper.getString(
                                    R.string.pluginaccount_label_brithday_hint
                            )
                } else {
                    setTvActionColor(R.color.pa_black87)
                    birthDayFiledCheck = true
                }
                setAction(dateOfBirth)
            }

            // An empty or null name leaves the item's visibility unchanged. Otherwise the item is
            // shown with a masked name.
            nameItem.run {
                if (!name.isNullOrEmpty()) {
                    visibility = View.VISIBLE
                    var nameStr = ""
                    if (!name.isNullOrEmpty()) {
                        // Mask the name before showing it
                        var tempName = StringBuilder(name)
                        val spaceAmount =
                                name.toCharArray().count { ch -> ch == ' ' }
                        // A single word longer than 3 characters keeps its first and last
                        // character, so Maria becomes M***a.
                        if (spaceAmount == 0) {
                            if (name.length > 3) {
                                for (i in 1 until name.length - 1) {
                                    if (tempName[i] != ' ') {
                                        tempName = tempName.replace(
                                                i,
                                                i + 1,
                                                "*"
                                        )
                                    }
                                }
                            } else {
                                // A name of 3 or fewer characters has every A–Z letter starred, so
                                // Ana becomes ***. Other characters are kept.
                                tempName =
                                        StringBuilder(
                                                "[a-zA-Z]".toRegex()
                                                        .replace(name, "*")
                                        )
                            }
                            nameStr = tempName.toString()
                        } else {
                            // A name with spaces keeps its first character, its last character and
                            // every space, so Ana Lima becomes A** ***a.
                            for (i in 1 until name.length - 1) {
                                if (tempName[i] != ' ') {
                                    tempName = tempName.replace(i, i + 1, "*")
                                }
                            }
                            nameStr = tempName.toString()
                        }
                    }
                    setAction(nameStr)
                }
            }
        }
    }

    /**
     * Builds the text from textResId, then appends the text of linkTextResId in the link color
     * with a click handler that runs linkCallback. The result replaces the TextView's content.
     */
    private fun setLinkText(
        textView: TextView,
        textResId: Int,
        linkTextResId: Int,
        linkCallback: () -> Unit
    ) {
        val textie = com.amulyakhare.textie.Textie.with(this, textResId)
        val linkFormat = textie.append(linkTextResId).format()
        linkFormat.textColor(ResourceHelper.getColor(R.color.pa_text_link))
        linkFormat.done().apply {
            onClick(View.OnClickListener { linkCallback() })
            add()
        }
        textie.into(textView)
    }

    /**
     * Shows the already-registered CPF error with a link. Tapping the link pushes the help article
     * path through the navigator.
     */
    fun showAlreadyRegisteredError() {
        binding.cpfErrorTextview.run {
            visibility = View.VISIBLE
            setLinkText(
                    this,
                    R.string.pluginaccount_error_message_already_registered,
                    R.string.pluginaccount_follow_instructions_here
            ) {
                navigator.push(
                        this@IdentityInformationActivity,
                        NavigationPath.ofPath("https://help.example/portal/4/article/148435")
                )
            }
        }
    }

    /**
     * Shows the CPF format error as plain red text in the same TextView the already-registered
     * error uses.
     */
    fun showCpfFormatError() {
        binding.cpfErrorTextview.run {
            visibility = View.VISIBLE
            text =
                    ResourceHelper.getString(
                            R.string.pluginaccount_error_message_cpf_format
                    )
            setTextColor(ResourceHelper.getColor(R.color.component_red))
        }
    }

    /**
     * The page name this screen reports to the base activity.
     */
    override fun getPageName() = "n/PLUGIN_IDENTITY_INFORMATION_PAGE"

    fun showToast(msg: String, length: Int?) {
        // The toast is posted through ThreadExecutors instead of being shown directly. A null
        // length falls back to the short duration.
        ThreadExecutors.getInstance().post {
            Toast.makeText(this, msg, length ?: Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Disables the inputs and shows the verify overlay before loading the animation into it.
     */
    fun showLoading() {
        setInputsEnabled(false)
        binding.verifyDialog.run {
            root.visibility = View.VISIBLE
            try {
                PluginImageLoader.getInstance()
                        .with(loadingViewContainer.context)
                        .load(R.raw.loading_animation)
                        .into(loadingViewContainer)
            } catch (e: Exception) {
                // If the animation fails to load, the error is only logged. The overlay stays
                // visible and the inputs stay disabled.
                Log.e("IdentityInformationActivity", "Loading animation failed to load", e)
            }
        }
    }
}
