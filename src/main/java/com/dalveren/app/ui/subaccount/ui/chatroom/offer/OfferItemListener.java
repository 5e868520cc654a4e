/*
 * Callback for an offer list: one method receives a chosen offer, the other a chosen item together
 * with its model.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.ModelDetail;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;

public interface OfferItemListener {
   void onOfferSelected(VMOffer offer);

   void onItemModelSelected(ItemDetail item, ModelDetail model);
}
