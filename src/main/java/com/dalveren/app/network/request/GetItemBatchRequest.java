/*
 * Fetches several items by shop and item id in one call, as command 94, with need_deleted_items
 * set to true. addItems turns each pair into a ShopItemId and submits.
 */
package com.dalveren.app.network.request;

import android.util.Pair;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.GetItemBatch;
import com.dalveren.protocol.action.ShopItemId;

import java.util.ArrayList;
import java.util.List;

public class GetItemBatchRequest extends NetworkRequest {
    /**
     * Grows across addItems calls because nothing here clears it. Each call therefore submits with
     * every id added so far.
     */
    private List<ShopItemId> items = new ArrayList<>();

    @Override
    protected Packet buildPacket() {
        GetItemBatch.Builder builder = new GetItemBatch.Builder();
        builder.requestid(getRequestInfo().getId()).need_deleted_items(true).idlist(items).need_deleted_items(true);
        return new Packet(94, builder.build().toByteArray());
    }

    public void addItems(List<Pair<Integer, Long>> items) {
        for (Pair<Integer, Long> item : items) {
            // Pair.first is read as the shop id and Pair.second as the item id.
            this.items.add(new ShopItemId.Builder().shopid(item.first).itemid(item.second).build());
        }
        submit();
    }
}
