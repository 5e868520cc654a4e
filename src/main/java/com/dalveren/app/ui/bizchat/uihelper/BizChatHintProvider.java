/*
 * Supplies the hint text for a biz chat. A singleton factory maps a biz id to a provider.
 */
package com.dalveren.app.ui.bizchat.uihelper;

import com.dalveren.protocol.action.ChatBizID;

public interface BizChatHintProvider {

  String getHintText();

  final class HintProviderFactory {

    public static final HintProviderFactory instance = new HintProviderFactory();

    private HintProviderFactory() {}

    public final BizChatHintProvider create(int bizId) {
      if (bizId == ChatBizID.CHAT_BIZ_ID_SHOPEE_FOOD_CHAT.getValue()) {
        return new ShopeeFoodDriverHintProvider();
      }
      // For every other biz id the factory returns null, so callers must check for null.
      return null;
    }
  }
}
