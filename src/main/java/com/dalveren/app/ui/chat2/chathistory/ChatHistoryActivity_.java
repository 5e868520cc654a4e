/*
 * Subclass of ChatHistoryActivity that fills its historyMessageIds and toUserId fields from the
 * launching intent's extras and reports every content-view change to a listener notifier. onCreate
 * makes this activity's notifier the current one, reads the extras, runs the parent onCreate and
 * then restores the earlier notifier. Listeners registered during the parent's setup therefore
 * attach here, and each setContentView overload later fires them. setIntent rereads the extras, so
 * a new intent overwrites a field only for the keys it carries. IntentBuilder_ writes the same two
 * keys and chooses how to start the activity.
 */
package com.dalveren.app.ui.chat2.chathistory;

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

import java.util.ArrayList;

public final class ChatHistoryActivity_ extends ChatHistoryActivity implements HasViews {
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * The saved-state bundle is not consulted; values come only from the current intent's extras.
     */
    private void injectExtras(Bundle bundle) {
        readIntentExtras();
    }

    /**
     * Each field is assigned only when its key is present, so a missing key keeps the previous or
     * default value. An intent with no extras at all changes nothing.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("historyMessageIds")) {
                // Read as Serializable to match setHistoryMessageIds, which stores an
                // ArrayList<Long>; the raw cast does not check the element type.
                this.historyMessageIds = (ArrayList) extras.getSerializable("historyMessageIds");
            }
            if (extras.containsKey("toUserId")) {
                this.toUserId = extras.getInt("toUserId");
            }
        }
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The previous notifier is kept so it can be restored after setup; views and listeners
        // wired inside super.onCreate register with this activity's notifier in between.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        // Extras are read before super.onCreate so the parent already sees historyMessageIds and
        // toUserId during its own setup.
        injectExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Fires only after the layout is attached, so listeners can look views up through
        // internalFindViewById.
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ChatHistoryActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int i) {
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment != null) {
                supportFragment.startActivityForResult(this.intent, i);
            } else {
                Fragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.startActivityForResult(this.intent, i, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, this.intent, i, this.lastOptions);
                    } else {
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }

        public IntentBuilder_ setHistoryMessageIds(ArrayList<Long> arrayList) {
            super.extra("historyMessageIds", arrayList);
            return this;
        }

        public IntentBuilder_ setToUserId(int i) {
            super.extra("toUserId", i);
            return this;
        }
    }
}
