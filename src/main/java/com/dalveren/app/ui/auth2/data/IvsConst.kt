package com.dalveren.app.ui.auth2.data

/** Values the identity-verification (IVS) page is opened with. */
object IvsConst {
    /** Why the verification runs; sent as the page's "event" parameter. */
    enum class Event(val value: String) {
        LOGIN("login"),
    }
}
