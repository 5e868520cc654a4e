package com.dalveren.luban.common.utils.page

/** A screen whose page is tracked; the tracking is unset until the page is known. */
interface TrackedPageActivity {
    val pageTracking: PageTracking?
}

/** The tracking of one screen's page. */
interface PageTracking {
    fun getPageData(): PageData?
}
