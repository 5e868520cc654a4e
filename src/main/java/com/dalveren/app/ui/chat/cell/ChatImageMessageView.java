/*
 * Shows one image message inside a rounded bubble and opens it full screen when tapped. accept
 * loads the image through Picasso at a size from ThumbnailSizer. When a received message carries
 * an unknown QR code, the image is blurred and a mask with an open-anyway button is shown, and
 * while that mask shows only the button opens the image. A press darkens the image until release,
 * and refresh resends a message whose send status is 2. The inflating subclass binds the view
 * fields and runs initViews before accept is called.
 */
package com.dalveren.app.ui.chat.cell;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.ixtefen.android.appkit.tools.DisplayUtils;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.google.gson.JsonObject;
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.ContentColorable;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity_;
import com.dalveren.app.ui.chat2.utils.ChatMediaPaths;
import com.dalveren.app.ui.chat2.utils.ThumbnailSizer;
import com.dalveren.app.ui.chat2.utils.TintUtils;
import com.dalveren.app.ui.common.RoundedFrameLayout;
import com.dalveren.app.ui.image.ImageBrowserActivity_;
import com.dalveren.app.ui.image.MediaData;
import com.dalveren.app.ui.image.editor.util.DensityUtils;
import com.dalveren.app.util.BlurTransformation;
import com.dalveren.app.util.UiUtils;
import com.dalveren.co.R;
import com.dalveren.protocol.action.ChatBizID;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import kotlin.Pair;

public class ChatImageMessageView extends RoundedFrameLayout implements DataConsumer<ChatMessage>, View.OnClickListener, Refreshable, ContentColorable {

    /**
     * Package-private so the inflating subclass can assign these views; they are null until
     * inflation.
     */
    ImageView image;
    LinearLayout qrMaskLayer;
    TextView openAnywayButton;
    private ChatImageMessage message;

    private final boolean isSender;
    private final ContentBackgroundHost chatCallback;

    public ChatImageMessageView(Context context, ContentBackgroundHost callback, boolean isSender) {
        super(context);
        this.chatCallback = callback;
        this.isSender = isSender;
    }

    private void openMedia() {
        // The chat media browser is used only when the biz id equals that one ChatBizID value and
        // the request id is empty. Every other message opens in the single-image browser with a
        // JSON payload holding the page type, message id and sender flag.
        if (!(message.getBizId() == ChatBizID.CHAT_BIZ_ID_SHOPEE_CHAT.getValue() && TextUtils.isEmpty(message.getRequestId()))) {
            JsonObject json = new JsonObject();
            json.addProperty("pageType", "chat");
            json.addProperty("message_id", message.getMessageId());
            json.addProperty("is_sender", isSender);
            MediaData mediaData = MediaData.newImageData(ChatMediaPaths.getImageUri(message), json.toString());
            ArrayList<MediaData> list = new ArrayList<>(1);
            list.add(mediaData);
            ImageBrowserActivity_.intentBuilder(getContext())
                    .mediaList(list)
                    .singleMode(true)
                    .fromChat(true)
                    .start();
        } else {
            ChatMediaBrowserActivity_.IntentBuilder_ builder = ChatMediaBrowserActivity_.intentBuilder(getContext())
                    .setBrowserData(new ChatMediaBrowserActivity.BrowserData(message.getPchatId(), message.getMessageId(), message.getRequestId()));
            // The cast requires the hosting context to be an Activity. This view is the shared
            // element for the transition into the browser.
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) getContext(), this, "SHARED_ELEMENT_PREVIEW");
            builder.withOptions(activityOptionsCompat.toBundle());
            builder.start();
        }
        // Runs after either branch, so every opening records a thumbnail click.
        ChatTracker.trackImageThumbnailClick(message.getMessageId(), isSender);
    }

    /**
     * Returns false before the first accept, while no message is bound.
     */
    private boolean isQrMaskVisible() {
        if (message == null) {
            return false;
        }
        /*
        Called to test whether or not this message wants
        to show the unknown QR code preview mask
        */
        return !isSender && message.isUnknownQrCode();
    }

    /**
     * Opens the media even though the mask is showing, and records the QR alert click only when a
     * message is bound.
     */
    private void onOpenAnywayClicked(View v) {
        if(message != null){
            ChatTracker.INSTANCE.trackOpenQrcodeAlertClick(message.getPchatId(), message.getMessageId());
        }
        openMedia();
    }

    @Override
    public void refresh() {
        // Only send status 2 hands the image view and message to ImageMessageResender, and any
        // other status does nothing. The sent-message cell reaches this through its error icon and
        // retryContent.
        if (message.getSendStatus() == 2) {
            ImageMessageResender.resend(image, message);
        }
    }

    @Override
    public void accept(ChatMessage data) {
        // The cast assumes an image message, so any other ChatMessage subtype throws
        // ClassCastException.
        message = (ChatImageMessage) data;
        boolean qrMaskVisible = isQrMaskVisible();
        // Passes 120 dp converted to pixels when the mask shows and 0 otherwise. The returned pair
        // is the width and height the image is resized to.
        int defaultSize = qrMaskVisible ? DisplayUtils.getInstance().dpToPx(120) : 0;
        Pair<Integer, Integer> sizePair =  ThumbnailSizer.fitThumbnailSize(this, message.getThumbWidth(), message.getThumbHeight(), defaultSize);
        int width = sizePair.getFirst();
        int height = sizePair.getSecond();

        RequestCreator imgCreator = Picasso.with(getContext())
                .load(ChatMediaPaths.getImageUri(message));
        // Picasso needs a resize target before centerCrop can apply, and the crop fills exactly
        // width by height pixels.
        imgCreator.resize(width, height);
        imgCreator.centerCrop();
        if (qrMaskVisible) {
            imgCreator.transform(new BlurTransformation(getContext()));
        }

        imgCreator.into(image);

        qrMaskLayer.setVisibility(qrMaskVisible ? VISIBLE : GONE);
        openAnywayButton.setVisibility(message.isHideOpenAnywayBtn() ? GONE : VISIBLE);
    }

    /**
     * Must run after the views are bound, because it attaches a listener to openAnywayButton. It
     * sizes the cell as a square of chat_media_bubble_size with default margins and 6 dp corners.
     */
    void initViews() {

        int size = ResourceHelper.getDimensionPixelSize(R.dimen.chat_media_bubble_size);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.setMargins(SpacingConstants.DEFAULT_MARGIN, SpacingConstants.DEFAULT_MARGIN, SpacingConstants.DEFAULT_MARGIN, SpacingConstants.DEFAULT_MARGIN);
        setLayoutParams(params);
        setCornerRadius(DensityUtils.dpToPx(6, getContext()));

        UiUtils.setDebouncedClickListener(this, this);
        UiUtils.setDebouncedClickListener(openAnywayButton, this::onOpenAnywayClicked);
    }

    @Override
    public void onClick(View v) {
        // While the mask is visible, a tap on the cell does nothing, so only the button can open
        // the image.
        if (!isQrMaskVisible()) {
            openMedia();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // SRC_ATOP paints the 0x77000000 color only over the image's opaque pixels. An
                // image that has not loaded yet has no drawable and is skipped.
                Drawable overlayDrawable = image.getDrawable();
                if (overlayDrawable != null) {
                    // semi-transparent black overlay
                    overlayDrawable.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                    image.invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel is handled like up, so a press that slides off the view still loses its
            // darkening.
            case MotionEvent.ACTION_UP:
                // Restore the loaded image
                overlayDrawable = image.getDrawable();
                if (overlayDrawable != null) {
                    overlayDrawable.clearColorFilter();
                }
                image.invalidate();
                break;
        }
        // Pass through to allow the click listener to be triggered (setOnClickListener).
        return super.onTouchEvent(ev);
    }

    @Override
    public void setContentColor(Integer color) {
        // Receives the overlay color, or null, from the hosting cell's applyHighlight.
        TintUtils.setImageTint(color, image);
    }
}
