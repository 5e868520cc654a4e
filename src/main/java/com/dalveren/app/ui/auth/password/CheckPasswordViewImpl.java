/*
 * Builds the password-check view in code and wires it up in a fixed order. The base constructor
 * injects collaborators, initResources loads the two strings and registers this view as a
 * view-change listener, and create then calls onFinishInflate, which inflates the layout and
 * notifies that listener. onViewChanged finds the widgets, attaches click handlers and finally
 * calls bindViews.
 */
package com.dalveren.app.ui.auth.password;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckPasswordViewImpl extends CheckPasswordView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public CheckPasswordViewImpl(Context context) {
        super(context);
        initResources();
    }

    public static CheckPasswordView create(Context context) {
        CheckPasswordViewImpl checkPasswordViewImpl = new CheckPasswordViewImpl(context);
        // The view is not inflated from XML, so nothing else would call onFinishInflate; without
        // this call no layout, widgets or bindings would exist.
        checkPasswordViewImpl.onFinishInflate();
        return checkPasswordViewImpl;
    }

    private void initResources() {
        // Making this view's notifier current means the registration below attaches to it rather
        // than to whichever notifier was current before, which is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        Resources resources = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.continueLabel = resources.getString(R.string.sp_label_continue);
        this.currentPasswordHint = resources.getString(R.string.sp_current_passsword);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating the layout and binding
        // everything again.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            LinearLayout.inflate(getContext(), R.layout.check_password_layout, this);
            this.viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.passwordInput = (MaterialEditText) hasViews.internalFindViewById(R.id.new_setting_value);
        this.actionButton = (Button) hasViews.internalFindViewById(R.id.action_btn);
        TextView verifyPhoneTip = (TextView) hasViews.internalFindViewById(R.id.verify_phone_tip);
        this.forgotPasswordButton = (TextView) hasViews.internalFindViewById(R.id.forgot_pass_btn);
        // Each widget may be missing from the layout, so handlers are attached only when the
        // lookup found it.
        Button button = this.actionButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckPasswordViewImpl.this.submitPassword();
                }
            });
        }
        TextView textView = this.forgotPasswordButton;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckPasswordViewImpl.this.onForgotPasswordClicked();
                }
            });
        }
        bindViews();
    }
}
