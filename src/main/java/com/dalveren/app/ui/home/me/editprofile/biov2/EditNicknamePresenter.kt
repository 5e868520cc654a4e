/*
 * Drives the nickname variant of the bio editor. It supplies the starting text, length limit and
 * hint, sends the trimmed nickname to the profile-update interactor, and closes the screen by
 * popping the navigator with a JSON NicknameEvent. The Configuration parcelable passed in as extra
 * data carries the starting nickname and whether to toast on success. onInit registers this
 * presenter's event bus and onDestroy unregisters it. onUpdateResult clears the loading state and
 * then either reports success or shows the error.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.domain.interactor.UpdateUserProfileInteractor
import com.dalveren.app.domain.interactor.UpdateUserProfileInteractor.UpdateUserProfileParams
import com.dalveren.app.domain.interactor.UpdateUserProfileInteractor.UpdateUserProfileResult
import com.dalveren.app.network.http.data.user.UpdateUserProfileRequest
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.co.R
import com.dalveren.navigator.Navigator

class EditNicknamePresenter(
    private val updateUserProfileInteractor: UpdateUserProfileInteractor,
    extraData: Parcelable,
    private val navigator: Navigator,
    private val gson: Gson,
    private val resources: Resources,
    settingConfigStore: SettingConfigStore
) : EditProfileBioPresenterV2() {

    /**
     * Extra data must be a Configuration; any other Parcelable makes this cast throw
     * ClassCastException while the presenter is being constructed.
     */
    private val configuration = extraData as Configuration

    private val maxLength = settingConfigStore.getProfileNickNameMaxLength()

    /**
     * A null nickname becomes "", so hasChanges compares later input against an empty string.
     */
    private val initialValue = configuration.nickname ?: ""

    override fun getMaxLength(): Int? = maxLength

    override fun getInitialValue(): String = initialValue

    /**
     * Resources are looked up only on the first getHint call. maxLength is both the quantity that
     * picks the plural form and the number formatted into the text, e.g. 20 yields the plural form
     * with 20 filled in.
     */
    private val hintText: String by lazy {
        resources.getQuantityString(
            R.plurals.sp_hint_for_edit_name_plurals,
            maxLength,
            maxLength,
        )
    }

    override fun getHint(): String? = hintText

    override fun getTheme(): EditProfileBioViewV2.Theme = EditProfileBioViewV2.Theme.WITH_HINT

    override fun isClearButtonEnabled() = true

    private val eventBus = EventHandlerFactory.forEditNicknamePresenter(this)

    /**
     * Always returns false, so the activity never runs its default back handling. The screen
     * closes only through notifyCancelled popping the navigator. With unsaved edits, a discard
     * dialog comes first.
     */
    override fun isInputEnabled(): Boolean {
        return if (hasChanges()) {
            DialogHelper.showConfirmDialog(
                view.context,
                R.string.sp_edit_profile_discard,
                R.string.sp_label_no_capital,
                R.string.sp_label_discard,
                object : DialogHelper.DialogCallback {
                    override fun onPositive() {
                        notifyCancelled()
                    }

                    // Choosing "no" leaves the user on the screen with their edits intact.
                    override fun onNegative() {}
                }
            )

            false
        } else {
            notifyCancelled()
            false
        }
    }

    override fun onMaxLengthReached() {
        view.showToast(
            resources.getQuantityString(
                R.plurals.sp_edit_name_error_plurals,
                maxLength,
                maxLength,
            ),
            null
        )
    }

    override fun onDoneClicked() {
        // Null, empty or whitespace-only input reuses the max-length toast and sends no request.
        if (getInputText()?.trim().isNullOrBlank()) {
            onMaxLengthReached()
            return
        }

        view.showLoading(true)
        // The blank check above guarantees non-null text here, so nickName is the trimmed input.
        val request = getInputText()?.trim().let { UpdateUserProfileRequest(nickName = it) }
        updateUserProfileInteractor.execute(UpdateUserProfileParams(request))
    }

    override fun setupActionBar(builder: ActionBarController.ActionBarConfig) {
        super.setupActionBar(builder)
        builder.setTitle(R.string.sp_title_edit_name)
    }

    /**
     * Loading is hidden before branching, so it is cleared for both success and failure.
     */
    fun onUpdateResult(result: UpdateUserProfileResult) {
        view.showLoading(false)
        when (result) {
            is UpdateUserProfileResult.Success -> showUpdateSuccess()
            is UpdateUserProfileResult.Failure -> showUpdateError(result)
        }
    }

    override fun onDestroy() {
        eventBus.unregister()
    }

    override fun onInit() {
        eventBus.register()
    }

    /**
     * Compares the untrimmed text, so adding only trailing spaces still counts as a change.
     */
    private fun hasChanges(): Boolean {
        return initialValue != getInputText()
    }

    /**
     * The result goes back as a Gson JSON object with status, newNickname and page keys.
     */
    private fun notifyNicknameChanged(nickname: String) {
        navigator.popWithData(
            view.activity,
            gson.toJsonTree(NicknameEvent(status = "NICKNAME_CHANGED", nickname = nickname)).asJsonObject
        )
    }

    private fun notifyCancelled() {
        navigator.popWithData(
            view.activity,
            gson.toJsonTree(NicknameEvent(status = "USER_CANCELLED", nickname = null)).asJsonObject
        )
    }

    /**
     * A null or blank server message falls back to the generic unknown-error string.
     */
    private fun showUpdateError(error: UpdateUserProfileResult.Failure) {
        view.showToast(
            error.errorMessage?.takeIf { it.isNotBlank() }
                ?: ResourceHelper.getString(R.string.sp_unknown_error),
            R.drawable.ic_notice_error
        )
    }

    private fun showUpdateSuccess() {
        // Reads the input again and trims it the same way the request did.
        notifyNicknameChanged(nickname = getInputText()?.trim() ?: "")
        if (configuration.showSuccessMessage) {
            view.showToast(
                ResourceHelper.getString(R.string.sp_label_update_successfully),
                R.drawable.ic_notice_successful
            )
        }
    }

    /**
     * Parcel layout is the nickname string, then the flag as an int (1 or 0). createFromParcel
     * must read them in that order.
     */
    class Configuration(
        val nickname: String?,
        val showSuccessMessage: Boolean,
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(nickname)
            parcel.writeInt(if (showSuccessMessage) 1 else 0)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Configuration> {

                override fun createFromParcel(source: Parcel): Configuration {
                    return Configuration(source.readString(), source.readInt() != 0)
                }

                override fun newArray(size: Int) = arrayOfNulls<Configuration>(size)
            }
        }
    }

    class NicknameEvent(
        @SerializedName("status") val status: String,
        @SerializedName("newNickname") val nickname: String?,
    ) {
        /**
         * Declared in the class body rather than the constructor, but Gson still serializes it, so
         * every event carries this constant page value.
         */
        @SerializedName("page") val page = "n/EDIT_PROFILE_NICKNAME"
    }
}
