package com.dalveren.inappcall.domain

import com.dalveren.inappcall.domain.data.CallEndReason

/** What happens to a call session. */
sealed class CallEvent {
    /** The call is over, for the reason given. */
    class CallEndedEvent(val reason: CallEndReason) : CallEvent()
}
