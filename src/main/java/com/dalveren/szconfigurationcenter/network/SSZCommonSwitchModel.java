package com.dalveren.szconfigurationcenter.network;

import java.util.HashMap;
import java.util.Map;

/**
 * A switch's values from the config ("UseInfo", "OpenH264UseInfo"): each key with its number.
 */
public class SSZCommonSwitchModel {
  public final Map<String, Integer> useInfoMap = new HashMap<>();

}
