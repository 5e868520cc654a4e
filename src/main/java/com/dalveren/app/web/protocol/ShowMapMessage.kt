package com.dalveren.app.web.protocol

/**
 * Asks to show a place on the map: its coordinates (-1 when not given), the marker's title, the
 * shop's name (it may start with "@") and the screen's title.
 */
data class ShowMapMessage(
    val latitude: Double = -1.0,
    val longitude: Double = -1.0,
    val title: String? = null,
    val shopname: String? = null,
    val pageTitle: String? = null,
)
