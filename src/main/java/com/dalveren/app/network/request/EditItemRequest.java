/*
 * Edits an item through the message path of NetworkRequest: as a CompatRequest it supplies an
 * EditItem message and packet type 2, which send wraps and encodes. The constructor chosen decides
 * what is updated: two of them send the given models with update_model true, and one leaves models
 * out with update_model false. buildMessage adds client details, then the wholesale, tier, video
 * and model flags. It adds the model list only when that list is non-empty.
 */
package com.dalveren.app.network.request;

import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.util.ListUtils;
import com.dalveren.protocol.action.AdditionalDetail;
import com.dalveren.protocol.action.EditItem;
import com.dalveren.protocol.shop.Item;
import com.dalveren.protocol.shop.ItemExtInfo;
import com.dalveren.protocol.shop.ItemModel;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

public class EditItemRequest extends NetworkRequest implements CompatRequest {
    private Item item;
    /**
     * The first two constructors replace this list with their argument, so it may become null;
     * buildMessage accepts that.
     */
    private List<ItemModel> models = new ArrayList<>();
    private int mode;
    private boolean updateModel = true;
    private boolean itemLevelShipping = false;
    private boolean unlistItem = false;
    private boolean skipExtInfo = false;


    public boolean isOnlyCheck() {
        return onlyCheck;
    }

    private boolean onlyCheck = false;

    public Item getItem() {
        return item;
    }

    public int getMode() {
        return mode;
    }

    public EditItemRequest(Item item,
                           List<ItemModel> models,
                           int mode,
                           boolean itemLevelShipping) {



        this.item = item;
        this.models = models;
        this.mode = mode;
        this.itemLevelShipping = itemLevelShipping;
        this.updateModel = true;

    }

    /**
     * Same as the first constructor, but sets unlistItem instead of mode, which stays 0.
     */
    public EditItemRequest(Item item,
                           List<ItemModel> models,
                           boolean itemLevelShipping,
                           boolean unlistItem) {



        this.item = item;
        this.models = models;
        this.itemLevelShipping = itemLevelShipping;
        this.updateModel = true;
        this.unlistItem = unlistItem;

    }

    /**
     * No models are given, so the list stays empty and update_model is sent as false.
     */
    public EditItemRequest(Item item, int mode, boolean itemLevelShipping) {
        this.item = item;
        this.mode = mode;
        this.itemLevelShipping = itemLevelShipping;
        this.updateModel = false;
    }

    @Override
    public int getPacketType() {
        return 2;
    }

    @Override
    public Message buildMessage() {

        String mAppVersion = "2.82.21";
        AdditionalDetail addon =
                new AdditionalDetail.Builder()
                        .app_version(mAppVersion)
                        .source("Android")
                        .build();

        EditItem.Builder builder =
                new EditItem.Builder();
        builder.requestid(getRequestInfo().getId())
                .unlist_item(unlistItem)
                .item_level_shipping(itemLevelShipping)
                .only_check(onlyCheck)
                .item(item)
                .additional_detail(addon);

        if(!skipExtInfo){
            // videos are removed when the item's ext info carries no video info
            boolean removeVideos = false;

            // Any exception, such as a missing extinfo or bytes that do not parse, is logged and
            // leaves removeVideos false, so videos are kept.
            try {
                ItemExtInfo extInfo = NetworkRegister.ProtoMessageParser.parseFrom(item.extinfo.toByteArray(), ItemExtInfo.class);
                removeVideos = ListUtils.isNullOrEmpty(extInfo.video_info_list);
            }catch (Exception e){
                com.ixtefen.android.appkit.logging.Logger2.d(e);
            }


            builder.update_wholesale(true)
                    .update_tier(true)
                    .remove_videos(removeVideos)
                    .update_model(this.updateModel);
        }

        // A null list and an empty list both leave the model field out of the message.
        if (!ListUtils.isNullOrEmpty(models)) {
            builder.model(models);
        }

        return builder.build();
    }
}
