/*
 * Renders the auto reply editor and drives its flow. The text box starts with the initial text,
 * and each edit swaps the action bar between an enabled and a dimmed submit item. Submit shows the
 * loading overlay and passes the text to the presenter. A successful save returns the text as
 * RESULT_OK, and back asks for confirmation only when the text changed. An inner filter caps input
 * at 500 chars.
 */
package com.dalveren.app.ui.shopassistant.shopSetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

@EViewGroup
public class AutoReplySettingView extends FrameLayout {

    @Inject Activity activity;

    @ViewById EditText input;

    @Inject AutoReplySettingPresenter presenter;
    @Inject PresenterScope navigator;
    @Inject ActionBarController actionBar;
    @Inject LoadingOverlay loadingHelper;
    private ActionBarController.ActionBarItem submitAction = new ActionBarController.ActionBarItem("SUBMIT_AUTO_REPLY", R.drawable.com_ixtefen_shopee_ic_done) {
        @Override
        public void onClick() {
        }
    };

    private ActionBarController.ActionBarItem disabledSubmitAction;
    private String initialText;

    public AutoReplySettingView(Context context, String initialText) {
        super(context);
        ((Provider2<ShopSettingComponent>) context).get2().injectAutoReplySettingView(this);
        this.initialText = initialText;
        // dimmed icon for the disabled submit action
        Drawable drawable = ResourceHelper.getDrawable(R.drawable.com_ixtefen_shopee_ic_done).mutate();
        // Alpha 76 out of 255 dims the icon; mutate keeps the change from reaching other users of
        // the same drawable.
        drawable.setAlpha(76);

        disabledSubmitAction = new ActionBarController.ActionBarItem("SUBMIT_AUTO_REPLY", drawable) {
            @Override
            public void onClick() {
            }
        };

    }

    private void updateSubmitState() {
        String text = input.getText().toString();
        // Both branches clear the bar first, so afterwards it holds only one submit item, dimmed
        // when the text is empty or equals the initial text; initialText must not be null here.
        if (initialText.equals(text) || TextUtils.isEmpty(text)) {
            actionBar.removeAllActions();
            actionBar.addAction(disabledSubmitAction);
        } else {
            actionBar.removeAllActions();
            actionBar.addAction(submitAction);
        }
    }

    @TextChange
    void onTextChanged(TextView textView) {
        updateSubmitState();
    }

    public void hideProgress() {
        this.loadingHelper.hide();
    }

    public void onBackClicked() {
        String text = input.getText().toString();
        // Any difference from the initial text, including clearing it, asks before discarding;
        // choosing No keeps the screen open.
        if (!initialText.equals(text)) {
            DialogHelper.showConfirmDialog(getContext(),
                    R.string.sp_edit_profile_discard,
                    R.string.sp_label_no_capital,
                    R.string.sp_label_discard, new DialogHelper.DialogCallback() {
                        @Override
                        public void onNegative() {
                        }

                        @Override
                        public void onPositive() {
                            activity.setResult(Activity.RESULT_CANCELED);
                            activity.finish();
                        }
                    });
            return;
        }

        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    public void finishWithResult() {
        String text = input.getText().toString();
        // When the text is empty or unchanged, nothing is returned and the screen stays open.
        if (!initialText.equals(text) && !TextUtils.isEmpty(text)) {
            Intent intent = new Intent();
            intent.putExtra("AUTO_REPLY", this.input.getText().toString());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @AfterViews
    void initView() {
        // The initial text is set before the length filter is installed, so it is not cut to 500
        // characters.
        navigator.attach(presenter);
        presenter.takeView(this);
        input.setText(initialText);
        input.setFilters(
                new InputFilter[]{
                        new ReplyLengthFilter(this)
                }
        );
    }

    public void showToast(String message) {
        DialogHelper.showToast(this, message);
    }

    public void showProgress() {
        this.loadingHelper.show();
    }

    public void submit() {
        showProgress();
        presenter.saveAutoReply(input.getText().toString());
    }

    private static class ReplyLengthFilter implements InputFilter {

        /**
         * Held weakly so the filter does not keep the view reachable; get() may return null once
         * the view is collected.
         */
        private final WeakReference<View> viewRef;
        private int lastToastTime = 0;

        public ReplyLengthFilter(View view) {
            viewRef = new WeakReference<>(view);
        }

        private boolean shouldShowToast() {
            // The gap must exceed 2, so a second overflow exactly 2 units after the last toast
            // stays silent.
            if (BBTimeHelper.now() - lastToastTime > 2) { //show toast once every 2 second at most
                lastToastTime = BBTimeHelper.now();
                return true;
            }
            return false;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int maxLength = 500;

            // keep is the room left after removing the replaced span: with 498 chars present,
            // nothing replaced and 4 chars typed, keep is 2.
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                //no allowance to enter any input
                if (shouldShowToast()) {
                    DialogHelper.showToast(viewRef.get(), R.string.auto_reply_length_exceeds);
                }
                return "";
            } else if (keep >= end - start) {
                // Returning null tells the framework to accept the insertion unchanged; returning
                // an empty string rejects it.
                return null; // keep original
            } else {
                // keep becomes an end index into source: for source "abcd" starting at 0, it is 2,
                // and "ab" is inserted.
                keep += start;
                // Cutting right after a high surrogate would split a surrogate pair, so one more
                // char is dropped; if that leaves nothing, the insertion is rejected without a
                // toast.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                if (shouldShowToast()) {
                    DialogHelper.showToast(viewRef.get(), R.string.auto_reply_length_exceeds);
                }
                return source.subSequence(start, keep);
            }
        }
    }
}
