package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatStickerMessage;
import com.dalveren.app.helper.StickerUrlHelper;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * A sticker in the chat room: the sticker's image (its URL from {@link StickerUrlHelper}, which
 * reads the login store) on no bubble, a square of the media bubble's size. A failed own sticker
 * offers resend and delete on a long press or a tap on the row's error icon.
 */
public class ChatCellView extends FrameLayout implements DataConsumer<ChatMessage>, Refreshable,
        View.OnLongClickListener {

    LoginStore loginStore;

    final ImageView imageView;
    private final ContentBackgroundHost host;
    private final boolean isLocal;
    private ChatStickerMessage stickerMessage;

    /**
     * The context must implement Provider2 and its get2() must return a ChatView, which fills the
     * login store. The host is null when the sticker stands in a quote.
     */
    public ChatCellView(Context context, ContentBackgroundHost host, boolean isLocal) {
        super(context);
        this.host = host;
        this.isLocal = isLocal;
        ((ChatView) ((Provider2) context).get2()).inject(this);
        int size = ResourceHelper.getDimensionPixelSize(R.dimen.chat_media_bubble_size);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(SpacingConstants.DEFAULT_MARGIN, SpacingConstants.DEFAULT_MARGIN,
                SpacingConstants.DEFAULT_MARGIN, SpacingConstants.DEFAULT_MARGIN);
        setLayoutParams(params);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnLongClickListener(this);
    }

    @Override
    public void accept(ChatMessage data) {
        stickerMessage = (ChatStickerMessage) data;
        if (host != null) {
            host.setContentBackgroundColor(Color.TRANSPARENT);
        }
        String url = StickerUrlHelper.INSTANCE.getStickerUrl(stickerMessage, getContext(), loginStore);
        if (TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.default_sticker);
            return;
        }
        RequestCreator request = Picasso.with(getContext()).load(url);
        request.placeholder(R.drawable.default_sticker);
        request.into(imageView);
    }

    @Override
    public void refresh() {
        if (stickerMessage != null && stickerMessage.getSendStatus() == 2) {
            ChatMessageMenu.showResendDeleteMenu(this, stickerMessage);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (stickerMessage != null && stickerMessage.getSendStatus() == 2) {
            ChatMessageMenu.showResendDeleteMenu(this, stickerMessage);
            return true;
        }
        return false;
    }
}
