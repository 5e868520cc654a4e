/*
 * An abstract presenter for a bio-editing screen. Subclasses supply the length limit, hint, theme,
 * initial value, clear-button and input flags, and the done action. The base class owns the Save
 * action in the action bar and enables it only while the text differs from the initial value. The
 * Save view is looked up lazily by its action key and held weakly until onDestroy, and the
 * event-bus registration is created lazily and switched in onStart/onStop.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2

import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.co.R
import org.apache.commons.lang3.text.WordUtils
import java.lang.ref.WeakReference

abstract class EditProfileBioPresenterV2 : BasePresenter2<EditProfileBioViewV2>() {

    /**
     * The lazy value is resolved on the first updateSaveButton call. If the action is missing or
     * is not a TextView, the null is cached for the presenter's lifetime, so setupActionBar must
     * add the action before the first text change.
     */
    private val saveButtonView: WeakReference<TextView?> by lazy {
        WeakReference(view.actionBar.getActionView("ACTION_BAR_DONE") as? TextView)
    }

    private val eventHandler: EventBusRegistration by lazy {
        EventHandlerFactory.forEditProfileBioPresenterV2(this)
    }

    /**
     * The view's TextWatcher calls this after every edit, including the initial setText in
     * onViewInit, so Save starts disabled. With an initial value of "hi", typing "hi!" enables
     * Save and deleting back to "hi" disables it again.
     */
    open fun updateSaveButton(newValue: String) {
        val textView = saveButtonView.get() ?: return

        val isEnabled = newValue != getInitialValue()

        textView.apply {
            this.isEnabled = isEnabled
            isClickable = isEnabled
        }
        when {
            isEnabled -> textView.setTextColor(ResourceHelper.getColor(R.color.primary))
            !isEnabled -> textView.setTextColor(ResourceHelper.getColor(R.color.gray_disabled))
        }
    }

    /**
     * Null means no limit; the view substitutes Int.MAX_VALUE.
     */
    abstract fun getMaxLength(): Int?

    abstract fun onMaxLengthReached()

    abstract fun getHint(): String?

    abstract fun getTheme(): EditProfileBioViewV2.Theme

    abstract fun getInitialValue(): String

    abstract fun isClearButtonEnabled(): Boolean

    abstract fun onDoneClicked()

    abstract fun isInputEnabled(): Boolean

    /**
     * Reads the live text, so a view must already be attached with etInput set.
     */
    fun getInputText(): String? = view.etInput.text?.toString()

    open fun setupActionBar(builder: ActionBarConfig) {
        builder.setType(1)
        builder.setStyle(0)
        // This key must match the one saveButtonView looks up.
        builder.addAction("ACTION_BAR_DONE", WordUtils.capitalize(ResourceHelper.getString(R.string.sp_label_save)))
    }

    override fun onDestroy() {
        saveButtonView.clear()
    }

    override fun onStart() {
        super.onStart()
        eventHandler.unregisterUI()
    }

    override fun onStop() {
        super.onStop()
        eventHandler.registerUI()
    }
}
