package com.dalveren.app.dre.instantmodule

/** Gives the navigation bridge the session its route openings are tracked under. */
interface SessionIdProvider {
    val sessionId: String?
}
