package com.dalveren.app.network.http.data.user

/** How often the server lets a username change: once, or again after an interval. */
enum class ChangeUsernamePolicy(val value: Int) {
    CHANGE_ONCE(1),
    CHANGE_INTERVAL(2),
}
