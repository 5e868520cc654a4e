/*
 * Extends the edit-profile activity to send activity results to typed callbacks by request code.
 * While onCreate runs, it installs its own view-change notifier, and it fires that notifier after
 * every setContentView overload. The nested IntentBuilder starts the activity for a result from a
 * support fragment, a platform fragment, or a context.
 */
package com.dalveren.app.ui.home.me.editprofile;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public final class EditProfileActivity_ extends EditProfileActivity implements org.androidannotations.api.view.HasViews {

    /**
     * Collects the view listeners that register during onCreate, and fires them once a content
     * view exists.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets notifier listeners look up views through the normal activity lookup.
        return findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, and then the typed callbacks run.
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3137 is handled in the else branch and reads the "new_username" extra.
        if (requestCode != 3137) {
            switch (requestCode) {
                case 2291: {
                    // A null intent or missing extras becomes an empty Bundle. getString then
                    // returns null, so the callback still runs with the resultCode and a null
                    // value.
                    Bundle _data = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
                    String pushData = _data.getString("PUSH_DATA_KEY");
                    onPushDataResult(resultCode, pushData);
                    break;
                }
                // Codes 2292 and 2293 both read "TEXT_DATA" but go to different callbacks.
                case 2292: {
                    Bundle _data = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
                    String textData = _data.getString("TEXT_DATA");
                    onTextInputResult(resultCode, textData);
                    break;
                }
                case 2293: {
                    Bundle _data = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
                    String textData = _data.getString("TEXT_DATA");
                    onTextEditResult(resultCode, textData);
                    break;
                }
                // Any other request code is ignored after the base handling.
                default:
                    break;
            }
        } else {
            Bundle _data = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
            String newUsername = _data.getString("new_username");
            onUsernameChanged(resultCode, newUsername);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so listeners registered during super.onCreate attach
        // to it. The previous notifier is restored afterwards so later code does not register on
        // this one. Extras are injected before super.onCreate runs.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Once the layout exists, the notifier lets listeners bind their views. Each overload
        // repeats this step.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Empty, because the activity declares no extras to inject.
     */
    private void injectExtras(Bundle savedInstanceState) {
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, EditProfileActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // The support fragment takes precedence over the platform fragment, which takes
            // precedence over the context. This branch does not pass lastOptions.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity can only start the activity plainly, so
                    // requestCode is dropped and no result comes back.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
