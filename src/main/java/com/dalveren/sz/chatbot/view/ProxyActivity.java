/*
 * A helper activity that is started with one KEY_JUMP_DES extra and does one job before finishing.
 * A value of 1 navigates to the URL held by SessionKeyHolder. A value of 2 shows the
 * exit-confirmation dialog and tracks the button pressed. A value of 3 opens the feedback page
 * with the chat key, session id and end reason. ChatBotEntryView builds the intents for values 2
 * and 3.
 */
package com.dalveren.sz.chatbot.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.dialog.Dialog2;
import com.dalveren.sdk.modules.ui.dialog.DialogPresenter;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sdk.util.Callback2;
import com.dalveren.sz.chatbot.ChatBot;
import com.dalveren.sz.chatbot.ChatBotLayoutIds;
import com.dalveren.sz.chatbot.ChatBotStrings;
import com.dalveren.sz.chatbot.entity.RNPageParams;
import com.dalveren.sz.chatbot.network.SessionKeyHolder;
import com.dalveren.sz.chatbot.util.ChatEventTracker;

public class ProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout is set before any branch runs, so the activity has a window to host
        // the dialog in the jump-2 branch.
        setContentView(ChatBotLayoutIds.proxyLayoutId);

        if (getIntent() != null) {
            // A missing extra reads as 0 and hits the default branch. In that case finish() is
            // never called and the activity stays open.
            int jumpType = getIntent().getIntExtra("KEY_JUMP_DES", 0);
            switch (jumpType) {
                case 1: {
                    // Navigation starts from this activity, and then the activity finishes at once
                    // so only the pushed page is left.
                    NavigationPath path = NavigationPath.fromUrl(SessionKeyHolder.getSessionKey());
                    ShopeeSdk.getModules().getNavigator().push(this, path, null);
                    finish();
                    break;
                }
                case 2: {
                    // The three strings come from resources, and the dialog result is delivered as
                    // an integer button type.
                    Dialog2.DialogBuilder builder = new Dialog2.DialogBuilder();
                    builder.setTitle(ResourceHelper.getString(ChatBotStrings.dialog_title));
                    builder.setPositiveText(ResourceHelper.getString(ChatBotStrings.dialog_confirm));
                    builder.setNegativeText(ResourceHelper.getString(ChatBotStrings.dialog_cancel));
                    Dialog2 dialog = builder.build();
                    final String sessionId = getIntent().getStringExtra("KEY_DIALOG_SESSION_ID");
                    final String status = getIntent().getStringExtra("KEY_DIALOG_STATUS");
                    // The dialog view is tracked when the dialog is shown, before any button is
                    // pressed.
                    ChatEventTracker.getInstance().trackExitConfirmView(sessionId, status);
                    new DialogPresenter().show(this, dialog, new Callback2<Integer>() {
                        @Override
                        public void onResult(Integer buttonType) {
                            // A 1 resumes ChatBot and tracks a confirm click, and a 0 tracks a
                            // cancel click. Any other value is tracked as an exit click.
                            if (buttonType == 1) {
                                ChatBot.getInstance().onResume();
                                ChatEventTracker.getInstance().trackExitConfirmClick(sessionId, status);
                            } else if (buttonType == 0) {
                                ChatEventTracker.getInstance().trackExitCancelClick(sessionId, status);
                            } else {
                                ChatEventTracker.getInstance().trackExitExitClick(sessionId, status);
                            }
                            // The activity finishes only after a result arrives, so it stays
                            // behind the dialog until then.
                            finish();
                        }
                    });
                    break;
                }
                case 3: {
                    // The page name and the constant colour string and 3 passed in RNPageParams
                    // are fixed values. Only the key, session id and end reason come from the
                    // intent.
                    NavigationPath path = NavigationPath.fromRnPage("LIVE_CHAT_FEEDBACK_DIALOG");
                    String key = getIntent().getStringExtra("KEY_RN_CHAT_KEY");
                    String sessionId = getIntent().getStringExtra("KEY_RN_SESSION_ID");
                    String endBy = getIntent().getStringExtra("KEY_RN_END_BY");

                    Log.d("ChatBot: %s", "jump rating rn with chatkey " + key + " sessionId " + sessionId + " endBy " + endBy);
                    ShopeeSdk.getModules().getNavigator().push(this, path, new RNPageParams(key, sessionId, endBy, "#0000007F", 3).toJsonObject());
                    // After this line, execution continues into the default branch, which only
                    // breaks, so nothing more happens.
                    finish();
                }
                default:
                    break;
            }
        }
    }
}
