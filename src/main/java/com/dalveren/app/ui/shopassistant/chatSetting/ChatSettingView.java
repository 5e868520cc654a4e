/*
 * Shows and edits the chat settings: an auto-reply switch with its message, and an accept-chat
 * switch. The presenter supplies a ShopDetail, and bindShopDetail turns it into switch states,
 * visibility and text. Any switch click, and closing through closeWithSave, runs submitAutoReply.
 * That method reads the widgets back and passes them to the presenter to save. The non-widget
 * fields are filled by ChatSettingViewInjector and the widgets by ChatSettingView_.
 */
package com.dalveren.app.ui.shopassistant.chatSetting;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.setting.cell.SettingCell;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class ChatSettingView extends FrameLayout {
    Activity activity;
    SettingCell autoReplyCell;

    SettingCell acceptChatCell;

    TextView autoReplyMsgView;

    View divider;

    PresenterScope presenterBinder;
    ChatSettingPresenter presenter;
    LoadingOverlay loadingDialog;

    Navigator analytics;

    public ChatSettingView(Context context) {
        super(context);
        ((ChatSettingScreen) ((Provider2) context).get2()).attachView(this);
    }

    /**
     * Turns the current widget state into a save request, first filling in a default message when
     * auto-reply is on but has no text.
     */
    private void submitAutoReply() {
        // Calls hideLoading, which shows the loading overlay before the save starts.
        hideLoading();
        String msg;

        // The default applies only when the text is empty, the switch is on and the cell is
        // visible, which bindShopDetail allows only for sellers.
        if (TextUtils.isEmpty(autoReplyMsgView.getText()) && autoReplyCell.isChecked() && autoReplyCell.getVisibility() != GONE) {
            msg = ResourceHelper.getString(R.string.sp_auto_reply_default);
            autoReplyMsgView.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
            autoReplyCell.setTextSecondary(ResourceHelper.getString(R.string.sp_auto_reply_sub_on));
            autoReplyMsgView.setText(msg);
        } else {
            msg = autoReplyMsgView.getText().toString();
        }

        // For non-sellers the cell is gone, so null is sent and the interactor leaves the
        // auto-reply fields out.
        msg = autoReplyCell.getVisibility() == GONE ? null : msg;

        if (autoReplyCell.isChecked()) {
            autoReplyMsgView.setTextColor(ResourceHelper.getColor(R.color.black87));
        } else {
            autoReplyMsgView.setTextColor(ResourceHelper.getColor(R.color.black54));
        }

        // The cell means accepting chat, so its state is inverted into the chat-disabled flag:
        // checked sends false.
        boolean ischecked = !acceptChatCell.isChecked();


        // Example: a seller with the switch on, empty text and chat accepted sends (true, default
        // text, false).
        presenter.saveSettings(autoReplyCell.isChecked(), msg, ischecked);
    }

    void openAutoReplyEditor() {
        analytics.goToAutoReply(autoReplyMsgView.getText().toString());
    }

    public void showLoading() {
        // Hides the loading overlay; hideLoading does the reverse.
        loadingDialog.hide();
    }

    public void showMessageAndRefresh(String errorMessage) {
        DialogHelper.showMessage(this, errorMessage);
        // Re-fetching reloads the shop so the widgets show the server state again.
        presenter.fetchShopDetail();
    }

    public void setAutoReplyText(String msg) {
        autoReplyMsgView.setText(msg);
    }

    void openMessageShortcuts() {
        analytics.goToMessageShortcuts();
    }

    public void closeWithSave() {
        // Saves before finishing, so leaving through this method always submits the current state.
        submitAutoReply();
        activity.finish();
    }

    public void bindShopDetail(ShopDetail shopDetail) {
        // Listeners are removed while the switches are set from server data and restored right
        // after.
        autoReplyCell.setOnClickListener(null);
        acceptChatCell.setOnClickListener(null);
        // Only sellers see the auto-reply cell, the message and the divider.
        if (shopDetail.isSeller()) {
            autoReplyMsgView.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
            autoReplyCell.setVisibility(VISIBLE);
        } else {
            autoReplyMsgView.setVisibility(GONE);
            divider.setVisibility(GONE);
            autoReplyCell.setVisibility(GONE);
        }

        autoReplyCell.setChecked(shopDetail.isShopAutoMsgOn());
        acceptChatCell.setChecked(!shopDetail.isChatDisabled());
        acceptChatCell.setOnClickListener(onClickListener);
        autoReplyCell.setOnClickListener(onClickListener);

        // For a seller, the message area hides only when auto-reply is off and there is no message. A stored
        // message stays visible, greyed, while auto-reply is off.
        if (!shopDetail.isShopAutoMsgOn() && TextUtils.isEmpty(shopDetail.getShopAutoMsg())) {
            autoReplyMsgView.setVisibility(GONE);
            divider.setVisibility(GONE);
            autoReplyMsgView.setText("");
            autoReplyCell.setTextSecondary(ResourceHelper.getString(R.string.sp_auto_reply_off));
        } else {
            autoReplyMsgView.setVisibility(shopDetail.isSeller() ? VISIBLE : GONE);
            divider.setVisibility(shopDetail.isSeller() ? VISIBLE : GONE);
            autoReplyMsgView.setText(shopDetail.getShopAutoMsg());
            autoReplyCell.setTextSecondary(ResourceHelper.getString(R.string.sp_auto_reply_sub_on));
        }

        // The message is dark when auto-reply is on and lighter when it is off, the same rule
        // submitAutoReply applies.
        if(autoReplyCell.isChecked()) {
            autoReplyMsgView.setTextColor(ResourceHelper.getColor(R.color.black87));
        } else {
            autoReplyMsgView.setTextColor(ResourceHelper.getColor(R.color.black54));
        }
    }

    /**
     * Called once the widgets are found. Binds the presenter to its scope, attaches this view and
     * starts loading the shop.
     */
    void initPresenter() {
        presenterBinder.bind(presenter);
        presenter.attach(this);
        presenter.refreshShopDetail();

        autoReplyCell.setOnClickListener(onClickListener);
        acceptChatCell.setOnClickListener(onClickListener);
    }

    public void hideLoading() {
        loadingDialog.show();
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            submitAutoReply();
        }
    };
}
