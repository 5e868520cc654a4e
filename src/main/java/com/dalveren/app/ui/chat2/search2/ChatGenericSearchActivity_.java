/*
 * Reads a filter type and search query from the launch intent's extras into the inherited
 * filterType and query fields, and provides a builder that writes those same extras and starts
 * this activity. Before super.onCreate runs, it makes its own OnViewChangedNotifier the current
 * one and reads the extras. This way the superclass setup sees filled fields, and any listener
 * registered during that setup lands on this notifier. Each setContentView overload then fires
 * that notifier, so view binding always follows content inflation.
 */
package com.dalveren.app.ui.chat2.search2;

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

public final class ChatGenericSearchActivity_ extends ChatSearchActivity implements HasViews
{

    /**
     * Collects the listeners registered while it is the current notifier during onCreate, and is
     * fired after each setContentView call.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ChatGenericSearchActivity_()
    {
    }

    /**
     * The saved-state bundle is ignored and values always come from the intent, so a recreated
     * activity rereads the original extras.
     */
    private void initFromBundle(Bundle bundle)
    {
        readIntentExtras();
    }

    private void readIntentExtras()
    {
        Intent intent = getIntent();
        android.os.Bundle bundle = intent.getExtras();
        // getExtras returns null when the intent carries no extras, and then both fields keep
        // their current values.
        if (bundle != null)
        {
            // Each key is copied only when present. For example, after setIntent with an intent
            // holding only searchKey, filterType keeps the value read earlier.
            if (bundle.containsKey("filter"))
            {
                filterType = bundle.getInt("filter");
            }
            if (bundle.containsKey("searchKey"))
            {
                query = bundle.getString("searchKey");
            }
        }
    }

    public static ChatGenericSearchActivity_Builder intentBuilder(Context context)
    {
        return new ChatGenericSearchActivity_Builder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // replaceNotifier returns the previous notifier, which is put back after super.onCreate so
        // that later registrations do not land on this activity's notifier.
        OnViewChangedNotifier c1 = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Must come before super.onCreate so that filterType and query are already set when the
        // superclass setup runs.
        initFromBundle(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(c1);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Rereads the extras so the fields follow the replaced intent.
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static class ChatGenericSearchActivity_Builder extends ActivityIntentBuilder<ChatGenericSearchActivity_Builder>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // The launch path is chosen in this order: support fragment, framework fragment, an
            // Activity context, and otherwise a plain startActivity, where the request code is
            // dropped and no result comes back.
            if (supportFragment_ != null)
            {
                supportFragment_.startActivityForResult(intent, i);
            } else
            if (fragment_ != null)
            {
                fragment_.startActivityForResult(intent, i, lastOptions);
            } else
            if (context instanceof Activity)
            {
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            } else
            {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public ChatGenericSearchActivity_Builder(Context context)
        {
            super(context, com.dalveren.app.ui.chat2.search2.ChatGenericSearchActivity_.class);
        }

        /**
         * The key must match the one readIntentExtras reads, or the value never reaches
         * filterType.
         */
        public ChatGenericSearchActivity_Builder filterType(int i)
        {
            super.extra("filter", i);
            return this;
        }

        public ChatGenericSearchActivity_Builder query(String s)
        {
            // Stored under searchKey, which readIntentExtras copies into query.
            super.extra("searchKey", s);
            return this;
        }
    }

}
