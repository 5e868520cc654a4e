package com.dalveren.luban.common.utils.page

/** What the tracker knows of a page shown: its id (such as "dre/home"), unset before it is named. */
data class PageData(val pageId: String?)
