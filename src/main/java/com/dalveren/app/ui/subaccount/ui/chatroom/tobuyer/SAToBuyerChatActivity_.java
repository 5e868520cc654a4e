/*
 * Launches this chat activity and prepares its state. The nested builder puts the chat identity,
 * intention, jump type, keyword and entry point into the intent under fixed keys.
 * loadExtrasFromIntent reads the same keys back into the superclass fields, first before
 * super.onCreate runs and again whenever setIntent replaces the intent. Each setContentView
 * variant fires the activity's notifier so that listeners registered during onCreate can bind the
 * inflated views. onActivityResult routes the listed request codes to superclass handlers.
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

import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.ui.chat.ChatJumpType;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SAToBuyerChatActivity_ extends SAToBuyerChatActivity implements HasViews {

    /**
     * Installed as the current notifier only while onCreate runs, so listeners that register
     * during super.onCreate attach here; the setContentView overrides fire it later.
     */
    private final OnViewChangedNotifier annotationNotifier = new OnViewChangedNotifier();

    /**
     * The saved-state bundle is ignored: extras always come from the current intent, so a
     * recreated activity reloads them from that same intent.
     */
    private void initExtras(Bundle extras){
        loadExtrasFromIntent();
    }

    /**
     * Only keys that are present overwrite a field. An absent key leaves the previous value, so a
     * new intent without "intention" keeps the old intention, and a missing bundle leaves every
     * field unchanged.
     */
    private void loadExtrasFromIntent(){
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("chatIdentity")) {
                this.chatIdentity = extras.getParcelable("chatIdentity");
            }
            if (extras.containsKey("intention")) {
                this.intention = extras.getParcelable("intention");
            }
            if (extras.containsKey("jumpType")) {
                this.jumpType = extras.getParcelable("jumpType");
            }
            if (extras.containsKey("highlightKeywordMessage")) {
                // The builder's setHighlightKeywordMessage writes this key; the value lands in the
                // keywordMessage field.
                this.keywordMessage = extras.getString("highlightKeywordMessage");
            }
            if (extras.containsKey("entryPoint")) {
                this.entryPoint = extras.getInt("entryPoint");
            }
        }
    }

    public static SAToBuyerChatActivity_.ChatActivityBuilder builder(Context context) {
        return new SAToBuyerChatActivity_.ChatActivityBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The superclass sees every result first; the switch then adds this screen's handling for
        // the listed codes.
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes not listed here are seen only by the superclass call above. 500, 900 and
        // 7000 are the offer, order and product picks Navigator opens for this room; 1021 is a
        // routed page's (the conversation transfer).
        switch (requestCode) {
            case 4:
                handleImagePickResult(resultCode, data);
                break;
            case 500:
                handleOfferResult(resultCode, data);
                break;
            case 900:
                handleOrderResult(resultCode, data);
                break;
            case 1021:
                forwardActivityResult(resultCode, data);
                break;
            case 7000:
                handleProductSelectionResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationNotifier);
        // Extras are loaded before super.onCreate so the superclass can read these fields during
        // its own creation.
        this.initExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier right after super.onCreate keeps registrations made by
        // later, unrelated code out of this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Notifying only after the layout is set lets listeners look up views through
        // internalFindViewById.
        annotationNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reloading here means a new intent updates only the fields whose keys it contains.
        loadExtrasFromIntent();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationNotifier.notifyViewChanged(this);
    }

    public static class ChatActivityBuilder
            extends ActivityIntentBuilder<SAToBuyerChatActivity_.ChatActivityBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ChatActivityBuilder(Context context) {
            super(context, SAToBuyerChatActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch targets are tried in this order: a support fragment, then a platform
            // fragment, then an Activity context. The support-fragment path passes no launch
            // options.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped and the activity starts as a plain launch.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter writes the key that loadExtrasFromIntent reads. Renaming a key on only one
         * side leaves the field unset on arrival without any error.
         */
        public SAToBuyerChatActivity_.ChatActivityBuilder setChatIdentity(SAToBuyerChatIdentity chatIdentity) {
            return super.extra("chatIdentity", chatIdentity);
        }

        public SAToBuyerChatActivity_.ChatActivityBuilder setEntryPoint(int entryPoint) {
            return super.extra("entryPoint", entryPoint);
        }

        public SAToBuyerChatActivity_.ChatActivityBuilder setHighlightKeywordMessage(String highlightKeywordMessage) {
            return super.extra("highlightKeywordMessage", highlightKeywordMessage);
        }

        public SAToBuyerChatActivity_.ChatActivityBuilder setIntention(ChatIntention intention) {
            return super.extra("intention", intention);
        }

        public SAToBuyerChatActivity_.ChatActivityBuilder setJumpType(ChatJumpType jumpType) {
            return super.extra("jumpType", jumpType);
        }
    }
}
