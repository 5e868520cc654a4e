package com.dalveren.sz.mmsplayer.endpointservice;

import java.util.List;

public interface EndpointLookup {

  /**
   * 根据业务类型，获取地址列表
   *
   * @param mediaType 业务类型
   * @return 地址列表
   */
  List<String> getEndpoints(String mediaType);
}
