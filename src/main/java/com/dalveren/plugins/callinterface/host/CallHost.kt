package com.dalveren.plugins.callinterface.host

import android.app.Activity

/** What the call SDK asks of the host app's screens: the activity in front, if any. */
interface CallHost {

    fun currentActivity(): Activity?
}
