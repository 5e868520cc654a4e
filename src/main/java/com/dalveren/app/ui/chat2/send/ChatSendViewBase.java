package com.dalveren.app.ui.chat2.send;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.common.ActionImageView;
import com.dalveren.app.ui.common.TagEditText;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;

/**
 * The chat room's send bar: an edit field with send, more (plus panel) and sticker buttons. Its
 * generated subclass binds the views and calls setupViews; the buttons post on the UI bus
 * ("ON_SEND" with the text, "CHAT_SEND_CLICK", "MORE_BTN"), which the chat
 * rooms' event registrars handle.
 */
public abstract class ChatSendViewBase extends FrameLayout {

    /** Longest text one message takes; typing past it posts CHAT_MAX_CHARACTERS_REACHED. */
    static final int MAX_CHARACTERS = 1000;

    public interface Component {
        void inject(ChatSendViewBase view);
    }

    LinearLayout chatEditContainer;
    TagEditText chatEdit;
    ImageButton sendButton;
    ActionImageView moreButton;
    ActionImageView stickerButton;

    PresenterScope presenterScope;
    EventBusHelper uiEventBus;
    SettingConfigStore settingConfigStore;

    /**
     * The context must implement Provider2 and hand out this view's component.
     */
    public ChatSendViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject(((Provider2) context).get2());
    }

    /** Asks the chat component for this view's members. */
    protected void inject(Object component) {
        ((Component) component).inject(this);
    }

    /**
     * Shows send or more by whether there is text, and reports the limit once the text reaches it.
     */
    void setupViews() {
        updateButtons();
        chatEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtons();
                if (s.length() >= MAX_CHARACTERS) {
                    uiEventBus.registerUi("CHAT_MAX_CHARACTERS_REACHED", new EventBusEvent());
                }
                onInputChanged();
            }
        });
    }

    /** Called after each edit; the single-line input moves its sticker button here. */
    void onInputChanged() {
    }

    private void updateButtons() {
        boolean hasText = !TextUtils.isEmpty(getText());
        sendButton.setVisibility(hasText ? VISIBLE : GONE);
        if (moreButton != null) {
            moreButton.setVisibility(hasText ? GONE : VISIBLE);
        }
    }

    /** The typed text without leading and trailing blanks. */
    public String getText() {
        return chatEdit.getText() == null ? "" : chatEdit.getText().toString().trim();
    }

    /** Posts the text to the room and empties the field; blank text is not sent. */
    void onSendClicked() {
        String text = getText();
        if (text.isEmpty()) {
            return;
        }
        uiEventBus.registerUi("CHAT_SEND_CLICK", new EventBusEvent());
        uiEventBus.registerUi("ON_SEND", new EventBusEvent(text));
        chatEdit.setText("");
    }

    void onMoreClicked() {
        setPanelButtonSelected(moreButton);
        uiEventBus.registerUi("MORE_BTN", new EventBusEvent());
    }

    /** The sticker button opens the same bottom panel as the more button, on its sticker page. */
    void onStickerClicked() {
        setPanelButtonSelected(stickerButton);
        uiEventBus.registerUi("MORE_BTN", new EventBusEvent(Boolean.TRUE));
    }

    /** The button whose panel is open shows as selected until the room resets the panel state. */
    private void setPanelButtonSelected(ActionImageView button) {
        resetPanelState();
        if (button != null) {
            button.setSelected(true);
        }
    }

    /** Called by the room when the bottom panel closes or gives way to the keyboard. */
    public void resetPanelState() {
        if (moreButton != null) {
            moreButton.setSelected(false);
        }
        if (stickerButton != null) {
            stickerButton.setSelected(false);
        }
    }

    /** The text field, for the room to focus and show the keyboard on. */
    public TagEditText getEditText() {
        return chatEdit;
    }

    /** Typing and the bar's buttons work only while the room allows sending. */
    public void setInputEnabled(boolean enabled) {
        chatEdit.setEnabled(enabled);
        sendButton.setEnabled(enabled);
        if (moreButton != null) {
            moreButton.setEnabled(enabled);
        }
        if (stickerButton != null) {
            stickerButton.setEnabled(enabled);
        }
    }
}
