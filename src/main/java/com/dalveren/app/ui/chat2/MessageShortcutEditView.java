/*
 * Screen for writing or editing one message shortcut. The constructor pulls its collaborators from
 * the context's injector. Once the subclass has bound messageInput, initView attaches
 * QuickReplyPresenter, loads the original text, caps edits through MessageLengthFilter and opens
 * the keyboard. submit checks the trimmed text and, depending on shortcutId, asks the presenter to
 * add or update the shortcut. The host activity closes with OK through finishWithSuccess, or with
 * CANCELED through discardIfChanged.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.control.KeyboardHelper;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.dialog.MaterialDialogCallbacks;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

import java.lang.ref.WeakReference;

public class MessageShortcutEditView extends LinearLayout {

    private final int shortcutId;
    private final String originalText;

    public  MessageShortcutEditView(Context context, int shortcutId, String text) {
        super(context);
        new ActionBarController.ActionBarItem("SUBMIT_AUTO_REPLY", R.drawable.com_ixtefen_shopee_ic_done) {
            @Override
            public void onClick() {}
        };
        this.shortcutId = shortcutId;
        originalText = text;
        inject(context);
    }

    /**
     * The context must implement Provider2, and its get2 must return an Injector, or the casts
     * throw ClassCastException. Because this runs inside the constructor, the fields are set
     * before the subclass inflates the layout and calls initView.
     */
    private void inject(Context context) {
        ((Injector)((Provider2)context).get2()).inject(this);
    }

    public interface Injector {
        void inject(MessageShortcutEditView view);
    }

    private static final int MAX_LENGTH = 500;

    EditText messageInput;

    QuickReplyPresenter shortcutManager;
    Navigator router;
    LoadingOverlay presenter;
    Activity activity;
    PresenterScope dataBus;

    void initView() {
        dataBus.register(shortcutManager);
        shortcutManager.takeView(this);
        messageInput.setText(originalText);
        messageInput.setSelection(originalText.length());
        // Filters are set after setText, so an original text longer than MAX_LENGTH is loaded in
        // full and only later edits are capped.
        messageInput.setFilters(new InputFilter[] {new MessageLengthFilter(this)});
        KeyboardHelper.showKeyboard(messageInput);
    }

    public void onStart() {
        presenter.hide();
    }

    public void onBack() {
        router.goBack();
    }

    public void onStop() {
        presenter.show();
    }

    public void discardIfChanged() {
        String current = messageInput.getText().toString();
        // The untrimmed text is compared, so adding only spaces still counts as a change and
        // brings up the dialog.
        if (!originalText.equals(current)) {
            DialogHelper.showConfirmDialog(getContext(),
                    R.string.sp_edit_profile_discard,
                    R.string.sp_label_no_capital,
                    R.string.sp_label_discard,
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onPositive() {
                            activity.setResult(Activity.RESULT_CANCELED);
                            activity.finish();
                        }

                        @Override
                        public void onNegative() {
                            // cancel
                        }

                        @Override
                        public void onShow(MaterialDialog dialog) {
                            MaterialDialogCallbacks.onShow(this, dialog);
                        }

                        @Override
                        public void onDismiss(MaterialDialog dialog) {
                            MaterialDialogCallbacks.onDismiss(this, dialog);
                        }
                    });
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    void onSubmitClicked() {
        submit();
    }

    public void submit() {
        String text = messageInput.getText().toString().trim();
        // Rejects input that is empty or only whitespace, and text over MAX_LENGTH, which can
        // remain when an overlong original text was loaded.
        if (text.length() <= 0 || text.length() > MAX_LENGTH) {
            showError(ResourceHelper.getString(R.string.sp_err_edit_message_shortcuts));
            return;
        }

        // A shortcutId of -1 marks a new shortcut, which goes through sendReply; any other id
        // updates that existing shortcut.
        if (shortcutId == -1) {
            shortcutManager.sendReply(text);
        } else {
            shortcutManager.updateShortcut(shortcutId, text);
        }
    }

    public void deleteShortcut() {
        shortcutManager.sendShortcut(shortcutId);
    }

    public void finishWithSuccess() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public void showError(String error) {
        ToastManager.getInstance().showToast(error);
    }

    private static class MessageLengthFilter implements InputFilter {

        private final WeakReference<View> viewRef;
        private static final int INTERVAL = 2;
        private int lastToastTime = 0;

        public MessageLengthFilter(View view) {
            viewRef = new WeakReference<View>(view);
        }
        
        /**
         * Throttles the error toast: it returns true, and records the time, only when more than
         * INTERVAL units of BBTimeHelper.now() have passed since the last toast.
         */
        private boolean shouldShowToast() {
            if (BBTimeHelper.now() - lastToastTime > INTERVAL) {
                lastToastTime = BBTimeHelper.now();
                return true;
            } else {
                return false;
            }
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                int dstart, int dend) {
            // keep is the room left once the replaced range is removed. For example, with 498
            // chars in dest, nothing selected and five chars typed, keep = 500 - 498 = 2, so only
            // two are kept.
            int keep = MAX_LENGTH - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                if (shouldShowToast()) ToastManager.getInstance().showResourceToast(R.string.sp_err_edit_message_shortcuts);
                return "";
            } else if (keep >= end - start) {
                // Returning null tells the framework to accept the source unchanged.
                return null;
            } else {
                keep += start;
                // Steps back one char so a surrogate pair is never split. If that leaves nothing,
                // the insertion is dropped without a toast.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                if (shouldShowToast()) ToastManager.getInstance().showResourceToast(R.string.sp_err_edit_message_shortcuts);
                return source.subSequence(start, keep);
            }
        }

    }
}
