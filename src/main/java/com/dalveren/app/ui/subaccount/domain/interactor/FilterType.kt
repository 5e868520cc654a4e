package com.dalveren.app.ui.subaccount.domain.interactor

enum class FilterType {
    None,
    Chats;

    companion object {
        @JvmStatic
        fun getFilter(i: Int): FilterType {
            val values = values()
            // Negative or out-of-range indexes map to None, never throwing.
            return if (i >= 0 && values.size > i) values[i] else None
        }
    }
}
