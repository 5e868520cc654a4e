/*
 * Declares a binding for a verification-code screen with a digit keyboard, a code input and
 * several text views. Its constructor only forwards the binding component, root view and slot
 * count to the base class. It keeps none of the views it receives and has no view model.
 */
package com.dalveren.bke.biz.user.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveren.bke.lib.commonui.widget.VerifyCodeEditText;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardDigitalNumView;

public abstract class VerifyCodeBinding extends ViewDataBinding {

    public VerifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , KeyboardDigitalNumView keyboard
        , ImageView logoImage
        , RelativeLayout titleBar
        , TextView verifyCodeTitle
        , TextView verifyCodeDesc
        , VerifyCodeEditText verifyCodeInput
        , TextView forgotPinText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
