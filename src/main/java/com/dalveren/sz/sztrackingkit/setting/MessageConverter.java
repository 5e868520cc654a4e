/*
 * Defines the two-way mapping between one message stored as a database row and a batch message
 * rebuilt from many rows.
 */
package com.dalveren.sz.sztrackingkit.setting;

import com.dalveren.sz.sztrackingkit.db.SZTrackingDBModel;
import com.squareup.wire.Message;

import java.util.List;

public interface MessageConverter<In extends Message, Out extends Message> {

  SZTrackingDBModel toDbModel(In message);

  Out toMessage(List<SZTrackingDBModel> dbModel);
}
