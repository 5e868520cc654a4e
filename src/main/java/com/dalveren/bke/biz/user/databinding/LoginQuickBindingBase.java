/*
 * Holds the quick-login layout's views as final, non-null fields, filled once from the slot array
 * the subclass builds. It adds no binding logic of its own.
 */
package com.dalveren.bke.biz.user.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalveren.bke.biz.user.widget.UserKeyboardView;
import com.dalveren.bke.lib.commonui.widget.VerifyCodeEditText;

public abstract class LoginQuickBindingBase extends ViewDataBinding {

    @NonNull
    public final UserKeyboardView keyboardView;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView subTitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final VerifyCodeEditText verifyCodeView;
    @NonNull
    public final TextView warningTipsView;

    /**
     * The local field count goes straight to ViewDataBinding, which sizes its observable
     * registration slots from it; the subclass passes 0.
     */
    public LoginQuickBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout verifyLoginLayout, RelativeLayout rootLayout, TextView subTitleView, TextView titleView, UserKeyboardView keyboardView, VerifyCodeEditText verifyCodeView, TextView warningTipsView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.subTitleView = subTitleView;
        this.titleView = titleView;
        this.keyboardView = keyboardView;
        this.verifyCodeView = verifyCodeView;
        this.warningTipsView = warningTipsView;
    }
}
