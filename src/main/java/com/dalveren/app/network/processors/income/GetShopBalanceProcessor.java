package com.dalveren.app.network.processors.income;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.income.IncomeDataStore;
import com.dalveren.app.data.viewmodel.income.ShopBalance;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.protocol.action.ResponseShopBalance;

import java.io.IOException;

/**
 * Handles replies to command 50 (GetShopBalanceRequest): the shop's balance and its last week's and
 * month's income are kept in {@link IncomeDataStore} and posted as SHOP_BALANCE_UPDATED. A reply
 * without a balance changes nothing.
 */
public class GetShopBalanceProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] buff, int length) throws IOException {
        ResponseShopBalance response = WireProvider.WIRE.parseFrom(buff, 0, length, ResponseShopBalance.class);
        if (response.balance == null) {
            return;
        }
        ShopBalance balance = new ShopBalance();
        DataMapper.fillShopBalance(response, balance);
        new IncomeDataStore().saveShopBalance(balance);
        ShopeeApplication.get().getComponent().dataEventBus().post("SHOP_BALANCE_UPDATED", balance);
    }

    @Override
    public int getCommandId() {
        return 50;
    }
}
