/*
 * Concrete page-list activity that reads the pageId extra into the base class and notifies its own
 * view listeners whenever content is set. onCreate installs this activity's notifier, loads the
 * extras before the base onCreate and then restores the previous notifier. The nested builder
 * creates the intent for this activity and starts it from a support fragment, a framework fragment
 * or the context, checked in that order.
 */
package com.dalveren.app.ui.product.add;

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

public final class FacebookPageActivity_
    extends BaseFacebookPageActivity
    implements HasViews
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static FacebookPageActivity_.FacebookPageActivityBuilder intent(Context context) {
        return new FacebookPageActivity_.FacebookPageActivityBuilder(context);
    }

    private void initWithBundle(Bundle bundle) {
        loadExtras();
    }

    /**
     * A missing extras bundle or missing key leaves pageId unchanged, which is null on a first
     * launch.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("pageId")) {
                pageId = extras_.getString("pageId");
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // Install this activity's notifier while the base class sets up its views
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Extras are read before super.onCreate so that pageId is already set for any content the
        // base class builds during its setup.
        initWithBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps listeners registered later from landing on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Reloading extras here means a new intent replaces pageId whenever it carries the key.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static class FacebookPageActivityBuilder
        extends ActivityIntentBuilder<FacebookPageActivity_.FacebookPageActivityBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public FacebookPageActivityBuilder(Context context) {
            super(context, FacebookPageActivity_.class);
        }

        /**
         * The result goes to the support fragment if one is set, else to the framework fragment,
         * else to the activity. A context that is not an activity can only start the screen
         * without a result, so requestCode is not used in that case.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context instanceof Activity)) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored under the same "pageId" key that loadExtras reads.
         */
        public FacebookPageActivity_.FacebookPageActivityBuilder pageId(String pageId) {
            return super.extra("pageId", pageId);
        }

    }
}
