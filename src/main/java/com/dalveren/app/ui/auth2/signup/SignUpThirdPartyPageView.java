/*
 * Builds the third-party sign-up page in code around a presenter passed to ThirdPartySignUpView.
 * create() runs the constructor, which registers the view with its own OnViewChangedNotifier, then
 * onFinishInflate(), which inflates signup_3rd_page_view once and fires onViewChanged(). That
 * method binds the sign-up and profile-image buttons and then calls attachPresenter(), so the
 * presenter is attached only after the views exist.
 */
package com.dalveren.app.ui.auth2.signup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.app.ui.auth.signup.thirdparty.AbstractThirdPartyPresenter;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpThirdPartyPageView extends ThirdPartySignUpView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    /**
     * Returns a fully inflated view; constructing it directly leaves it empty until
     * onFinishInflate() is called.
     */
    public static ThirdPartySignUpView create(Context context, AbstractThirdPartyPresenter abstractThirdPartyPresenter) {
        SignUpThirdPartyPageView signUpThirdPartyPageView = new SignUpThirdPartyPageView(context, abstractThirdPartyPresenter);
        signUpThirdPartyPageView.onFinishInflate();
        return signUpThirdPartyPageView;
    }

    public SignUpThirdPartyPageView(Context context, AbstractThirdPartyPresenter abstractThirdPartyPresenter) {
        super(context, abstractThirdPartyPresenter);
        bindAnnotations();
    }

    private void bindAnnotations() {
        // Restoring the previous notifier limits this registration to the view's own helper.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    public void onFinishInflate() {
        // The flag stops a second call from inflating the layout again and attaching the presenter
        // twice.
        if (!this.inflated) {
            this.inflated = true;
            LinearLayout.inflate(getContext(), R.layout.signup_3rd_page_view, this);
            this.annotationHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        View signUpButton = hasViews.internalFindViewById(R.id.btnSignUp);
        View profileImageButton = hasViews.internalFindViewById(R.id.btnProfileImage);
        if (signUpButton != null) {
            signUpButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    SignUpThirdPartyPageView.this.submitSignUp();
                }
            });
        }
        // Each button is bound only if it is found; a missing one is skipped silently.
        if (profileImageButton != null) {
            profileImageButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    SignUpThirdPartyPageView.this.openCamera();
                }
            });
        }
        attachPresenter();
    }
}
