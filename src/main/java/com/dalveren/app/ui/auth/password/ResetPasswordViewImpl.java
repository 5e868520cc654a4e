/*
 * A concrete subclass of the reset view that inflates set_new_password_view_layout into itself. It
 * binds the input fields, wires the reset button's click to submit, and then runs setupViews.
 * build is the entry point: it constructs the view and calls onFinishInflate directly. That call
 * inflates the layout once and notifies the listener registered in the constructor, which leads to
 * onViewChanged.
 */
package com.dalveren.app.ui.auth.password;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dalveren.co.R;

public final class ResetPasswordViewImpl
        extends ResetPasswordView
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Guards inflation so that repeated onFinishInflate calls inflate and notify only once.
     */
    private boolean initialized_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ResetPasswordViewImpl(Context context, String phone, String otpToken, String otpSeed) {
        super(context, phone, otpToken, otpSeed);
        registerViewHooks();
    }

    public static ResetPasswordView build(
            Context context, String phone, String otpToken, String otpSeed) {
        ResetPasswordViewImpl instance_ = new ResetPasswordViewImpl(context, phone, otpToken, otpSeed);
        instance_.onFinishInflate();
        return instance_;
    }

    private void registerViewHooks() {
        // The static current notifier is swapped for this view's own, this view is registered, and
        // the previous notifier is restored. The listener is therefore held only by viewNotifier_.
        org.androidannotations.api.view.OnViewChangedNotifier previousHooks_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHooks_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!initialized_) {
            initialized_ = true;
            inflate(getContext(), R.layout.set_new_password_view_layout, this);
            viewNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        newPasswordInput = (com.rengwuxian.materialedittext.MaterialEditText) hasViews.internalFindViewById(R.id.new_password);
        phoneNumberInput = (com.rengwuxian.materialedittext.MaterialEditText) hasViews.internalFindViewById(R.id.phone_number);
        confirmPasswordInput = (com.rengwuxian.materialedittext.MaterialEditText) hasViews.internalFindViewById(R.id.new_password_confirm);
        Button button = (Button) hasViews.internalFindViewById(R.id.reset_btn);
        resetButton = button;
        // When the layout has no reset_btn, resetButton stays null and no click listener is set.
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ResetPasswordViewImpl.this.submit();
                }
            });
        }
        // setupViews runs last because it uses the fields bound just above.
        setupViews();
    }
}
