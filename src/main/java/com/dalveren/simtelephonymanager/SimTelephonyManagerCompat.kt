/*
 * Adds nothing to SimTelephonyManagerApi16Impl; subclasses build on it.
 */
package com.dalveren.simtelephonymanager

import android.content.Context

open class SimTelephonyManagerCompat(context: Context) : SimTelephonyManagerApi16Impl(context)
