package com.dalveren.app.ui.home.native_home.template_fz

import android.view.View
import kotlinx.coroutines.launch

/** The status row's tap: the tags are asked for again. */
class RemoteTagClickListener(private val activity: RemoteTagSelectionActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.activityHelper.showWithMessage(null)
        activity.launch { loadTemplates(activity) }
    }
}
