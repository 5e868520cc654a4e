/*
 * Builds the concrete EmailSettingView. It reads the button and hint texts, inflates the email
 * layout on the first onFinishInflate, looks up the input and button, hooks the button to
 * onSubmitClicked and then calls onAttached. build is the entry point for views created in code.
 */
package com.dalveren.app.ui.setting.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmailSettingViewImpl extends EmailSettingView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static EmailSettingView build(Context context) {
        EmailSettingViewImpl emailSettingViewImpl = new EmailSettingViewImpl(context);
        // Needed because the view is created in code, not inflated from XML. Without this call the
        // layout, listeners and onAttached would never run.
        emailSettingViewImpl.onFinishInflate();
        return emailSettingViewImpl;
    }

    public EmailSettingViewImpl(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        Resources resources = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These run after the superclass constructor has already injected dependencies, and before
        // initializeView uses them through onAttached.
        this.buttonText = resources.getString(R.string.sp_label_done);
        this.hintText = resources.getString(R.string.sp_label_email_address);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Inflation and the view-changed notice happen only on the first call, so repeated calls
        // never add the layout twice.
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            LinearLayout.inflate(getContext(), R.layout.mail_setting_layout, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.emailInput = (MaterialEditText) hasViews.internalFindViewById(R.id.new_setting_value);
        this.actionButton = (Button) hasViews.internalFindViewById(R.id.action_btn);
        Button button = this.actionButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EmailSettingViewImpl.this.onSubmitClicked();
                }
            });
        }
        // Called last so the widgets are already looked up when the presenter is attached and
        // initializeView fills them in.
        onAttached();
    }
}
