package com.dalveren.app.ui.home.tabcontroller.components.rn

/**
 * The input data model of RN tab page.
 */
internal data class RnTabContent(
    val rnModuleName: String,
    val props: String
)
