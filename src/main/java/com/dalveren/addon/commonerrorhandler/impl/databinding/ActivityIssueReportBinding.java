// View binding of layout/issue_report_layout (the views IssueReportActivity binds).
package com.dalveren.addon.commonerrorhandler.impl.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.addon.commonerrorhandler.impl.ui.view.DialogSelectableOption;

public final class ActivityIssueReportBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding actionBar;

  @NonNull
  public final View blankSpaceUntilEndOfScreen;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final DialogSelectableOption issueFeatureSelection;

  @NonNull
  public final DialogSelectableOption issueTypeSelection;

  @NonNull
  public final RecyclerView rvFileList;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvTextCount;

  public ActivityIssueReportBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding actionBar,
      @NonNull View blankSpaceUntilEndOfScreen, @NonNull EditText etFeedback,
      @NonNull DialogSelectableOption issueFeatureSelection,
      @NonNull DialogSelectableOption issueTypeSelection, @NonNull RecyclerView rvFileList,
      @NonNull TextView tvReport, @NonNull TextView tvTextCount) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.blankSpaceUntilEndOfScreen = blankSpaceUntilEndOfScreen;
    this.etFeedback = etFeedback;
    this.issueFeatureSelection = issueFeatureSelection;
    this.issueTypeSelection = issueTypeSelection;
    this.rvFileList = rvFileList;
    this.tvReport = tvReport;
    this.tvTextCount = tvTextCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
