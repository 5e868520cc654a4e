/*
 * Adds nothing to SimTelephonyManagerSubscriptionImpl; subclasses build on it.
 */
package com.dalveren.simtelephonymanager

import android.content.Context

open class SimTelephonyManagerSubscriptionV2Impl(context: Context) :
    SimTelephonyManagerSubscriptionImpl(context)
