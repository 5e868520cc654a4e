/*
 * Chat bubble that shows an order message, with its serial number, an amount, a status, and a
 * collage of product images. Tapping it opens the checkout or order detail screen and tracks the
 * click. The constructor injects dependencies through the context's component, and initView must
 * run once the views are bound. It applies the colors, padding, and click listener, and builds the
 * two text templates that accept fills each time a message is bound. refresh offers a resend or
 * delete menu for a message with send status 2. getColorInfo and getTargetViewInfo give the
 * bubble's colors and the view it targets.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textie.TextItem;
import com.amulyakhare.textie.Textie;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatOrderMessage;
import com.dalveren.app.domain.interactor.OrderStatusMapper;
import com.dalveren.app.ui.base.ChatBubbleStyleProvider;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.util.CollageLoader;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class ChatOrderMessageView extends RelativeLayout implements DataConsumer<ChatMessage>, View.OnClickListener, Refreshable,
        ChatBubbleStyleProvider {
    Navigator imageHelper;
    ChatDraftStore orderStore;
    TextView statusText;
    TextView titleText;
    ImageView productImage;
    TextView variationText;

    UserInfo userInfo;

    int textColor;

    int statusColor;

    private ChatOrderMessage orderMessage;
    private Textie orderSnBuilder;
    private Textie totalBuilder;
    /**
     * Host passed in by the creator and kept for the life of the view; it is not read anywhere in
     * this class.
     */
    private final ContentBackgroundHost listener;
    /**
     * Whether the bubble is the local user's; it is passed to ChatTracker when the bubble is
     * clicked.
     */
    private final boolean isLocal;

    /**
     * The context must implement Provider2, and its get2 must return a
     * ChatOrderMessageViewComponent, otherwise the casts throw.
     */
    public ChatOrderMessageView(Context context, ContentBackgroundHost listener, boolean isLocal) {
        super(context);
        this.isLocal = isLocal;
        this.listener = listener;
        ((ChatOrderMessageViewComponent) ((Provider2) context).get2())
                .inject(this);
    }

    /**
     * A returnStatus of -1 gives an empty string, so accept falls back to the message's own order
     * status text. Otherwise, 1 maps to "return requested" and any other value maps to false
     * before the lookup in OrderStatusMapper.
     */
    private String formatStatus(int listType, int returnStatus) {
        if (returnStatus == -1) {
            return "";
        }
        return OrderStatusMapper.getStatusText(listType, returnStatus == 1);
    }

    @Override
    public void refresh() {
        // Only a message with send status 2 gets the resend or delete menu, anchored on this
        // bubble.
        if (orderMessage.getSendStatus() == 2) {
            ChatMessageMenu.showResendDeleteMenu(this, orderMessage);
        }
    }

    @Override
    public BubbleColorInfo getColorInfo() {
        return new BubbleColorInfo(R.color.white, R.color.chat_search_specific_remote_bubble_color);
    }

    @Override
    public TargetViewInfo getTargetViewInfo(ChatMessage item) {
        return new TargetViewInfo(titleText, true);
    }

    @Override
    public void accept(ChatMessage data) {
        orderMessage = (ChatOrderMessage) data;
        orderSnBuilder.find("ordersn").setText(orderMessage.getOrderSN());
        orderSnBuilder.into(titleText);

        // The viewer's shop decides which amount is shown: the seller's estimated escrow for the
        // own shop, the buyer's pay amount otherwise. Any value of 0 or less is replaced by the
        // total price; for example, an escrow of 0 with a total of 2000 shows 2000.
        boolean isMyShop = userInfo.getShopId() == orderMessage.getShopId();
        long amount = isMyShop ? orderMessage.getSellerEstimatedEscrow() : orderMessage.getBuyerPayAmount();
        if (amount <= 0) {
            amount = orderMessage.getTotalPrice();
        }

        totalBuilder.find("total").setText(PriceFormatter.format(amount, orderMessage.getCurrency()));
        totalBuilder.into(variationText);

        // isReturnRequested returns an int here and is fed to formatStatus as returnStatus, so -1
        // gives an empty status and makes the next lines use the message's own order status
        // instead.
        String status = formatStatus(orderMessage.getListType(), orderMessage.isReturnRequested());
        if (TextUtils.isEmpty(status)) {
            status = orderMessage.getOrderStatus();
        }
        statusText.setText(status);
        // The image is cleared when there are no images, so a recycled bubble does not keep the
        // last order's picture.
        if (!ListUtils.isNullOrEmpty(orderMessage.getImageList())) {
            CollageLoader.create(getContext()).loadInto(orderMessage.getImageList(), productImage);
        } else {
            productImage.setImageDrawable(null);
        }
    }

    /**
     * Requires the bound views and the injected textColor and statusColor. It also makes the whole
     * bubble its own click listener, so onClick can assume accept has already stored orderMessage.
     */
    void initView() {
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        final int padding = SpacingConstants.contentPadding;
        setPadding(padding, padding, padding, padding);

        statusText.setTextColor(statusColor);
        titleText.setTextColor(textColor);
        variationText.setTextColor(textColor);

        setOnClickListener(this);

        orderSnBuilder = Textie.with(getContext());
        TextItem.Builder orderSnSpan = orderSnBuilder.append(R.string.sp_order_id).add().and().append(": ").add()
                .and().append();
        orderSnSpan.key("ordersn");
        orderSnSpan.add();

        totalBuilder = Textie.with(getContext());
        TextItem.Builder totalSpan = totalBuilder.append(R.string.sp_label_total).add().and().append(": ").add()
                .and().append();
        totalSpan.key("total");
        totalSpan.add();
    }

    @Override
    public void onClick(View v) {
        // List type 9 on an order from another shop goes to checkout detail with the checkout id,
        // and anything else goes to order detail. Both paths are tracked with the message id and
        // isLocal.
        if (orderMessage.getListType() == 9
                && !userInfo.isMyShop(orderMessage.getShopId())) {
            imageHelper.openCheckoutDetail(orderMessage.getCheckoutId(),
                    orderMessage.getOrderId(),
                    orderMessage.getShopId());
        } else {
            imageHelper.openOrderDetail(orderMessage.getOrderId(),
                    orderMessage.getShopId());
        }

        ChatTracker.trackOrderBubbleClick(orderMessage.getOrderId(),
                orderMessage.getMessageId(),
                isLocal);
    }

    /**
     * Component that the context's get2 must return; its inject fills this view's injected fields.
     */
    public interface ChatOrderMessageViewComponent {
        void inject(ChatOrderMessageView view);
    }
}
