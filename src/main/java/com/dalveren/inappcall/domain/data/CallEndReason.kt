package com.dalveren.inappcall.domain.data

enum class CallEndReason {
    /** This user hung up, declined, or closed the app's task. */
    CALL_ENDED_BY_SELF,

    /** The other side hung up or declined. */
    CALL_ENDED_BY_PEER,

    /** The call could not go on (the system refused it, or it never connected). */
    CALL_FAILED,
}
