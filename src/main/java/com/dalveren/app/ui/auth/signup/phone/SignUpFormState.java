package com.dalveren.app.ui.auth.signup.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.auth.signup.SignupComponent;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/**
 * The phone sign-up form: user name, the verified phone, password twice and a profile picture.
 * Continue checks the fields and registers the account with the phone's code token; the server's
 * refusal comes back through {@link RegisterErrorCallback}. {@link PhoneDetailView} binds the
 * views of phone_detail_layout into the fields.
 */
public abstract class SignUpFormState extends FrameLayout {

    /** Request code of the picture picker; {@link PhoneSignUpActivity} hands the picked image back. */
    public static final int REQUEST_PICK_AVATAR = 1101;

    ActionTracker tracker;
    Activity activity;
    TrackingV3Tracker trackingV3;
    Navigator localeUtil;
    RegisterErrorCallback eventBus;
    LoadingOverlay presenterHelper;
    PresenterScope trackHelper;
    Tracker trackingHelper;

    int primaryColor;
    MaterialEditText usernameInput;
    MaterialEditText phoneNumberInput;
    MaterialEditText passwordInput;
    MaterialEditText passwordConfirmInput;
    TextView termsLabel;
    ImageView profileAvatar;

    final String phoneNumber;
    final String token;
    private String imageUri;

    public SignUpFormState(Context context, String phoneNumber, String token) {
        super(context);
        this.phoneNumber = phoneNumber;
        this.token = token;
        ((SignupComponent) ((Provider2<?>) context).get()).injectSignupPhoneFragment(this);
    }

    /** Runs once the views are bound: the phone is the verified one and cannot be changed. */
    void onViewsBound() {
        trackHelper.bind(eventBus);
        eventBus.attach(this);
        phoneNumberInput.setText(phoneNumber);
        phoneNumberInput.setEnabled(false);
        termsLabel.setTextColor(primaryColor);
    }

    void onProfileImageClick() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(pick, REQUEST_PICK_AVATAR);
    }

    void onContinueClick() {
        String username = text(usernameInput);
        String password = text(passwordInput);
        if (TextUtils.isEmpty(username)) {
            usernameInput.setError(ResourceHelper.getString(R.string.sp_label_username));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            passwordInput.setError(ResourceHelper.getString(R.string.sp_label_password));
            return;
        }
        if (!password.equals(text(passwordConfirmInput))) {
            passwordConfirmInput.setError(ResourceHelper.getString(R.string.sp_password_not_match));
            return;
        }
        presenterHelper.show();
        eventBus.signUp(phoneNumber, password, token, username);
    }

    /** True once the user typed a name or a password or picked a picture. */
    public boolean hasChanges() {
        return !TextUtils.isEmpty(text(usernameInput)) || !TextUtils.isEmpty(text(passwordInput))
                || !TextUtils.isEmpty(text(passwordConfirmInput)) || imageUri != null;
    }

    public void setImageUri(String uri) {
        imageUri = uri;
        profileAvatar.setImageURI(Uri.parse(uri));
    }

    /** The server refused the sign-up: its message, or the generic one. */
    void showRegisterError(String message) {
        presenterHelper.hide();
        usernameInput.setError(message);
    }

    private static String text(MaterialEditText input) {
        return input.getText() == null ? "" : input.getText().toString().trim();
    }
}
