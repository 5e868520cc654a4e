package com.dalveren.app.ui.auth.phone;

import android.content.Context;

/**
 * Builds the phone code page with the settings of the screen that hosts it.
 */
public final class PhoneSetupFragmentFactory {

    private PhoneSetupFragmentFactory() {
    }

    public static PhoneSetupFragment create(Context context, String prefillPhone, int requestType, int source,
            int timeoutSeconds, String verifyTitle, String verifyMessage, String extraPhone, String sourceTag,
            boolean enableResend, boolean forceVerify, String channelHint, int resendTimes,
            int[] allowedChannels, int requestCode, String scenario) {
        return new PhoneSetupFragment(context, prefillPhone, requestType, source, timeoutSeconds, verifyTitle,
                verifyMessage, extraPhone, sourceTag, enableResend, forceVerify, channelHint, resendTimes,
                allowedChannels, requestCode, scenario);
    }
}
