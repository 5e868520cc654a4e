package com.dalveren.app.ui.home.native_home.template_fz

import com.dalveren.app.ui.home.native_home.template_fz.data.RemoteTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The selected tag's remove button: the stored choice is dropped, no tag is selected any more. */
class RemoteTagRemoveListener(private val activity: RemoteTagSelectionActivity) : (RemoteTag) -> Unit {

    override fun invoke(tag: RemoteTag) {
        activity.launch(Dispatchers.Main.immediate) {
            removeTag(activity, tag)
        }
    }
}
