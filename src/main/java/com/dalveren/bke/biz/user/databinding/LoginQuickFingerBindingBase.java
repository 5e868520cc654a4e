/*
 * Holds the finger quick-login layout's views as final, non-null fields, plus the current view
 * model, which the subclass reads in executeBindings and in its inverse listener. The views arrive
 * once through the constructor, in the order the subclass pulls them from its slot array.
 */
package com.dalveren.bke.biz.user.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalveren.bke.biz.user.viewmodel.login.LoginQuickViewModel;
import com.dalveren.bke.lib.commonui.widget.edittext.DBTextInputEditText;
import com.dalveren.bke.lib.commonui.widget.textinput.BkeTextInputLayout;

public abstract class LoginQuickFingerBindingBase extends ViewDataBinding {
    @NonNull
    public final Button loginButton;
    @NonNull
    public final ImageView fingerImage;

    /**
     * Non-final and may be null. setViewModel replaces it, and executeBindings reads it on each
     * pass, treating null as no data.
     */
    public LoginQuickViewModel viewModel;

    /**
     * The local field count is handed to ViewDataBinding, which sizes its observable registration
     * slots from it; the subclass passes 3.
     */
    public LoginQuickFingerBindingBase(Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull BkeTextInputLayout passwordLayout, @NonNull Button loginButton, @NonNull DBTextInputEditText passwordEditText, @NonNull ImageView fingerImage, @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout verifyLoginLayout, @NonNull TextView forgotTextView, @NonNull TextView subTitleView, @NonNull TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.passwordLayout = passwordLayout;
        this.loginButton = loginButton;
        this.passwordEditText = passwordEditText;
        this.fingerImage = fingerImage;
        this.rootLayout = rootLayout;
        this.forgotTextView = forgotTextView;
        this.subTitleView = subTitleView;
        this.titleView = titleView;
    }

    @NonNull
    public final TextView forgotTextView;
    @NonNull
    public final BkeTextInputLayout passwordLayout;
    @NonNull
    public final DBTextInputEditText passwordEditText;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView subTitleView;
    @NonNull
    public final TextView titleView;
}
