package com.dalveren.sz.bizcommon.datatracking

/**
 * Where a tracked event happened: the page the user is on and the one before it, as the event's
 * "position" reports them (current_page, pre_page).
 */
interface IPageFrom {
    fun currentPage(): String?

    fun prePage(): String?
}
