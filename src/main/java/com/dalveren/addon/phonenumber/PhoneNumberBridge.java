package com.dalveren.addon.phonenumber;

import com.dalveren.addon.phonenumber.impl.PhoneNumberCallback;

public interface PhoneNumberBridge {
	/**
	 * The result goes to the callback instead of a return value.
	 */
	void requestPhoneNumber(String source, PhoneNumberCallback response);
}
