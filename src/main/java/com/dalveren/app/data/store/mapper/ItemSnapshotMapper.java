package com.dalveren.app.data.store.mapper;

import android.text.TextUtils;

import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.database.orm.bean.DBItemSnapShot;
import com.dalveren.app.database.orm.bean.IModelDetail;

import java.util.Arrays;

/**
 * Fills an order card's first item from the item snapshot taken at purchase (name and pictures,
 * the snapshot's pictures being one comma-separated text) and names its variant from the stored
 * models when the order gave no name.
 */
public final class ItemSnapshotMapper {
    private ItemSnapshotMapper() {
    }

    public static void map(DBItemSnapShot snapshot, ChatDraftStore modelStore, OrderDetail order) {
        if (snapshot != null) {
            if (!TextUtils.isEmpty(snapshot.getName())) {
                order.setFirstItemName(snapshot.getName());
            }
            if (!TextUtils.isEmpty(snapshot.getImages())) {
                order.setFirstItemImage(Arrays.asList(snapshot.getImages().split(",")));
            }
        }
        if (TextUtils.isEmpty(order.getFirstItemVariantName()) && order.getFirstItemVariantId() > 0) {
            IModelDetail model = modelStore.getModelDetail(order.getFirstItemVariantId());
            if (model != null) {
                order.setFirstItemVariantName(model.getName());
            }
        }
    }

    public static void fillFromSnapshot(DBItemSnapShot snapshot, ChatDraftStore modelStore, OrderDetail order) {
        map(snapshot, modelStore, order);
    }
}
