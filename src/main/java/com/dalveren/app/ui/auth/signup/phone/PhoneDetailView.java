/*
 * Sign-up form view that inflates the phone-details layout, binds its inputs and click handlers
 * into fields inherited from SignUpFormState, then calls onViewsBound. The constructor registers
 * the view as a listener on a private notifier. build then calls onFinishInflate itself, which
 * inflates the layout once and fires that notifier so onViewChanged binds the fields before the
 * view is returned.
 */
package com.dalveren.app.ui.auth.signup.phone;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.co.R;

public final class PhoneDetailView extends SignUpFormState implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Guards onFinishInflate so the layout is inflated and bound at most once, even if the method
     * is called again.
     */
    private boolean inflated = false;
    /**
     * Holds this view as its listener, so notifyViewChanged on it is what triggers onViewChanged.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHolder = new org.androidannotations.api.view.OnViewChangedNotifier();

    public PhoneDetailView(Context context, String phoneNumber, String token) {
        super(context, phoneNumber, token);
        initViewColor();
    }

    public static SignUpFormState build(Context context, String phoneNumber, String token) {
        PhoneDetailView phoneDetailView = new PhoneDetailView(context, phoneNumber, token);
        phoneDetailView.onFinishInflate();
        return phoneDetailView;
    }

    // Registers for view binding and resolves the primary color before inflation
    private void initViewColor() {
        // Swaps in this view's notifier so the static register call below attaches to it, then
        // restores the previous notifier so registration elsewhere is not disturbed.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHolder);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resolved here, before any layout exists, so primaryColor is already set when
        // onViewsBound runs.
        this.primaryColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.primary);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // Inflating with this as root attaches the layout's views as children of this
            // FrameLayout.
            FrameLayout.inflate(getContext(), R.layout.phone_detail_layout, this);
            viewHolder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        this.usernameInput = (MaterialEditText) hasViews.internalFindViewById(R.id.username);
        this.phoneNumberInput = (MaterialEditText) hasViews.internalFindViewById(R.id.phone_number);
        this.passwordInput = (MaterialEditText) hasViews.internalFindViewById(R.id.password);
        this.passwordConfirmInput = (MaterialEditText) hasViews.internalFindViewById(R.id.password_confirm);
        this.termsLabel = (TextView) hasViews.internalFindViewById(R.id.terms_label);
        this.profileAvatar = (ImageView) hasViews.internalFindViewById(R.id.profile_avatar);
        // These two views are only needed for their click listeners and are not kept. If the
        // layout lacks an id, the null checks below skip its listener.
        View view1 = hasViews.internalFindViewById(R.id.profile_image);
        View view2 = hasViews.internalFindViewById(R.id.continue_btn);
        if (view1 != null) {
            view1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhoneDetailView.this.onProfileImageClick();
                }
            });
        }
        if (view2 != null) {
            view2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhoneDetailView.this.onContinueClick();
                }
            });
        }
        // Runs last so every bound field is assigned, possibly to null, before it is used.
        onViewsBound();
    }
}
