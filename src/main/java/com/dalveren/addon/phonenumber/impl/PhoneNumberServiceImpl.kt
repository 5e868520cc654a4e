/*
 * Builds PhoneNumberAddon on a PhoneNumberLookupImpl made from the given context, Retrofit
 * instance, prefix flag and app country, so callers supply only those four values.
 */
package com.dalveren.addon.phonenumber.impl

import android.content.Context
import com.dalveren.addon.phonenumber.PhoneNumberAddon
import retrofit2.Retrofit

class PhoneNumberServiceImpl(
    context: Context,
    retrofit: Retrofit,
    allowInternationalPrefix: Boolean,
    appCountry: String
) : PhoneNumberAddon(PhoneNumberLookupImpl(
    context,
    retrofit,
    allowInternationalPrefix,
    appCountry
))
