/*
 * Builds the hint by putting "@" in front of a string resource, which is looked up again on every
 * call.
 */
package com.dalveren.app.ui.bizchat.uihelper;

import com.dalveren.co.R;

public final class ShopeeFoodDriverHintProvider implements BizChatHintProvider {

  @Override
  public String getHintText() {
    return "@" + com.ixtefen.android.appkit.tools.ResourceHelper.getString(R.string.sp_shopee_food_driver_placeholder);
  }
}
