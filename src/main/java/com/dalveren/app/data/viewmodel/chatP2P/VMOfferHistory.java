package com.dalveren.app.data.viewmodel.chatP2P;

import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.ItemSnapshotInfo;

/**
 * One offer of the history list with the item it was made on: the snapshot taken with the offer
 * when there is one, and the live item.
 */
public class VMOfferHistory {
    private VMOffer offer;
    private ItemSnapshotInfo snapshot;
    private ItemDetail itemDetail;

    public VMOffer getOffer() {
        return offer;
    }

    public void setOffer(VMOffer offer) {
        this.offer = offer;
    }

    public ItemSnapshotInfo getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(ItemSnapshotInfo snapshot) {
        this.snapshot = snapshot;
    }

    public ItemDetail getItemDetail() {
        return itemDetail;
    }

    public void setItemDetail(ItemDetail itemDetail) {
        this.itemDetail = itemDetail;
    }

    /** The snapshot's item name wins over the live item's, as in the history rows. */
    public String getTitle() {
        if (snapshot != null) {
            return snapshot.getItemName();
        }
        return itemDetail != null ? itemDetail.getItemName() : null;
    }

    /**
     * The row this makes in the offer history list: an entry without an offer is the item's header
     * row (-2, shown by its title), every other one an offer row.
     */
    public int getType() {
        return offer == null ? -2 : 0;
    }
}
