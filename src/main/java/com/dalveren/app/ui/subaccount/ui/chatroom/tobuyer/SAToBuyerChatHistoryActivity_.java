/*
 * Launches the chat-history activity with a biz id and a list of message ids, and copies both into
 * the superclass fields. The builder stores them as intent extras. loadExtrasFromIntent reads them
 * back before super.onCreate and again on setIntent. Every setContentView variant fires the
 * notifier that was current during onCreate, so registered listeners can bind views.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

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

public final class SAToBuyerChatHistoryActivity_ extends ChatHistoryActivity implements HasViews {

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    /**
     * The bundle argument is not read; the values are always taken from the intent.
     */
    private void initExtras(Bundle extras){
        loadExtrasFromIntent();
    }

    private void loadExtrasFromIntent(){
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("bizId")) {
                // Only a present key is read, so an intent without "bizId" keeps the earlier
                // value. getInt yields 0 when the stored value is not an int.
                this.bizId = extras.getInt("bizId");
            }
            if (extras.containsKey("historyMessageIds")) {
                // The builder stores an ArrayList<Long> as a Serializable, so the unchecked cast
                // back to ArrayList<Long> holds for intents it built.
                this.historyMessageIds = (java.util.ArrayList<java.lang.Long>) extras.getSerializable("historyMessageIds");
            }
        }
    }

    public static SAToBuyerChatHistoryActivity_.ChatHistoryActivityBuilder builder(Context context) {
        return new SAToBuyerChatHistoryActivity_.ChatHistoryActivityBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        // Extras are read before super.onCreate so the superclass sees bizId and the ids while it
        // is being created.
        this.initExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtrasFromIntent();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static class ChatHistoryActivityBuilder
            extends ActivityIntentBuilder<SAToBuyerChatHistoryActivity_.ChatHistoryActivityBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ChatHistoryActivityBuilder(Context context) {
            super(context, SAToBuyerChatHistoryActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same precedence as the chat builder: support fragment, then platform fragment, then
            // Activity context. Otherwise the activity gets a plain start and the request code is
            // dropped.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public SAToBuyerChatHistoryActivity_.ChatHistoryActivityBuilder setBizId(int bizId) {
            return super.extra("bizId", bizId);
        }

        /**
         * Taking ArrayList rather than List keeps the value Serializable for the intent and
         * matches the cast in loadExtrasFromIntent.
         */
        public SAToBuyerChatHistoryActivity_.ChatHistoryActivityBuilder setHistoryMessageIds(ArrayList<Long> historyMessageIds) {
            return super.extra("historyMessageIds", historyMessageIds);
        }
    }
}
