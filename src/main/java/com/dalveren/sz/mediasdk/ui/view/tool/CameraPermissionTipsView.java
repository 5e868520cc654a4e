/*
 * Lays out a centred vertical column of a title, a description and a tappable hint, and fills them
 * from the app's current camera and microphone permissions. All three texts stay empty until
 * updatePermissionTips is called. A tap on the hint is forwarded to the listener set through
 * setOnTipsClickListener.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class CameraPermissionTipsView extends LinearLayout {

  private TextView titleText;
  private TextView descriptionText;
  private TextView hintText;

  /**
   * Read at click time, so it may be set or replaced after the views are built; while it is null,
   * taps are dropped.
   */
  private OnClickListener tipsClickListener;

  public CameraPermissionTipsView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CameraPermissionTipsView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    buildLayout();
  }

  private TextView createTitleView() {
    TextView titleText = new RobotoTextView(getContext());
    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    titleText.setTextColor(Color.WHITE);
    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    titleText.setLayoutParams(layoutParams);
    return titleText;
  }

  private TextView createDescriptionView() {
    TextView descriptionView = new RobotoTextView(getContext());
    descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    descriptionView.setGravity(Gravity.CENTER);
    descriptionView.setTextColor(getResources().getColor(MediaSdkColors.permission_tips_description_text));
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // 16dp gap between the title and the description.
    layoutParams.topMargin = ScreenUtils.dip2px(getContext(), 16);
    descriptionView.setLayoutParams(layoutParams);
    return descriptionView;
  }

  private TextView createHintView() {
    TextView hintView = new RobotoTextView(getContext());
    hintView.setTextColor(getResources().getColor(MediaSdkColors.permission_tips_hint_text));
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // 22dp gap between the description and the hint.
    layoutParams.topMargin = ScreenUtils.dip2px(getContext(), 22);
    hintView.setLayoutParams(layoutParams);
    // Only the hint is clickable; the title and description take no clicks.
    hintView.setOnClickListener(v -> dispatchTipsClick(v));
    return hintView;
  }

  private void buildLayout() {
    setGravity(Gravity.CENTER);
    setOrientation(VERTICAL);

    titleText = createTitleView();
    addView(titleText);

            descriptionText = createDescriptionView();
    addView(descriptionText);

    hintText = createHintView();
    addView(hintText);
  }

  private void dispatchTipsClick(View view) {
    if (tipsClickListener != null) {
      tipsClickListener.onClick(view);
    }
  }

  /**
   * In "video" mode the hint names what is missing. Neither permission granted gives the
   * camera-and-audio hint, and only the camera missing gives the camera hint. The else branch
   * gives the audio hint whenever the camera is granted, including when both are granted. In any
   * other mode, null included since equals is called on the literal, a missing camera gives the
   * camera hint; otherwise the hint repeats the title.
   */
  public void updatePermissionTips(String mode) {
    Context context = getContext();
    boolean cameraPermissionPrepared =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    boolean audioPermissionPrepared =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    String titleTipText = ResourceHelper.getString(MediaResourceIds.permission_tips_title);
    String description = ResourceHelper.getString(MediaResourceIds.permission_tips_description);
    // Default kept for a non-video mode with the camera granted.
    String hintText = titleTipText;
    if ("video".equals(mode)) {
      if (!cameraPermissionPrepared && !audioPermissionPrepared) {
        hintText = ResourceHelper.getString(MediaResourceIds.permission_tips_camera_and_audio_hint);
      } else if (!cameraPermissionPrepared) {
        hintText = ResourceHelper.getString(MediaResourceIds.permission_tips_camera_hint);
      } else {
        hintText = ResourceHelper.getString(MediaResourceIds.permission_tips_audio_hint);
      }
    } else if (!cameraPermissionPrepared) {
      hintText = ResourceHelper.getString(MediaResourceIds.permission_tips_camera_hint);
    }
    // Title and description are the same in every mode; only the hint varies.
    this.titleText.setText(titleTipText);
    this.descriptionText.setText(description);
    this.hintText.setText(hintText);
  }

  public void setOnTipsClickListener(OnClickListener onClickListener) {
    this.tipsClickListener = onClickListener;
  }
}
