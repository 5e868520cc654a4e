/*
 * Static helpers that show long-press menus for chat messages and carry out the chosen item. The
 * actions are copying text, with a confirmation dialog for whitelisted links; opening a link in
 * one of two in-app web pages; and posting reply, resend or delete events on the event bus. The
 * option arrays are filled once in a static initializer from string resources. Each show*Menu
 * method passes one of these arrays to showMenu and maps the picked index to an action in a
 * switch, so the array order must match the case numbers. Each of those callbacks dismisses the
 * dialog after acting.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.helper.ShareTextHelper;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.dialog.MaterialDialogCallbacks;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_;
import com.dalveren.app.util.AppUrls;
import com.dalveren.app.util.ChatFormatter;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.NavbarMessage;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.sdk.modules.chat.ActionCallback;

public class ChatMessageMenu {

    /**
     * Returns without copying when text is null or empty. Text that comes with a non-empty link
     * and a true whitelist flag goes through confirmCopyText, so the user must confirm first. Any
     * other text is copied at once and shows the "done" message. For example, text "hi" with a
     * null linkUrl is copied straight away.
     */
    public static void copyTextWithConfirm(Context context, String text, String linkUrl, boolean isUrlWhitelist) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (linkUrl != null && !linkUrl.isEmpty() && isUrlWhitelist) {
            confirmCopyText(context, text);
        } else {
            ShareTextHelper.copyText(text, ResourceHelper.getString(R.string.sp_copy_text_done));
        }
    }

    /**
     * A whitelisted link is handed to ChatFormatter.openUrl. Any other link is opened in an in-app
     * web page chosen by its host, with a navbar whose title is the URL itself, serialized with
     * GSON.
     */
    public static void openLink(Context context, String linkUrl, boolean isUrlWhitelist) {
        NavbarMessage navbar = new NavbarMessage();
        navbar.setTitle(linkUrl);

        if (isUrlWhitelist) {
            ChatFormatter.openUrl(context, linkUrl);
        } else {
            boolean openedInWebPage = false;
            boolean isAppHost;
            // A link with no host gives a null host, and isOnAppDomain then throws on host.equals.
            // That exception, or any thrown while parsing, lands here and the link is treated as
            // off-domain, so it goes to the simple page.
            try {
                String host = Uri.parse(linkUrl).getHost();
                isAppHost = isOnAppDomain(host);
            } catch (Exception ignored) {
                isAppHost = false;
            }

            // Links on the app's own domain open in the full web page, all others in the simple one
            if (isAppHost) {
                // Failures to start the full web page are swallowed, and openedInWebPage is still
                // set to true afterwards. An app-domain link therefore never falls through to the
                // simple page.
                try {
                    WebPageActivity_.intent(context).navbar(WebRegister.GSON.toJson(navbar)).url(linkUrl).start();
                } catch (Exception ignored) {}
                openedInWebPage = true;
            }

            if (!openedInWebPage) {
                // Off-domain links are marked as external for the simple web page.
                SimpleWebPageActivity_.intent(context)
                        .navbar(WebRegister.GSON.toJson(navbar))
                        .url(linkUrl)
                        .isExternalLink(true).start();
            }
        }
    }
    /**
     * Removes one leading dot from the cookie domain, then matches the exact host or any subdomain
     * of it. For a cookie domain ".example.com" the domain becomes "example.com": host
     * "m.example.com" matches through the "." suffix, while "badexample.com" does not. The
     * comparison is case-sensitive.
     */
    private static boolean isOnAppDomain(String host) {
        String domain = AppUrls.cookieDomain;
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * The index of each label is the case number its menu's switch handles. Copy is always at 0,
     * and reply is last in every array that has it.
     */
    private final static CharSequence[] resendDeleteOptions = new CharSequence[2];
    private final static CharSequence[] copyReplyOptions = new CharSequence[2];
    private final static CharSequence[] copyOption = new CharSequence[1];
    private final static CharSequence[] copyLinkReplyOptions = new CharSequence[3];
    private final static CharSequence[] copyLinkOptions = new CharSequence[2];
    private final static CharSequence[] replyOption = new CharSequence[1];
    static {
        resendDeleteOptions[0] = ResourceHelper.getString(R.string.sp_label_chat_resend);
        resendDeleteOptions[1] = ResourceHelper.getString(R.string.sp_label_delete);

        copyOption[0] = ResourceHelper.getString(R.string.sp_label_copy_text);

        copyReplyOptions[0] = ResourceHelper.getString(R.string.sp_label_copy_text);
        copyReplyOptions[1] = ResourceHelper.getString(R.string.sp_chat_reply);

        copyLinkOptions[0] = ResourceHelper.getString(R.string.sp_label_copy_text);
        copyLinkOptions[1] = ResourceHelper.getString(R.string.sp_go_to_link);

        copyLinkReplyOptions[0] = ResourceHelper.getString(R.string.sp_label_copy_text);
        copyLinkReplyOptions[1] = ResourceHelper.getString(R.string.sp_go_to_link);
        copyLinkReplyOptions[2] = ResourceHelper.getString(R.string.sp_chat_reply);

        replyOption[0] = ResourceHelper.getString(R.string.sp_chat_reply);
    }

    /**
     * A reply is posted on the UI bus only when the message has no request id. This is the
     * opposite of the resend and delete actions, which need one.
     */
    private static void postReplyEvent(ChatMessage chatMessage) {
        if (TextUtils.isEmpty(chatMessage.getRequestId())) {
            EventBus.post("CHAT_MSG_REPLY", new EventBusEvent(chatMessage), EventBus.BusType.UI_BUS);
        }
    }

    public static void showLinkMessageMenu(View view, final ChatMessage chatMessage) {
        showLinkMessageMenuForOptions(view, chatMessage, false);
    }

    /**
     * With showReplyOption false, the two-item array is shown, so case 2 (reply) can only be
     * picked when the flag is true.
     */
    public static void showLinkMessageMenuForOptions(View view, final ChatMessage chatMessage, boolean showReplyOption) {
        showMenu(view.getContext(), showReplyOption ? copyLinkReplyOptions : copyLinkOptions, (dialog, view1, i, charSequence) -> {
            switch (i) {
                case 0:
                    ChatTracker.INSTANCE.trackHoldMessageCopyClick(chatMessage);
                    copyTextWithConfirm(view.getContext(), chatMessage.getText(), chatMessage.getLinkUrl(), chatMessage.isWhitelistCensored());
                    break;
                case 1:
                    openLink(view.getContext(), chatMessage.getLinkUrl(), chatMessage.isWhitelistCensored());
                    break;
                case 2:
                    postReplyEvent(chatMessage);
                    break;
            }
            dialog.dismiss();
        });
    }

    public static void showCopyMessageMenu(View view, final ChatMessage chatMessage) {
        showCopyMessageMenuForOptions(view, chatMessage, false);
    }

    /**
     * Case 1 (reply) exists only in copyReplyOptions; the one-item copyOption can yield only index
     * 0.
     */
    public static void showCopyMessageMenuForOptions(View view, final ChatMessage chatMessage, boolean showReplyOption) {
        showMenu(view.getContext(), showReplyOption ? copyReplyOptions : copyOption, (dialog, view1, i, charSequence) -> {
            switch (i) {
                case 0:
                    ChatTracker.INSTANCE.trackHoldMessageCopyClick(chatMessage);
                    copyTextWithConfirm(view1.getContext(), chatMessage.getText(), chatMessage.getLinkUrl(), chatMessage.isWhitelistCensored());
                    break;
                case 1:
                    postReplyEvent(chatMessage);
                    break;
            }
            dialog.dismiss();
        });
    }

    /**
     * The impression is tracked right after the dialog is requested, whatever the user then
     * chooses. Only the positive button copies the text and tracks the confirm. Cancelling does
     * nothing, and the neutral and dismiss events are handed to MaterialDialogCallbacks.
     */
    public static void confirmCopyText(Context context, final String text) {
        DialogHelper.showConfirmDialog(
                context,
                ResourceHelper.getString(R.string.sp_title_copy_text_alert),
                ResourceHelper.getString(R.string.sp_label_copy_text_alert_content),
                ResourceHelper.getString(R.string.sp_label_cancel),
                ResourceHelper.getString(R.string.sp_label_yes_i_am_sure),
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositive() {
                        ShareTextHelper.copyText(text, ResourceHelper.getString(R.string.sp_copy_text_done));
                        ChatTracker.INSTANCE.trackUrlCopyConfirmClick();
                    }

                    @Override
                    public void onNegative() {}

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        MaterialDialogCallbacks.onNeutral(this, dialog);
                    }

                    @Override
                    public void onDismiss(MaterialDialog dialog) {
                        MaterialDialogCallbacks.onDismiss(this, dialog);
                    }
                }
        );
        ChatTracker.INSTANCE.trackUrlCopyPopupImpression();
    }

    /**
     * Builds a plain list dialog and forwards the picked index and label unchanged to the
     * callback. Dismissing the dialog is left to the callback.
     */
    public static void showMenu(Context context, CharSequence[] options, ActionCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.items(options);

        builder.itemsCallback((dialog, view, which, text) -> callback.onAction(dialog, view, which, text));

        builder.show();
    }

    public static void showReplyMenu(View view, final ChatMessage chatMessage) {
        showMenu(view.getContext(), replyOption, (dialog, view1, i, charSequence) -> {
            switch (i) {
                case 0:
                    postReplyEvent(chatMessage);
                    break;
            }
            dialog.dismiss();
        });
    }

    /**
     * Both actions go out on the network bus and are skipped for messages with an empty request
     * id, so a message with no request id closes the menu with no effect.
     */
    public static void showResendDeleteMenu(View view, final ChatMessage chatMessage) {
        showMenu(view.getContext(), resendDeleteOptions, (dialog, view1, i, charSequence) -> {
            switch (i) {
                case 0:
                    if (!TextUtils.isEmpty(chatMessage.getRequestId())) {
                        EventBus.post("CHAT_MSG_RESEND", new EventBusEvent(chatMessage), EventBus.BusType.NETWORK_BUS);
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(chatMessage.getRequestId())) {
                        EventBus.post("CHAT_MSG_DELETE", new EventBusEvent(chatMessage), EventBus.BusType.NETWORK_BUS);
                    }
                    break;
            }
            dialog.dismiss();
        });
    }
}
