/*
 * Chat cell that shows one order as a card, with its serial number, an amount, a status label, the
 * first product image, and either a sent label or a send-link button. The view is injected through
 * the context in its constructor. Its views are bound and initView is called from a subclass, and
 * accept can only run after both. accept stores the OrderDetail from the message, and the click
 * handlers openOrder and sendLinkBtn act on that stored value. openOrder navigates through the
 * Navigator and logs the click with ChatTracker, and sendLinkBtn posts the order on a shared event
 * bus channel.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textie.TextItem;
import com.amulyakhare.textie.Textie;
import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.domain.interactor.OrderStatusMapper;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.ImageLoader2;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class ChatOrderDetailView extends LinearLayout implements DataConsumer<ChatMessage> {
    /**
     * Navigator used by openOrder to open either the checkout or the order detail screen.
     */
    Navigator trackingHelper;
    TextView productName;
    TextView productVariation;
    TextView productPrice;
    ImageView productImage;
    TextView sentLabel;
    Button sendLinkButton;
    /**
     * Text template built in initView with a span keyed "ordersn"; accept fills that span and
     * renders the template into productName.
     */
    private Textie orderSnText;
    private Textie totalText;
    EventBusHelper settings;
    UserInfo userInfo;

    /**
     * Payload of the last accepted message, read by both click handlers; while it is null, both of
     * them return without doing anything.
     */
    private OrderDetail orderDetail;

    /**
     * The context must implement Provider2, and its get2 must return a ChatView, or the casts fail
     * here; injection happens before any view is inflated.
     */
    public ChatOrderDetailView(Context context) {
        super(context);
        ((ChatView) ((Provider2) context).get2()).inject(this);
    }

    @Override
    public void accept(ChatMessage data) {
        // A message with no payload leaves every view as it was and keeps orderDetail null, which
        // turns both click handlers into no-ops.
        orderDetail = (OrderDetail) data.getData();
        if (orderDetail == null) {
            return;
        }

        final long messageId = data.getMessageId();
        orderSnText.find("ordersn").setText(orderDetail.getSerialNumber());
        orderSnText.into(productName);

        // When the viewing user owns the order's shop, the seller's estimated escrow is shown,
        // otherwise the buyer's pay amount. A value of 0 or less falls back to the pre-discount
        // price: for example, a buyer view with pay amount 0 and pre-discount price 1500 shows
        // 1500, formatted with the order currency.
        boolean isMyShop = userInfo.getShopId() == orderDetail.getShopId();
        long amount = isMyShop ? orderDetail.getSellerEstimatedEscrow() : orderDetail.getBuyerPayAmount();
        if (amount <= 0) {
            amount = orderDetail.getPriceBeforeDiscount();
        }

        totalText.find("total").setText(PriceFormatter.format(amount, orderDetail.getCurrency()));
        totalText.into(productVariation);

        productPrice.setText(OrderStatusMapper.getStatusText(orderDetail.getListType(), orderDetail.returnRequested()));

        // Only the first image is loaded. With a null or empty list, no request is made and
        // productImage keeps whatever it showed before.
        if (!ListUtils.isNullOrEmpty(orderDetail.getImages())) {
            ImageLoader2.ResizedImageRequest request = ImageLoader2.resizedRequest(getContext());
            request.setUrl(orderDetail.getImages().get(0));
            request.loadInto(productImage);
        }

        // When isTW is true, the send-link button is hidden and the sent label is visible only for
        // send status 0 (INVISIBLE keeps its space otherwise). In the other case the button is
        // shown and the label is removed from layout.
        if (data.isTW()) {
            if (data.getSendStatus() != 0) {
                sentLabel.setVisibility(View.INVISIBLE);
            } else {
                sentLabel.setVisibility(View.VISIBLE);
            }
            sendLinkButton.setVisibility(View.GONE);
        } else {
            sentLabel.setVisibility(View.GONE);
            sendLinkButton.setVisibility(View.VISIBLE);
        }
    }

    void openOrder() {
        if (orderDetail == null) {
            return;
        }

        boolean isShopOrder = userInfo.isMyShop(orderDetail.getShopId());

        // List type 9 on an order from someone else's shop opens the checkout detail, which also
        // needs the checkout id. Every other case opens the order detail. The banner click is
        // tracked in both branches.
        if (orderDetail.getListType() == 9 && !isShopOrder) {
            trackingHelper.openCheckoutDetail(orderDetail.getCheckoutId(),
                    orderDetail.getOrderId(),
                    orderDetail.getShopId());
        } else {
            trackingHelper.openOrderDetail(orderDetail.getOrderId(),
                    orderDetail.getShopId());
        }
        ChatTracker.trackOrderBannerClick(orderDetail.getOrderId(), orderDetail.getShopId());
    }

    void sendLinkBtn() {
        // Nothing is posted unless an order is held and its order status is above 0. The channel
        // carries the order to whatever listens on sendOrderLink.
        if (orderDetail != null && orderDetail.getOrderStatus() > 0) {
            EventBusChannel<OrderDetail> eventBusChannel = settings.getEventBusInstance().sendOrderLink;
            eventBusChannel.setData(orderDetail);
            eventBusChannel.post();
        }
    }

    /**
     * Must run after the views are bound, because it dereferences productPrice. It builds the two
     * reusable templates, each a label, ": ", and an empty keyed span that accept fills on every
     * bind.
     */
    void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        orderSnText = Textie.with(getContext());
        TextItem.Builder orderSnSpan = orderSnText.append(R.string.sp_order_id).add().and().append(": ").add()
                .and().append();
        orderSnSpan.key("ordersn");
        orderSnSpan.add();

        totalText = Textie.with(getContext());
        TextItem.Builder totalSpan = totalText.append(R.string.sp_label_total).add().and().append(": ").add()
                .and().append();
        totalSpan.key("total");
        totalSpan.add();

        // Caps the status label at half the screen width so that long status text wraps instead of
        // pushing the other card content.
        productPrice.setMaxWidth(ResourceHelper.getScreenWidth() / 2);
    }
}
