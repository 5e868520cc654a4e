/*
 * Builds the sign-up page in code and wires its buttons. create() constructs the view, which
 * registers itself with a private OnViewChangedNotifier, then calls onFinishInflate() to inflate
 * signup_page_view and fire onViewChanged(). There, each of six buttons found in the layout gets a
 * click listener that calls the matching SignUpView method, and Facebook login is initialised
 * last.
 */
package com.dalveren.app.ui.auth2.signup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpPageView extends SignUpView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    /**
     * The flag and text go unchanged to SignUpView; inflation happens only through the
     * onFinishInflate() call that follows.
     */
    public static SignUpView create(Context context, boolean flag, String text) {
        SignUpPageView signUpPageView = new SignUpPageView(context, flag, text);
        signUpPageView.onFinishInflate();
        return signUpPageView;
    }

    public SignUpPageView(Context context, boolean flag, String text) {
        super(context, flag, text);
        bindAnnotations();
    }

    private void bindAnnotations() {
        // Registration reaches whichever notifier is current, so the view's helper is made current
        // just for this call and the earlier one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookup used by onViewChanged(); it returns null for an id absent from the inflated layout.
     */
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    public void onFinishInflate() {
        // Inflates at most once per instance, while super.onFinishInflate() still runs on every
        // call.
        if (!this.inflated) {
            this.inflated = true;
            LinearLayout.inflate(getContext(), R.layout.signup_page_view, this);
            // Runs onViewChanged() right after the views exist, so the button lookups there find
            // them.
            this.annotationHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        View continueButton = hasViews.internalFindViewById(R.id.btnContinue);
        View appleButton = hasViews.internalFindViewById(R.id.btnConnectApple);
        View facebookButton = hasViews.internalFindViewById(R.id.btnConnectFacebook);
        View googleButton = hasViews.internalFindViewById(R.id.btnConnectGoogle);
        View whatsappButton = hasViews.internalFindViewById(R.id.btnConnectWhatsapp);
        View lineButton = hasViews.internalFindViewById(R.id.btnConnectLine);
        // A button absent from the layout is skipped instead of causing a NullPointerException.
        if (continueButton != null) {
            continueButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    SignUpPageView.this.signUpWithPhone();
                }
            });
        }
        if (appleButton != null) {
            appleButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    SignUpPageView.this.signUpWithApple();
                }
            });
        }
        if (facebookButton != null) {
            facebookButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    SignUpPageView.this.signUpWithFacebook();
                }
            });
        }
        if (googleButton != null) {
            googleButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    SignUpPageView.this.signUpWithGoogle();
                }
            });
        }
        if (whatsappButton != null) {
            whatsappButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    SignUpPageView.this.onWhatsappClick();
                }
            });
        }
        if (lineButton != null) {
            lineButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    SignUpPageView.this.signUpWithLine();
                }
            });
        }
        // Runs after all listeners are set, once per inflation.
        initFacebookLogin();
    }
}
