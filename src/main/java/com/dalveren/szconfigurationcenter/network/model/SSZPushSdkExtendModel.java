/*
 * Holds the parsed push-SDK extension settings: a device blacklist, a separate blacklist read from
 * the nested agcdata object, OpenH264 switches, a drop-frame strategy and an s264 rollout
 * percentage.
 */
package com.dalveren.szconfigurationcenter.network.model;

import com.dalveren.szconfigurationcenter.network.CommonBlackListModel;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;
import com.dalveren.szconfigurationcenter.network.SSZCommonSwitchModel;

public class SSZPushSdkExtendModel {
    private CommonBlackListModel blacklist;
    private CommonBlackListModel agcdataBlackList;
    private SSZCommonSwitchModel OpenH264UseInfo;
    /**
     * Both ints keep 0 when the response omits their keys, because the parser calls the setters
     * only for keys that are present.
     */
    private int dropFrameStrategy=0;
    private int s264Percentage=0;

   public CommonBlackListModel getAgcdataBlackList() {
      return agcdataBlackList;
   }

   public CommonBlackListModel getBlacklist() {
      return blacklist;
   }

   /**
    * Uses the same bucketing as the convert model. The bucket id % 100 + 1 is compared with
    * s264Percentage, giving 2 inside the rollout and 1 otherwise or for id 0. For example, id 7
    * gives bucket 8.
    */
   public int getS264Type() {
      long sum = CommonUtilsApi.getUserId();
      if (sum == 0) {
         return 1;
      }
      long aa = sum % 100 + 1;
      if (aa <= s264Percentage) {
         return 2;
      }
      return 1;
   }



   public int getDropFrameStrategy() {
      return dropFrameStrategy;
   }

   public void setAgcdataBlackList(CommonBlackListModel agcdataBlackList) {
      this.agcdataBlackList = agcdataBlackList;
   }

   public void setBlacklist(CommonBlackListModel blacklist) {
      this.blacklist = blacklist;
   }

   public void setDropFrameStrategy(int dropFrameStrategy) {
      this.dropFrameStrategy = dropFrameStrategy;
   }

   public void setOpenH264UseInfo(SSZCommonSwitchModel openH264UseInfo) {
      OpenH264UseInfo = openH264UseInfo;
   }

   public void setS264Percentage(int s264Percentage) {
      this.s264Percentage = s264Percentage;
   }


}
