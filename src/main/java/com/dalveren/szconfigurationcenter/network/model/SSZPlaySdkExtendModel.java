/*
 * Holds the parsed play-SDK extension settings that the config parser fills: a device blacklist, a
 * transport and P2P rollout model, and a cronet percentage.
 */
package com.dalveren.szconfigurationcenter.network.model;

import com.dalveren.szconfigurationcenter.network.CommonBlackListModel;
import com.dalveren.szconfigurationcenter.network.SSZCommonSwitchModel;

public class SSZPlaySdkExtendModel {
    private CommonBlackListModel blacklist;
    /**
     * Null unless the response's TransportSdkUserPercentage value was a JSON object, so callers
     * must check it before calling its percentage methods.
     */
    private MMSTransportSdkUserPercentageModel transportSdkUserPercentageModel;
    private SSZCommonSwitchModel transportSdkUseInfo;
    /**
     * Stays 0 when the key is absent, because the parser calls the setter only when the key is
     * present.
     */
    private int cronetSdkUserPercentage;

   public CommonBlackListModel getBlacklist() {
      return blacklist;
   }

   public MMSTransportSdkUserPercentageModel getTransportSdkUserPercentageModel() {
      return transportSdkUserPercentageModel;
   }

   public void setBlacklist(CommonBlackListModel blacklist) {
      this.blacklist = blacklist;
   }

   public void setCronetSdkUserPercentage(int cronetSdkUserPercentage) {
      this.cronetSdkUserPercentage = cronetSdkUserPercentage;
   }

   public void setTransportSdkUserPercentageModel(
       MMSTransportSdkUserPercentageModel transportSdkUserPercentageModel) {
      this.transportSdkUserPercentageModel = transportSdkUserPercentageModel;
   }


}
