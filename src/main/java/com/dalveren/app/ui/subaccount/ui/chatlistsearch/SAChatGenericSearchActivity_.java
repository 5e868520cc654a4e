/*
 * Activity subclass of ChatSearchFragment that reads its search filter and keyword from intent
 * extras and notifies view-change listeners whenever content is set. onCreate loads the extras and
 * runs the superclass creation with this class's notifier made current, so listeners registered
 * during creation attach to it. Each setContentView variant then fires that notifier.
 * IntentBuilder writes the same two extra keys that loadIntentExtras reads, and it picks how to
 * start the activity.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SAChatGenericSearchActivity_ extends ChatSearchFragment implements HasViews {
    private final OnViewChangedNotifier viewChangeNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier current while the superclass is created, then restore the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangeNotifier);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Ignores the saved-state bundle and reloads the values from the current intent's extras.
     */
    private void initFromBundle(Bundle bundle) {
        loadIntentExtras();
    }


    public static IntentBuilder createIntentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notifier fires after the superclass has set the content, so listeners can find the
        // new views by id.
        super.setContentView(layoutResID);
        this.viewChangeNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are read again so that a replacement intent updates filterType and query.
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    /**
     * Only keys that are present overwrite the fields, so with no extras or a missing key the
     * current filterType or query value is kept. For example, an intent built with filter(2) alone
     * sets filterType to 2 and leaves query as it was.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        if (args != null) {
            if (args.containsKey("filter")) {
                filterType = args.getInt("filter");
            }
            if (args.containsKey("searchKey")) {
                query = args.getString("searchKey");
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangeNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangeNotifier.notifyViewChanged(this);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SAChatGenericSearchActivity_.class);
        }

        /**
         * Stores the value under the filter key, which loadIntentExtras reads back with getInt.
         */
        public IntentBuilder filter(int filter) {
            super.extra("filter", filter);
            return this;
        }

        public IntentBuilder searchKey(String searchKey) {
            super.extra("searchKey", searchKey);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start from the most specific host available: support fragment, platform fragment, then context.
            androidx.fragment.app.Fragment fragment = this.supportFragment;
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, requestCode);
            } else {
                Fragment fragment2 = this.fragment;
                if (fragment2 != null) {
                    fragment2.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, this.intent, requestCode, this.lastOptions);
                    } else {
                        // A context that is not an Activity has no result callback, so requestCode
                        // goes unused and the activity is simply started with the stored options.
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }
    }
}
