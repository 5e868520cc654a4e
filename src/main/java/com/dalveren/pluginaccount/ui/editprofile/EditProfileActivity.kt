/*
 * Runs the edit-profile screen. A presenter built from plugin dependencies is attached to a column
 * of tappable profile rows; the presenter pushes values back through the setters here, and the
 * Done action submits them through the presenter's request service. Avatar and cover ids, bio,
 * username, gender text and birthday text are joined by buildInfoSnapshot and compared with
 * initialInfoSnapshot, both to enable Done and to decide whether back press needs a discard
 * dialog. Pages opened by the presenter report back through onActivityResult. injectComponents
 * must run before setupView, since setupView reads the presenter, userInfo and trackingSession it
 * assigns.
 */
package com.dalveren.pluginaccount.ui.editprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.biometric.i0
import com.chinanetcenter.wcs.android.entity.c
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.google.android.material.snackbar.Snackbar
import com.google.gson.t
import com.dalveren.co.R
import com.dalveren.commonbase.apprl.routes.shared.ImageSelectResult
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.navigator.GsonHelper
import com.dalveren.navigator.Navigator
import com.dalveren.navigator.PushDataHolder
import com.dalveren.pluginaccount.PluginAccount
import com.dalveren.pluginaccount.app.AppEnv
import com.dalveren.pluginaccount.core.imageloader.AvatarImageLoader
import com.dalveren.pluginaccount.core.imageloader.CoverImageLoader
import com.dalveren.pluginaccount.databinding.PaEditProfileLayoutBinding
import com.dalveren.pluginaccount.di.activity.ActivityModule
import com.dalveren.pluginaccount.di.plugin.PluginComponent
import com.dalveren.pluginaccount.domain.interactor.UserInfoInteractor
import com.dalveren.pluginaccount.domain.interactor.editprofile.UploadAvatarInteractor
import com.dalveren.pluginaccount.domain.interactor.editprofile.UploadCoverInteractor
import com.dalveren.pluginaccount.domain.interactor.identity.IdentityInfoInteractor
import com.dalveren.pluginaccount.domain.interactor.store.UserStoreInteractor
import com.dalveren.pluginaccount.network.http.data.IdentityInfoResponse
import com.dalveren.pluginaccount.network.http.data.IdentityStatus
import com.dalveren.pluginaccount.react.protocol.PopData
import com.dalveren.pluginaccount.ui.base.BaseActivity
import com.dalveren.pluginaccount.ui.editprofile.tracking.EditProfileTrackingSession
import com.dalveren.pluginaccount.ui.editprofile.username.UsernameViewModel
import com.dalveren.pluginaccount.ui.editprofile.username.flow.EditUsernameComponent
import com.dalveren.pluginaccount.ui.editprofile.username.flow.EditUsernameHost
import com.dalveren.pluginaccount.ui.editprofile.username.flow.EditUsernameView
import com.dalveren.pluginaccount.ui.editprofile.username.flow.v0.EditUsernameViewV0
import com.dalveren.pluginaccount.ui.editprofile.username.flow.v1.EditUsernameViewV1
import com.dalveren.pluginaccount.ui.editprofile.username.flow.v2.EditUsernameViewV2
import com.dalveren.pluginaccount.ui.editprofile.view.EditProfileDividerView
import com.dalveren.pluginaccount.ui.editprofile.view.ItemGroup
import com.dalveren.pluginaccount.ui.editprofile.view.ItemGroupView
import com.dalveren.pluginaccount.util.DebouncedClickListener
import com.dalveren.pluginaccount.util.DialogHelper
import com.dalveren.pluginaccount.util.PhoneNumberHelper
import com.dalveren.pluginaccount.util.RegionUtil
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.accountfacade.data.popdata.IdentityInformationPopData
import com.dalveren.plugins.accountfacade.data.popdata.MessagePopData
import com.dalveren.plugins.accountfacade.data.popdata.NicknamePopData
import com.dalveren.sdk.ui.LoadingOverlay
import org.json.JSONObject

class EditProfileActivity : BaseActivity(), EditUsernameHost {

    /**
     * Kept so getEditUsernameComponent can hand the same graph to the username flow.
     */
    lateinit var editProfileComponent: EditProfileComponent
    lateinit var presenter: EditProfilePresenter
    override lateinit var navigator: Navigator
    override lateinit var userInfo: UserInfo
    lateinit var trackingSession: EditProfileTrackingSession
    lateinit var loadingProgress: LoadingOverlay

    /**
     * Chosen once in setupView from feature toggles; updateUsername, the Done action,
     * onActivityResult and the save and restore methods all read it, so it must be assigned before
     * any of them runs.
     */
    lateinit var editUsernameView: EditUsernameView

    /**
     * Decides whether an image picked in onActivityResult is uploaded as the avatar or as the
     * cover.
     */
    var isEditingAvatar: Boolean = false
    /**
     * Inflated lazily on first access; setupView touches it first through setContentView.
     */
    val binding: PaEditProfileLayoutBinding by lazy { PaEditProfileLayoutBinding.inflate(layoutInflater) }
    val itemGroupView: ItemGroupView by lazy { ItemGroupView(binding) }

    /**
     * The value "-1" marks "no id yet" for all four id fields. A selected id other than "-1" takes
     * precedence over the loaded one in the snapshot, in loadImages and in the submitted request.
     */
    var avatarId: String = "-1"
    var coverId: String = "-1"
    var selectedAvatarId: String = "-1"
    var selectedCoverId: String = "-1"
    var nickName = ""
    var displayValue = ""
    override var username = ""
    var bio = ""
    var genderText = ""
    var birthdayText = ""
    /**
     * Reference snapshot: Done is enabled and back press asks for confirmation only while the
     * current snapshot differs from this string.
     */
    var initialInfoSnapshot = ""

    var isCpfEnabled = false
    var isArInvoiceInfoEnabled = false
    var isArInvoiceInfoSellerEnabled = false
    var isMePageRevampOn = false
    var isSeller = false
    var isDigitMaskEnabled = false
    
    override val pageName: String
        get() = "edit_profile"

    override fun shouldShowActionBar(): Boolean {
        return true
    }

    /**
     * Re-runs the background adjustment on every layout pass of layoutContainer; it is added at
     * the end of setupView and removed in release.
     */
    val layoutChangeListener = View.OnLayoutChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int ->
        itemGroupView.adjustBackgroundInTheMiddle()
    }

    override fun getActivity(): BaseActivity {
        return this
    }

    override fun getEditUsernameComponent(): EditUsernameComponent {
        return editProfileComponent
    }

    override fun injectComponents(pluginComponent: PluginComponent) {
        // All interactors below share one event bus from the plugin graph, and both upload
        // interactors share the single editProfileRepository.
        val component = DaggerEditProfileComponent(
                ActivityModule(this),
                pluginComponent
            )
        editProfileComponent = component
        presenter = EditProfilePresenter(
            component.pluginComponent.userInfo(),
            component.pluginComponent.eventBus(),
            UserInfoInteractor(),
            component.pluginComponent.accountRequestService(),
            UserStoreInteractor(component.pluginComponent.eventBus(), component.pluginComponent.userStore()),
            UploadAvatarInteractor(component.pluginComponent.eventBus(), component.editProfileRepository()),
            UploadCoverInteractor(component.pluginComponent.eventBus(), component.editProfileRepository()),
            IdentityInfoInteractor(component.pluginComponent.eventBus(), component.pluginComponent.accountApi())
        )
        navigator = component.pluginComponent.navigator()
        userInfo = component.pluginComponent.userInfo()
        trackingSession = EditProfileTrackingSession(component.accountTrackerProvider.get())
        loadingProgress = component.loadingProgressProvider.get()
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // The content view must be set before the presenter is attached, because the presenter may
        // call back into views right away.
        setContentView(binding.root)

        presenter.attachView(this)
        
        // V2 wins whenever its toggle is on; V1 needs both its toggle and a seller account;
        // otherwise V0 is used.
        editUsernameView =  if (PluginAccount.dependencies.featureToggle()
                .isFeatureOn("528bf184ffffb38702344c20b1ae84ffd5c74cb8a1ba710c5d724a0a8c7fbc71")) {
            EditUsernameViewV2(this)
        } else if (PluginAccount.dependencies.featureToggle()
                .isFeatureOn("8abd3a093eadbd7b9b255c6a1073c44e3ee548b7a0202f6ec39c0f434e79105c") && userInfo.isSeller) {
            EditUsernameViewV1(this)
        } else {
            EditUsernameViewV0(this)
        }
        
        // CPF input needs the region in cpfRegions, the brCPF remote flag, and the
        // identity-information toggle off. That same toggle is checked again below to hide
        // birthday and show the identity row.
        isCpfEnabled = RegionUtil.cpfRegions.contains(AppEnv.getCountry()) &&
                (PluginAccount.dependencies.remoteConfig().getConfig("brCPF")?.b() ?: false) &&
                !PluginAccount.dependencies.featureToggle()
                    .isFeatureOn("a33aa88d9260d07ce7314b786c5141dd4e983fe183e30ea6881b9b0a4e43d116")

        // The two invoice flags share one remote flag and differ only in which region list the
        // country must be in.
        isArInvoiceInfoEnabled = RegionUtil.arInvoiceRegions.contains(AppEnv.getCountry()) &&
                (PluginAccount.dependencies.remoteConfig().getConfig("ArInvoiceInfo")?.b() ?: false)
        isArInvoiceInfoSellerEnabled = RegionUtil.arInvoiceSellerRegions.contains(AppEnv.getCountry()) &&
                (PluginAccount.dependencies.remoteConfig().getConfig("ArInvoiceInfo")?.b() ?: false)

        isMePageRevampOn = (PluginAccount.dependencies.remoteConfig()
            .getConfig("mePageRevamp")?.b() ?: false) &&
            PluginAccount.dependencies.featureToggle()
                .isFeatureOn("e919e4b1e99ae80672a2f44861b430f9e9408da27f22693c53ac4a6d48e47512")

        isDigitMaskEnabled = PluginAccount.dependencies.featureToggle()
            .isFeatureOn("e1d69d07f61b0d5bfb4018a3c2ffdb82e1a7f6c3603a2eaa95afccc3ef105c22")
        // Each row only forwards its tap to the presenter, which decides which page to open.
        with(binding) {
            nickNameItem.setOnClickListener { presenter.openNickName() }
            bioItem.setOnClickListener { presenter.openBioEditPage() }
            socialItem.setOnClickListener { presenter.openSocialPage() }
            userNameItem.setOnClickListener { presenter.openEditUsernamePage() }
            genderItem.setOnClickListener { presenter.openGenderSelection() }
            changePasswordItem.setOnClickListener { presenter.openEditPasswordPage() }
            // Birthday and email rows are wrapped in DebouncedClickListener with a value of 1000,
            // so rapid repeat taps are not each forwarded.
            birthdayItem.setOnClickListener(
                DebouncedClickListener(View.OnClickListener { presenter.openBirthdaySelection() }, birthdayItem, 1000)
            )
            phoneItem.setOnClickListener { presenter.openPhonePage() }
            emailItem.setOnClickListener(
                DebouncedClickListener(View.OnClickListener { presenter.openEmailPage() }, emailItem, 1000)
            )
            identityInformationItem.setOnClickListener { presenter.openIdentityInfo() }
            authorizedAccountItem.setOnClickListener { presenter.openAuthorizedAccount() }
            dniItem.setOnClickListener { presenter.openDniInput() }
            cpfItem.setOnClickListener { presenter.openCpfInput() }
            avatar.setOnClickListener { presenter.handleAvatarClick() }
            coverView.setOnClickListener { presenter.handleCoverClick() }
            
            // Moves focus to the dummy view so that no input row takes focus when the screen
            // opens.
            dummy.requestFocus()
        }
        // Cover height is 1.2/2.5 = 0.48 of the value c.E() returns; for example, 1000 gives a
        // height of 480.
        binding.coverView.layoutParams = 
            RelativeLayout.LayoutParams(
                c.E(),
                (c.E() * 1.2f / 2.5f).toInt()
            )
        // These calls set blank defaults before data arrives; setGender and setBirthday also run
        // refreshDoneButton, so Done starts in a known state.
        setGender(0)
        setBirthday(null,false)
        setPhone(userInfo.phone, true)
        setEmail(userInfo.email, true)
        updatePasswordItem()

        // The authorized-account row appears only when both its feature toggle and the authAccount
        // remote flag are on.
        binding.authorizedAccountItem.visibility =
            if (PluginAccount.dependencies.featureToggle()
                    .isFeatureOn("554a7b6594c4e7eaccc8447869b83f53c22a3e8384da04a25cb65c5bd1c81775") &&
                (PluginAccount.dependencies.remoteConfig().getConfig("authAccount")?.b() ?: false)
            ) View.VISIBLE else View.GONE
        // When account security is on, the username, social and password rows are hidden here.
        if ((PluginAccount.dependencies.remoteConfig().getConfig("accountSecurity")?.b() ?: false)
            && PluginAccount.dependencies.featureToggle().isFeatureOn(
                "31f4a3475ca21613dca11c2af4d5eec4cd29f924d23595a81c796c67ab768e0a"
            )) {
            binding.apply {
                userNameItem.visibility = View.GONE
                socialItem.visibility = View.GONE
                changePasswordItem.visibility = View.GONE
            }
        }

        // With this toggle on, birthday is hidden and identity information is shown in its place,
        // and an identity fetch starts behind the loading overlay.
        if (PluginAccount.dependencies.featureToggle()
                .isFeatureOn("a33aa88d9260d07ce7314b786c5141dd4e983fe183e30ea6881b9b0a4e43d116")) {
            binding.birthdayItem.visibility = View.GONE
            binding.identityInformationItem.apply {
                visibility = View.VISIBLE
                setTvActionColor(R.color.pa_identity_verifying_color)
            }
            val editProfilePresenter = presenter
            editProfilePresenter.getView().showLoading()
            editProfilePresenter.identityInfoInteractor.execute()
        }

        if (isMePageRevampOn) {
            binding.editCover.visibility = View.INVISIBLE
        }

        // Rebuilds the row groups from scratch. Only children between itemsBegin and itemsEnd
        // count: item views join the newest group, and each divider opens a new group that records
        // that divider as omittedDivider.
        itemGroupView.run {
            viewItemGroupList.clear()
            var isPrivacyGroup = false
            for (i in 0 until binding.layoutContainer.childCount) {
                val view = binding.layoutContainer.getChildAt(i) ?: continue
                when {
                    view == binding.itemsBegin -> {
                        // check for edit_profile_items
                        isPrivacyGroup = true
                        // itemsBegin always creates a group first, so lastOrNull() below finds a
                        // group for any item that follows it.
                        viewItemGroupList.add(ItemGroup())
                    }
                    view == binding.itemsEnd -> {
                        isPrivacyGroup = false
                    }
                    !isPrivacyGroup -> continue
                    view is EditProfileItemView -> viewItemGroupList.lastOrNull()?.viewItems?.add(view)
                    view is EditProfileDividerView -> viewItemGroupList.add(ItemGroup(omittedDivider = view))
                }
            }
        }
        binding.layoutContainer.addOnLayoutChangeListener(layoutChangeListener)
        // Data is loaded only on a fresh start; after recreation, onRestoreInstanceState restores
        // the fields instead.
        if (savedInstanceState == null) {
            presenter.loadUserInfo()
        }
    }

    override fun setupActionBar(actionBar: ActionBarController?) {
        actionBar?.run {
            reset()
            setTitle(getString(R.string.pluginaccount_edit_profile))
            // Done starts inactive; refreshDoneButton swaps in an active copy once the snapshot
            // differs.
            addAction(createDoneAction(false))
        }
    }

    /**
     * Builds the Done action; the activated flag only controls its appearance, and its click
     * handler validates and submits the profile.
     */
    fun createDoneAction(activated: Boolean): ActionBarController.Action.ImageAction {
        return ActionBarController.Action.ImageAction(
            "DONE",
                R.drawable.pa_ic_done,
                c.l(R.color.pa_gray_disabled),
            activated
        ) {
            // The username field must be 5–30 characters, not all digits, and made only of
            // letters, digits, dots and underscores; matches() tests the whole string. For
            // example, "ab" fails on length, "12345" fails as all digits, "john.doe" passes. Every
            // failure uses the same message.
            var validationResult: Int
            with(username) {
                val pattern = "[a-zA-Z0-9._]*$"
                val invalidPattern = "[0-9]+"
                validationResult = when {
                    length !in 5..30 -> R.string.pluginaccount_editable_username_change_message
                    matches(Regex(invalidPattern)) -> R.string.pluginaccount_editable_username_change_message
                    !matches(Regex(pattern)) -> R.string.pluginaccount_editable_username_change_message
                    else -> -1
                }
            }

            if (validationResult != -1) {
                showErrorMessage(this, validationResult)
            } else {
                // Submits the newly picked image id if there is one, else the loaded id.
                val avatar = if (selectedAvatarId != "-1") selectedAvatarId else avatarId
                val cover = if (selectedCoverId != "-1") selectedCoverId else coverId
                val newUsername = editUsernameView.getUsernameToSubmit()
                // The tags hold raw values stored by setGender (code, 0 when unset) and
                // setBirthday (timestamp, absent when unset), not the displayed text.
                val gender = binding.genderItem.tag as? Int ?: 0
                val birthday = binding.birthdayItem.tag as? Int
                val editProfilePresenter = presenter
                editProfilePresenter.getView().showLoading()
                // Both update flags are cleared before the request is stored on the presenter.
                editProfilePresenter.avatarUpdated = false
                editProfilePresenter.coverUpdated = false
                editProfilePresenter.updateProfileRequest = editProfilePresenter.requestService.updateProfile(
                    avatar,
                    cover,
                    nickName,
                    newUsername,
                    bio,
                    gender,
                    birthday
                )
            }
        }
    }

    /**
     * concat user's info to compare the info changed or not
     */
    fun buildInfoSnapshot(avatar: String, cover: String, gender: String, birthday: String, bio: String, username: String): String {
        // Each blank part is replaced by "empty" and the parts are joined with no separator. For
        // example, avatar "a1", blank cover, gender "Male", blank birthday, bio "hi" and username
        // "joe" give "a1emptyMaleemptyhijoe".
        return (if (!avatar.isBlank())
            avatar
        else
            "empty"
                ) + (if (!cover.isBlank())
            cover
        else
            "empty"
        ) + (if (!gender.isBlank())
            gender
        else
            "empty"
        ) + (if (!birthday.isBlank())
            birthday
        else
            "empty"
        ) + (if (!bio.isBlank())
            bio
        else
            "empty"
        ) + (if (!username.isBlank())
            username
        else
            "empty"
        )
    }

    /**
     * Server images are loaded only when the user has not picked a new one, so a freshly chosen
     * picture is not overwritten.
     */
    fun loadImages() {
        if (selectedAvatarId == "-1") {
            AvatarImageLoader(this).apply {
                imageId = avatarId
                useThumbEndpoint = true
                loadInto(binding.avatar)
            }
        }

        if (selectedCoverId == "-1") {
            CoverImageLoader(this).apply {
                imageId = coverId
                hintBackgroundColor = c.l(R.color.pa_black40)
                // The cover gets a shadow mask only when the Me-page revamp is on.
                withShadowMaskEnabled = isMePageRevampOn
                loadInto(binding.coverView)
            }
        }
    }

    fun showError(errMsg: String) {
        // Does nothing when the root view is not shown. The snackbar text is white and may wrap to
        // five lines.
        if (binding.root.isShown) {
            val snackbar = Snackbar.make(binding.root, errMsg, Snackbar.LENGTH_SHORT)
            (snackbar.view.findViewById<View>(com.appsflyer.R.id.snackbar_text) as TextView).run {
                setTextColor(c.l(R.color.pa_white))
                maxLines = 5
            }
            snackbar.show()
        }
    }

    fun showToast(msg: String, length: Int?) {

        // The toast is shown from a task posted through ThreadExecutors rather than inline; a null
        // length falls back to LENGTH_SHORT.
        ThreadExecutors.getInstance().post {
            Toast.makeText(this, msg, length ?: Toast.LENGTH_SHORT).show()
        }
    }

    override fun showLoading() {
        loadingProgress.show()
    }

    override fun hideLoading() {
        loadingProgress.hide()
    }

    /**
     * Undoes what setupView set up: clears the groups, removes the layout listener and detaches
     * the presenter.
     */
    override fun release() {
        itemGroupView.viewItemGroupList.clear()
        binding.layoutContainer.removeOnLayoutChangeListener(layoutChangeListener)
        presenter.detachView()
    }

//Bio
    fun setBio(bio: String?) {
        with(binding.bioItem) {
            visibility = View.VISIBLE
            this@EditProfileActivity.bio = bio ?: ""
            setValueAndActionBtnVisibility(this@EditProfileActivity.bio)
        }
        refreshDoneButton()
    }

//Username

    override fun updateUsername(username: String?) {
        with(binding.userNameItem) {
            this@EditProfileActivity.username = username ?: ""
            setValueAndActionBtnVisibility(this@EditProfileActivity.username)
            setArrowVisibility(editUsernameView.isEditable())
            isEnabled = editUsernameView.isEditable()
        }

        refreshDoneButton()
    }

    /**
     * Casts the tracking session's current model; the cast throws if that model is of another
     * type.
     */
    override fun getUsernameViewModel(): UsernameViewModel =
        trackingSession
            .editProfileModel
            .value as UsernameViewModel
//BirthDay
    fun setBirthday(timeStamp: Int?, enable: Boolean) {
        val itemBirthday = binding.birthdayItem
        timeStamp?.let {
            val date = BBTimeHelper.formatDate(
                    it,
                    AppEnv.getCountry()
            )
            birthdayText = date?.let {
                if (isDigitMaskEnabled) {
                    val value = StringBuilder(it.replace("-", "/"))
                    if (value.length >= 4) {
                        value[0] = '*'
                        value[1] = '*'
                        value[value.length - 1] = '*'
                        value[value.length - 2] = '*'
                    }
                    value.toString()
                } else it } ?: ""
            itemBirthday.run {
                tag = it
            }
        } ?: run {
            birthdayText = ""
        }
        itemBirthday.apply {
            setValueAndActionBtnVisibility(birthdayText)
            // The enable flag is applied to the row only while this toggle is on.
            if (PluginAccount.dependencies.featureToggle()
                    .isFeatureOn("699e193533e4b1afa4b1a53385ca60fc66dff246c3bbbc5f1c6bdaa4997f26db")) {
                setIsDisableMode(enable)
            }
        }
        refreshDoneButton()
    }

// Phone
    fun setPhone(phone: String?, verified: Boolean) {
        val itemPhone = binding.phoneItem
        if (phone.isNullOrBlank()) {
            with(itemPhone) {
                setAction(c.N(R.string.pluginaccount_set_now))
                setValueAndActionBtnVisibility("")
            }
            trackingSession.phoneStatus = 0
        } else {
            val formattedPhone = PhoneNumberHelper.formatter.format(phone)
            if (verified) {
                with(itemPhone) {
                    setValueAndActionBtnVisibility(formattedPhone)
                }
                trackingSession.phoneStatus = 1
            } else {
                with(itemPhone) {
                    setAction(c.N(R.string.pluginaccount_verify_now))
                    setValueWithAction(formattedPhone, 0)
                }
                trackingSession.phoneStatus = 2
            }
        }
    }

    /**
     * Email
     */
    fun setEmail(email: String?, verified: Boolean) {
        val itemEmail = binding.emailItem
        if (email.isNullOrBlank()) {
            with(itemEmail) {
                setAction(c.N(R.string.pluginaccount_set_now))
                setValueAndActionBtnVisibility("")
            }
            trackingSession.emailStatus = 0
        } else {
            var formattedEmail: String = email
            if (formattedEmail.isNotBlank()) {
                val index = formattedEmail.indexOf('@')
                if (index >= 0) {
                    val userName = formattedEmail.substring(0, index)
                    val domain = formattedEmail.substring(index)

                    formattedEmail = StringBuilder().apply {
                        if (userName.length > 3) {
                            append(userName.first())
                            append("*****")
                            append(userName.last())
                        } else {
                            append("*****")
                        }
                        append(domain)
                    }.toString()
                }
            }
            if (verified) {
                with(itemEmail) {
                    setValueAndActionBtnVisibility(formattedEmail)
                }
                trackingSession.emailStatus = 1
            } else {
                with(itemEmail) {
                    setAction(c.N(R.string.pluginaccount_verify_now))
                    setValueWithAction(formattedEmail, 0)
                }
                trackingSession.emailStatus = 2
            }
        }
    }

// Password
    fun updatePasswordItem() {
        // Title and tracking status depend on whether the account already has a password.
        if (userInfo.hasPassword) {
            trackingSession.passwordStatus = 1
            binding.changePasswordItem.setTitle(c.N(R.string.pluginaccount_change_password))
        } else {
            trackingSession.passwordStatus = 0
            binding.changePasswordItem.setTitle(c.N(R.string.pluginaccount_label_set_password))
        }
    }

//Nick Name
    fun setNickName(nickname: String?) {
        // When invoice info is enabled this does nothing, not even storing the nickname. Nickname
        // is not part of the snapshot, so Done is not refreshed here.
        if (!isArInvoiceInfoEnabled) {
            with(binding.nickNameItem) {
                visibility = View.VISIBLE
                this@EditProfileActivity.nickName = nickname ?: ""
                setTitle(c.N(R.string.pluginaccount_label_name))
                setValueAndActionBtnVisibility(this@EditProfileActivity.nickName)
            }
        }
    }

//Gender
    fun setGender(gender: Int) {
        // Codes 1, 2 and 10 map to genderLabels in order; any other code shows blank text and
        // stores tag 0, which the Done action then submits.
        genderText = when (gender) {
            1 -> genderLabels[0].toString()
            2 -> genderLabels[1].toString()
            10 -> genderLabels[2].toString()
            else -> ""
        }

        binding.genderItem.run {
            setValueAndActionBtnVisibility(genderText)
            tag = if (genderText.isBlank()) 0 else gender
        }
        refreshDoneButton()
    }

    /**
     * Identity Info
     */
    fun setIdentityInfo(response: IdentityInfoResponse) {
        // Each status maps to a label and colour. NO_KYC offers verify-now only when both idNumber
        // and fullName are present; any other status falls back to set-now. Only APPROVED also
        // sets the subtext.
        val status = response.status
        val descriptionStringId: Int
        val descriptionColorId: Int
        if (status == IdentityStatus.VERIFYING.value) {
            descriptionStringId = R.string.pluginaccount_label_verifying
            descriptionColorId = R.color.pa_identity_verifying_color
        } else if (status == IdentityStatus.APPROVED.value) {
            descriptionStringId = R.string.pluginaccount_label_verified
                binding.identityInformationItem.setUnderTextContainerSubTextView(c.N(R.string.pluginaccount_sub_label_identity_information_with_name))
            descriptionColorId = R.color.pa_identity_verified_color
        } else if (status == IdentityStatus.REJECTED.value) {
            descriptionStringId = R.string.pluginaccount_label_verify_failed
            descriptionColorId = R.color.pa_identity_verify_failed_color
        } else if (status == IdentityStatus.NO_KYC.value &&
                response.idNumber != null && response.fullName != null) {
            descriptionStringId = R.string.pluginaccount_verify_now
            descriptionColorId = R.color.pa_primary
        } else {
            descriptionStringId = R.string.pluginaccount_set_now
            descriptionColorId = R.color.pa_black26
        }
        val description = c.N(descriptionStringId)

        binding.identityInformationItem.run {
            setAction(description)
            setTvActionColor(descriptionColorId)
        }
    }
    
    override fun reloadUserInfo() {
        presenter.loadUserInfo()
    }

    /**
     * Recomputes the snapshot with the same selected-over-loaded id rule as onBackPressed, and
     * replaces Done with a copy that is active only when something differs.
     */
    fun refreshDoneButton() {
        val newInfoStr = buildInfoSnapshot(
            if (selectedAvatarId == "-1")
                avatarId
            else
                selectedAvatarId,
            if (selectedCoverId == "-1")
                coverId
            else
                selectedCoverId,
            genderText,
            birthdayText,
            bio,
            username
        )
        this.actionBarController?.updateAction(createDoneAction(newInfoStr != initialInfoSnapshot))
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        val usernameView = editUsernameView
        // Request code 1021 is first passed to the username view, then handled again by the
        // branches below.
        if (resultCode == Activity.RESULT_OK && requestCode == 1021 && data != null) {
            usernameView.handleActivityResult(data)
        }
        when {
            resultCode == Activity.RESULT_OK && requestCode == 1021 && data != null -> {
                // Any parsing failure yields null; only a non-null String payload is then treated
                // as a JSON page result.
                val email = runCatching {
                    GsonHelper.fromJson(
                        data.extras?.getString("popData"),
                        PopData::class.java
                    ).data
                }.getOrNull() as String?
                email?.run {
                    try {
                        JSONObject(this).run {
                            // Reloads user info only when the page is the email-update page and it
                            // reports that the email changed; a JSON error is swallowed.
                            if ("@shopee-rn/email/UPDATE_EMAIL" == optString("page") &&
                                optBoolean("isEmailChanged")) {
                                presenter.loadUserInfo()
                            }
                        }
                    } catch (e: Throwable) { }
                } ?: run {
                    val imageSelectResult = ImageSelectResult(data)
                    val type = imageSelectResult.resultType
                    when {
                        // Only result type 1 with at least one URI uploads an image, and only the
                        // first URI is used; isEditingAvatar picks avatar or cover.
                        type == 1 && imageSelectResult.imageUris?.isNotEmpty() == true -> {
                            val imgPath = imageSelectResult.imageUris!!.first()
                            if (isEditingAvatar) {
                                val editProfilePresenter = presenter
                                editProfilePresenter.getView().showLoading()
                                editProfilePresenter.uploadAvatarInteractor.run {
                                    imagePath = imgPath
                                    execute()
                                }
                            } else {
                                val editProfilePresenter = presenter
                                editProfilePresenter.getView().showLoading()
                                editProfilePresenter.uploadCoverInteractor.run {
                                    imagePath = imgPath
                                    execute()
                                }
                            }
                        }
                        else -> {
                            // Other results are routed by the "page" field of the push data, which
                            // falls back to PushDataHolder.defaultPushData when the intent has
                            // none. A blank page ends handling.
                            val pushData = if (data.hasExtra("PUSH_DATA_KEY")) {
                                data.getStringExtra("PUSH_DATA_KEY")
                            } else {
                                PushDataHolder.defaultPushData
                            }
                            val extras = t.c(pushData).g()
                            val path = extras.r("page")?.k()
                            if (path.isNullOrBlank()) return

                            when (path) {
                                "n/PLUGIN_IDENTITY_INFORMATION_PAGE" -> {
                                    // Each page branch swallows its own errors, so a malformed
                                    // result leaves the rows unchanged.
                                    try {
                                        val cpf = i0.P(
                                            data,
                                            IdentityInformationPopData::class.java) as IdentityInformationPopData
                                        setIdentityInfo(IdentityInfoResponse(
                                                cpf.fullName,
                                                cpf.idNumber,
                                                cpf.idType,
                                                cpf.status,
                                                cpf.remark))
                                    } catch (e: Throwable) { }
                                }
                                "n/PLUGIN_EDIT_BIO_PAGE" -> {
                                    try {
                                        val bio = i0.P(data, MessagePopData::class.java) as MessagePopData
                                        // The bio is applied only for a MESSAGE_CHANGED action of
                                        // type EDIT_BIO.
                                        if ("MESSAGE_CHANGED" == bio.action &&
                                            "EDIT_BIO" == bio.type
                                        ) {
                                            setBio(bio.message)
                                        }
                                    } catch (e: Throwable) { }
                                }
                                "n/PLUGIN_EDIT_PROFILE_NICKNAME_PAGE" -> {
                                    try {
                                        val nickname = i0.P(data, NicknamePopData::class.java) as NicknamePopData
                                        if ("NICKNAME_CHANGED" ==
                                            nickname.action
                                        ) {
                                            setNickName(nickname.nickname)
                                        }
                                    } catch (e: Throwable) { }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        val currentFocusView = currentFocus
        currentFocusView?.run {
            // Hides the keyboard for the focused view, falling back to a toggle if hiding throws.
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            try {
                imm.hideSoftInputFromWindow(windowToken, 0)
            } catch (e: Exception) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }

        // Built the same way as in refreshDoneButton, so Done being active and the dialog
        // appearing agree.
        val infoStr = buildInfoSnapshot(
                if (selectedAvatarId == "-1")
                    avatarId
                else
                    selectedAvatarId,
                if (selectedCoverId == "-1")
                    coverId
                else
                    selectedCoverId,
                genderText,
                birthdayText,
                bio,
                username
        )

        //if the info is not changed, finish the activity directly
        if (infoStr == initialInfoSnapshot) {
            finish()
        } else {
            //if info is changed, show a confirm dialog
            DialogHelper.showConfirmDialog(this, 
                    R.string.pluginaccount_edit_profile_discard, R.string.pluginaccount_label_no_capital,
                    R.string.pluginaccount_label_discard, object : DialogHelper.Callback {
                // Choosing the negative button only closes the dialog and keeps the screen open.
                override fun onNegative() {

                }

                override fun onPositive() {
                    finish()
                }
            })
        }
    }

    /**
     * Reads the keys written by onSaveInstanceState, with "" for any missing string. It reads
     * editUsernameView, which setupView must already have assigned. The restored ids then drive
     * loadImages and the Done state.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        with(savedInstanceState) {
            avatarId = getString("avatarId")
                ?: ""
            coverId = getString("coverId")
                ?: ""
            selectedAvatarId = getString("selectedAvatarId")
                ?: ""
            selectedCoverId = getString("selectedCoverId")
                ?: ""
            isEditingAvatar = getBoolean("isEditingAvatar")
            editUsernameView.allowEditUserName = getBoolean("allowEditUserName")
            isSeller = getBoolean("isSeller")
            bio = getString("bio")
                ?: ""
            nickName = getString("nickName")
                ?: ""
            initialInfoSnapshot = getString("oldAllInfoString")
                ?: ""
        }

        loadImages()
        refreshDoneButton()
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Saves exactly the fields that onRestoreInstanceState reads back; initialInfoSnapshot is
     * stored under the key oldAllInfoString.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        with(outState) {
            putString("avatarId", avatarId)
            putString("coverId", coverId)
            putString("selectedAvatarId", selectedAvatarId)
            putString("selectedCoverId", selectedCoverId)
            putBoolean("isEditingAvatar", isEditingAvatar)
            putBoolean("allowEditUserName", editUsernameView.allowEditUserName)
            putBoolean("isSeller", isSeller)
            putString("bio", bio)
            putString("nickName", nickName)
            putString("oldAllInfoString", initialInfoSnapshot)
        }
        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        fun showErrorMessage(activity: EditProfileActivity, messageResId: Int) {
            val errMsg = activity.getString(messageResId)
            activity.showToast(errMsg, null)
        }

        @JvmField
        val genderLabels: Array<CharSequence> = arrayOf(c.N(R.string.pluginaccount_male),
                c.N(R.string.pluginaccount_female),
                c.N(R.string.pluginaccount_gender_other))
    }
}
