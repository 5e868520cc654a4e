package com.dalveren.plugins.callinterface

/**
 * The call features that the host shows only where calls are switched on (the service router holds
 * it only then).
 */
interface CallFeatureInterface {

    /** Whether a call is going on now, so that no second call is offered. */
    fun isInCall(): Boolean
}
