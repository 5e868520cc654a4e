/*
 * Handles the reply to command 25, which carries an item snapshot. It parses a ResponseItem and
 * goes on only for success or error code 4. It saves the item snapshot and any model snapshots
 * through the stores and builds an ItemSnapshotInfo view from them. Then it posts
 * ITEM_SNAPSHOT_LOAD on the network bus. Any other error code returns early, without the event.
 */
package com.dalveren.app.network.request;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.viewmodel.ItemSnapshotInfo;
import com.dalveren.app.data.viewmodel.ModelDetail;
import com.dalveren.app.database.orm.bean.DBItemSnapShot;
import com.dalveren.app.database.orm.bean.DBModelSnapshot;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.util.ListUtils;
import com.dalveren.protocol.action.ResponseItem;
import com.dalveren.protocol.shop.ItemModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ItemSnapshotProcessor extends BaseProcessor {
  @Override
  public void onResponse(byte[] buf, int retCode) throws IOException {
    ResponseItem response = NetworkRegister.ProtoMessageParser.parseFrom(buf, 0, retCode,
        ResponseItem.class);

    // Error 4 is the only failure let through, and it takes a reduced path below.
    if (!isSuccess(response) && response.errcode != 4) {
      return;
    }

    if(response.item != null ) {
      ItemStore itemStore = new ItemStore();
      ChatDraftStore chatDraftStore = new ChatDraftStore();

      DBItemSnapShot item = null;
      // With error 4, the snapshot holds only the shop and item ids from the response, not the
      // mapped item details.
      if(response.errcode == 4){
        item = DBItemSnapShot.fromIds(response.item.shopid, response.item.itemid);
      }else {
        // On success, the full item and its snapshot id are mapped into a new snapshot record.
        item = new DBItemSnapShot();
        DataMapper.fillDbItemSnapshot(response.item, response.snapshotid, item);
      }
      itemStore.saveSnapshot( item);

      List<DBModelSnapshot> dbModels = new ArrayList<>();
      // A null or empty model list skips saving; dbModels stays empty and the view gets no models.
      if(!ListUtils.isNullOrEmpty(response.models)) {
        for (ItemModel model : response.models) {
          DBModelSnapshot dbModelDetail = new DBModelSnapshot();
          DataMapper.fillDbModelDetail(model, dbModelDetail);

          dbModels.add(dbModelDetail);
        }

        chatDraftStore.saveModelSnapshots(dbModels);
      }



      // Each model snapshot is turned into a ModelDetail for the view.
      DataMapper.fillItemSnapshotInfo(item, ListUtils.map2(dbModels, new ListUtils.Mapper<ModelDetail, DBModelSnapshot>() {
        @Override
        public ModelDetail map(DBModelSnapshot snapshot) {
          ModelDetail modelDetail = new ModelDetail();
          DataMapper.fillModelDetail(snapshot, modelDetail);

          return modelDetail;
        }
      }), new ItemSnapshotInfo());
    }

    // Posted after both success and error-4 responses, including when the response has no item.
    EventBus.sendEvent("ITEM_SNAPSHOT_LOAD", new EventBusEvent(), EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public int getCommandId() {
    return 25;
  }

  /**
   * Only code 0 counts as success.
   */
  private boolean isSuccess(ResponseItem response) {
    return response.errcode == 0;
  }
}
