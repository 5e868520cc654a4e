/*
 * Hands the given ContactPicker to ContactPickerBase and adds no members of its own.
 */
package com.dalveren.addon.contactpicker.impl

import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.ContactPickerBase

class DefaultContactPicker(provider: ContactPicker) : ContactPickerBase(provider)
