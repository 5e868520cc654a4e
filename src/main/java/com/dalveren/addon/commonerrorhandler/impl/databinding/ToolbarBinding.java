// View binding of the issue report screen's header (the `actionBar` of layout/issue_report_layout).
package com.dalveren.addon.commonerrorhandler.impl.databinding;

import android.widget.ImageButton;

import androidx.annotation.NonNull;

public final class ToolbarBinding {
  @NonNull
  public final ImageButton homeBtn;

  public ToolbarBinding(@NonNull ImageButton homeBtn) {
    this.homeBtn = homeBtn;
  }
}
