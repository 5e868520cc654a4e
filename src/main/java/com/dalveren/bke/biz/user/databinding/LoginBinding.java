/*
 * Declares the binding for a login screen and exposes three of its views as public fields: the two
 * text options and a padding view. It binds no data and has no view model field; the other views
 * the constructor receives are passed in but not kept.
 */
package com.dalveren.bke.biz.user.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoginBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvUsePassword;
    @NonNull
    public final TextView tvUsePin;
    @NonNull
    public final View vLoginPadding;

    public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout fragmentLogin
        , RelativeLayout llLoginBottomBar
        , ImageView logoBankBke
        , RelativeLayout rlBase
        , TextView tvUsePassword
        , TextView tvUsePin
        , View vLoginPadding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvUsePassword = tvUsePassword;
        this.tvUsePin = tvUsePin;
        this.vLoginPadding = vLoginPadding;
    }
}
