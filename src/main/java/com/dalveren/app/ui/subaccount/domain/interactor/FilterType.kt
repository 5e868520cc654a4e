/*
 * Maps an index to a filter by declaration order, so 1 gives Chats, while -1 or 2 fall back to
 * None.
 */
package com.dalveren.app.ui.subaccount.domain.interactor

enum class FilterType {
    None,
    Chats;

    companion object {
        @JvmStatic
        fun getFilter(index: Int): FilterType {
            val values = values()
            return if (index >= 0 && values.size > index) values[index] else None
        }
    }
}
