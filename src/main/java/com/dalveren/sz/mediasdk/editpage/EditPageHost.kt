package com.dalveren.sz.mediasdk.editpage

import android.app.Activity

/**
 * The page that holds the edit page's bridge: the activity the bridge opens the other editor pages
 * from and closes.
 */
interface EditPageHost {
    fun getActivity(): Activity
}
