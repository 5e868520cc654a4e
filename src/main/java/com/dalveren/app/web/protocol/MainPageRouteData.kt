package com.dalveren.app.web.protocol

/**
 * Route data of MAIN_PAGE: the home tab to show, as an app path ("rn/home", "n/me").
 */
data class MainPageRouteData(
    val tabapprl: String = "",
)
