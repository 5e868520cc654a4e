/*
 * Handles the server's reply to command 86 by parsing the bytes into a ResponseCartAllOrders and
 * passing it to a CartAllOrdersHandler taken from the application component. On a zero error code,
 * the handler walks each shop order's item list and gathers the positive offer ids. It then
 * records the unique cart item count on MeCounter, saves the ids to the cart store and posts the
 * stickerFactory channel. A nonzero error code is dropped and no event is posted.
 */
package com.dalveren.app.network.processors;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ProductListStore;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.ProtoMessageParser;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.CartItemInfo;
import com.dalveren.protocol.action.ResponseCartAllOrders;
import com.dalveren.protocol.action.ShopOrder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CartAllOrdersProcessor extends BaseProcessor {

	/**
	 * Looked up from the application component on every call instead of being held in a field.
	 */
	private CartAllOrdersHandler getHandler() {
		return ShopeeApplication.getInstance().getAppComponent().getCartGetAllOrdersProcessor();
	}

	@Override
	public void onResponse(byte[] buffer, int userId) throws IOException {
		ResponseCartAllOrders responseCartAllOrders = ProtoMessageParser.PARSER.parseFrom(buffer, 0, userId, ResponseCartAllOrders.class);
		getHandler().handleOrders(responseCartAllOrders);
	}

	@Override
	public int getCommandId() {
		return 86;
	}

	public static class CartAllOrdersHandler {

		private final NetworkEventBus appComponent;
		private final ProductListStore cartStore;
		private final MeCounter meCounter;

		public CartAllOrdersHandler(NetworkEventBus appComponent, MeCounter meCounter, ProductListStore cartStore) {
			this.appComponent = appComponent;
			this.cartStore = cartStore;
			this.meCounter = meCounter;
		}

		private boolean isSuccess(ResponseCartAllOrders responseCartAllOrders) {
			int errCode = responseCartAllOrders.errcode.intValue();
			return errCode == 0;
		}

		public void handleOrders(ResponseCartAllOrders responseCartAllOrders) {
			if (!isSuccess(responseCartAllOrders)) {
                return;
            }

            List<ShopOrder> shopOrders = responseCartAllOrders.shoporders;
            // A null shoporders list skips everything below, so the count, the stored ids and the
            // event all stay unchanged. An empty list still saves an empty id list and posts.
            if (shopOrders != null) {
            	List<Long> productIds = new ArrayList<>();

                for (ShopOrder shopOrder : shopOrders) {
                	List<CartItemInfo> cartItemInfos = shopOrder.iteminfos;
                	if (cartItemInfos != null) {
                		for (CartItemInfo cartItem : cartItemInfos) {
                			long productId = DataMapper.unboxLong(cartItem.offerid);
                			// Ids of zero or below are left out: offer ids 12, 0 and 7 store the
                			// list [12, 7].
                			if (productId > 0) {
								productIds.add(productId);
							}
						}
					}
                }
				int cartcount = DataMapper.unboxInt(responseCartAllOrders.unique_cart_item_count);
				meCounter.setCartCount(cartcount);
				cartStore.saveCartItemIds(productIds);
				appComponent.getNetworkBus().stickerFactory.post();
			}
		}
	}
}
