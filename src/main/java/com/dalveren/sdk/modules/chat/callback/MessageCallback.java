package com.dalveren.sdk.modules.chat.callback;

import android.content.Context;
import android.widget.ImageView;

import com.dalveren.sdk.modules.chat.ChatCallback;
import com.dalveren.sdk.modules.chat.MessageEntity;

/**
 * The host's answers to taps inside a plug-in message view: open the message's image in the
 * preview (from the tapped image view), or act on the text link the message carries.
 */
public interface MessageCallback extends ChatCallback {
    void openImagePreview(Context context, MessageEntity msg, ImageView imageView);

    void copyTextMessage(Context context, MessageEntity msg);
}
