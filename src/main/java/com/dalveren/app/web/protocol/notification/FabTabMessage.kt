package com.dalveren.app.web.protocol.notification

/**
 * Sent when a tab of the floating action section is chosen: the tab's name ("post", ...).
 */
data class FabTabMessage(val tabName: String? = null)
