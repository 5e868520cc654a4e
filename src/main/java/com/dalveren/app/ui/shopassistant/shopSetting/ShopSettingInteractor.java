/*
 * Sends a shop update holding both the payment options and the ext info, built from the locally
 * stored shop. setOptions or setOptionsWithUnitNo store the flags and call submit. onExecute puts
 * a payment_method 3 option first and keeps every other stored option after it. It rebuilds the
 * ext info from the old address, the inverted make offer flag and, if set, the unit number flag.
 */
package com.dalveren.app.ui.shopassistant.shopSetting;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.request.UpdateShopRequest;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.shop.PaymentOption;
import com.dalveren.protocol.shop.PaymentOptionList;
import com.dalveren.protocol.shop.Shop;
import com.dalveren.protocol.shop.ShopExtInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/**
 * ShopSettingInteractor sends the shop's payment option, make offer
 * and unit number display settings to the server.
 */
public class ShopSettingInteractor extends BaseInteractor {

    private final ChatBadgeStore2 shopStore;
    private final LoginSessionManager userManager;
    private boolean autoReplyEnabled;
    private boolean makeOfferEnabled;
    /**
     * Null until setOptionsWithUnitNo runs; setOptions never clears it, so a later setOptions call
     * resends the last value.
     */
    private Boolean displayUnitNo = null;

    protected ShopSettingInteractor(NetworkEventBus eventBus, ChatBadgeStore2 shopStore, LoginSessionManager userManager) {
        super(eventBus);
        this.shopStore = shopStore;
        this.userManager = userManager;
    }

    @Override
    protected void onExecute() {
        // Needs a non-empty shop id list; without a stored shop record nothing is sent.
        DBShopInfo shop = shopStore.getShopInfo(UserStore2.getInstance().shopId().get(0));
        if (shop == null) {
            return;
        }
        byte[] extInfo = shop.getPaymentInfo();

        // autoReplyEnabled true gives enabled 1, and false gives 0.
        PaymentOption autoReplyOption = new PaymentOption.Builder().
                enabled(autoReplyEnabled ? 1 : 0).
                payment_method(3).
                build();

        List<PaymentOption>  list = new ArrayList<>();
        list.add(autoReplyOption);

        // Stored options with method 3 are skipped so the new one replaces them: stored methods 1,
        // 3, 5 become 3 (new), 1, 5. If parsing fails, only the new option is sent.
        if (extInfo != null && extInfo.length != 0) {
            try {
                PaymentOptionList existingList = NetworkRegister.ProtoMessageParser.parseFrom(extInfo, 0, extInfo.length, PaymentOptionList.class);
                for (PaymentOption opt: existingList.option) {
                    if (opt.payment_method == 3) {
                        continue;
                    }
                    list.add(opt);
                }
            } catch (IOException e) {
                Logger2.d(e);
            }
        }

        PaymentOptionList.Builder optionsBuilder = new PaymentOptionList.Builder();
        optionsBuilder.option(list);

        byte[] extInfo2 = shop.getExtInfo();

        ShopExtInfo o = null;

        if (extInfo2 != null && extInfo2.length != 0) {
            try {
                o = NetworkRegister.ProtoMessageParser.parseFrom(extInfo2, 0, extInfo2.length, ShopExtInfo.class);
            } catch (IOException e) {
                Logger2.d(e);
            }
        }

        ShopExtInfo.Builder extInfoBuilder = new ShopExtInfo.Builder();

        // Only the address is copied over; other stored ext info fields are not set in the new
        // message, and a parse failure drops the address too.
        if (o != null) {
            extInfoBuilder.address(o.address);
        }

        // The field is a disable flag, so makeOffer true sends 0 and false sends 1.
        extInfoBuilder.disable_make_offer(this.makeOfferEnabled ? 0 : 1);

        // Left unset when null, so the message carries no unit number choice.
        if (displayUnitNo != null) {
            extInfoBuilder.enable_display_unitno(displayUnitNo);
        }

        Shop.Builder builder = new Shop.Builder();
        builder.shopid(shop.getShopId())
                .extinfo(ByteString.of(extInfoBuilder.build().toByteArray()))
                .payment(ByteString.of(optionsBuilder.build().toByteArray()));

        new UpdateShopRequest().updateShop(builder.build());
    }

    public void setOptions(boolean autoReply, boolean makeOffer) {
        makeOfferEnabled = makeOffer;
        autoReplyEnabled = autoReply;
        submit();
    }

    public void setOptionsWithUnitNo(boolean autoReply, boolean makeOffer, boolean displayUnitNo) {
        makeOfferEnabled = makeOffer;
        autoReplyEnabled = autoReply;
        this.displayUnitNo = displayUnitNo;
        submit();
    }

    @Override
    protected String getName() {
        return "ShopSettingInteractor";
    }

}
