package com.dalveren.hamster.sg.monitor.bugsnag.core

/**
 * The page the user came from, the page shown now, and its id, as the UI stack last saw them.
 */
data class PageState(val fromPage: String, val toPage: String, val pageId: String)
