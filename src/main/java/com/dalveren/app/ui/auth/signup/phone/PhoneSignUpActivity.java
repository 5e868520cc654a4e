/*
 * Hosts the phone sign-up form. injectComponent builds a SignupComponent, injects this activity
 * and keeps the component for get(). onCreateContent then builds the form from phoneNumber and
 * countryCode. Leaving, by back or by the close action, asks for confirmation when the form
 * reports changes. Picked avatar URIs are pushed into the form as strings.
 */
package com.dalveren.app.ui.auth.signup.phone;

import android.content.Intent;
import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.CloseActionItem;
import com.dalveren.app.ui.auth.signup.SignupComponent;
import com.dalveren.app.ui.auth.signup.SignupComponentImpl;
import com.dalveren.app.ui.auth2.signup.SignUpActivity_;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;


import java.util.List;

public class PhoneSignUpActivity extends BaseActivity2 implements Provider2<SignupComponent> {
    /**
     * Passed with countryCode to PhoneDetailView.build when the form is created.
     */
    String phoneNumber;

    String countryCode;

    /**
     * Chooses between the complete-profile title and the sign-up title in configureActionBar.
     */
    boolean completingProfile = false;

    /**
     * Assigned in onCreateContent. Back handling, the close action and both image-result paths
     * dereference it, so they depend on that having run.
     */
    SignUpFormState presenter;

    /**
     * Stays null until injectComponent runs, and get() returns it as is.
     */
    private SignupComponent signUpComponent;

    @Override
    public SignupComponent get() {
        return signUpComponent;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        // The component combines the user component with an ActivityModule wrapping this activity,
        // and is then used to inject this activity's fields.
        SignupComponentImpl.Builder builder = SignupComponentImpl.builder();
        builder.userComponent(userComponent);
        builder.activity(new ActivityModule(this));
        signUpComponent = builder.build();
        signUpComponent.injectSignupPhoneView(this);
    }

    public boolean isAuthFlow() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // With no changes the default back behaviour runs. Otherwise only the dialog's positive
        // button finishes the activity, and cancel keeps the user on the form.
        if (!presenter.hasChanges()) {
            super.onBackPressed();
        } else {
            showDiscardDialog(new DialogHelper.DialogCallback() {
                @Override
                public void onPositive() {
                    finish();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    protected void onCreateContent(Bundle bundle) {
        presenter = PhoneDetailView.build(this, phoneNumber, countryCode);
        setMainView(presenter);
    }

    @Override
    protected void configureActionBar(final ActionBarController.ActionBarConfig actionBarConfig) {
        // The two branches differ only in the title resource. Both route the close action through
        // onActionClicked.
        if (completingProfile) {
            actionBarConfig.setType(1);
            actionBarConfig.setTitle(R.string.sp_complete_profile);
            actionBarConfig.setType(ActionBarController.TYPE_NONE);
            actionBarConfig.addAction(new CloseActionItem(this, new CloseActionItem.CloseCallback() {
                @Override
                public void onClose() {
                    onActionClicked();
                }
            }));
        } else {
            actionBarConfig.setType(1);
            actionBarConfig.setTitle(R.string.sp_sign_up);
            actionBarConfig.setType(ActionBarController.TYPE_NONE);
            actionBarConfig.addAction(new CloseActionItem(this, new CloseActionItem.CloseCallback() {
                @Override
                public void onClose() {
                    onActionClicked();
                }
            }));
        }
    }

    // Asks before leaving when the form already holds input.
    private void onActionClicked() {
        // With no changes the sign-up screen opens at once. Otherwise it opens only from the
        // dialog's positive button.
        if (!presenter.hasChanges()) {
            startSignUpActivity();
        } else {
            showDiscardDialog(new DialogHelper.DialogCallback() {
                @Override
                public void onPositive() {
                    startSignUpActivity();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    private void startSignUpActivity() {
        SignUpActivity_.SignUpIntentBuilder builder = SignUpActivity_.intentBuilder(this);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing sign-up instance in the task to the front and
        // finishes the activities above it, including this one, instead of stacking a new copy.
        builder.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        builder.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first so the base activity still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
        // The system picker answers with one content URI.
        if (requestCode == SignUpFormState.REQUEST_PICK_AVATAR && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            // Stored as the URI's string form, the same form onImagePicked passes.
            presenter.setImageUri(data.getData().toString());
        }
    }

    /**
     * On RESULT_OK, only the first URI in the returned list reaches the form. Any other result
     * code is ignored.
     */
    void onImagePicked(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            List<String> imageUriList = data.getStringArrayListExtra("add_product_image_uri_list");
            presenter.setImageUri(imageUriList.get(0));
        }
    }

    private void showDiscardDialog(DialogHelper.DialogCallback callback) {
        // The dialog title is the sign-up label with No and Yes buttons. The callback alone
        // decides what Yes does: finish in one case, open sign-up in the other.
        DialogHelper.showConfirmDialog(this, R.string.sp_label_sign_up, R.string.sp_discard_signup, R.string.sp_label_no, R.string.sp_label_yes, callback);
    }
}
