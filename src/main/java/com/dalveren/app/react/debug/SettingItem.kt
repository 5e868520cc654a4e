/*
 * Defines the three kinds of row the debug settings list can show: group headers, title/detail
 * rows and rows with their own click listener.
 */
package com.dalveren.app.react.debug

import android.view.View

/** Domain-specific items wrapper for building list of UI config items. */
sealed class SettingItem {

    companion object {
        @JvmStatic
        fun createGroup(name: String): Group = Group(name)

        @JvmStatic
        fun createDetail(title: String, detail: String?): Detail = Detail(title, detail)

        @JvmStatic
        fun createAction(title: String, detail: String?, listener: View.OnClickListener?): ActionItem =
            ActionItem(title, detail, listener)
    }

    data class Group(val name: String) : SettingItem()
    data class Detail(val title: String, val detail: String?) : SettingItem()
    /**
     * A plain class, not a data class, so two ActionItems are equal only when they are the same
     * instance.
     */
    class ActionItem(
        val title: String,
        val detail: String?,
        val listener: View.OnClickListener?
    ) : SettingItem()
}
