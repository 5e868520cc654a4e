package com.dalveren.app.ui.home.tabcontroller.components.web

/**
 * The input data model of web tab page.
 */
internal data class WebTabContent(
    val title: String,
    val url: String
)
