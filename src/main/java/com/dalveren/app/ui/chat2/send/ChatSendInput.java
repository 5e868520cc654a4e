package com.dalveren.app.ui.chat2.send;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * The send bar that slides in and out and keeps its sticker button level with the last line of
 * the text: singleLineMargin while the text fits one line, multiLineMargin once it wraps.
 */
public abstract class ChatSendInput extends ChatSendViewBase {

    public interface Component {
        void inject(ChatSendInput view);
    }

    Animation slideInFromUpAnimation;
    Animation slideOutFromBottomAnimation;
    Animation slideInFromBottomAnimation;
    Animation slideOutFromTopAnimation;
    int singleLineMargin;
    int multiLineMargin;

    public ChatSendInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inject(Object component) {
        ((Component) component).inject(this);
    }

    @Override
    void onInputChanged() {
        if (stickerButton == null || !(stickerButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) stickerButton.getLayoutParams();
        int margin = chatEdit.getLineCount() > 1 ? multiLineMargin : singleLineMargin;
        if (params.bottomMargin != margin) {
            params.bottomMargin = margin;
            stickerButton.setLayoutParams(params);
        }
    }
}
