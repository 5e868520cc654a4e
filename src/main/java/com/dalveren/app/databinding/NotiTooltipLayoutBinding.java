package com.dalveren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalveren.co.R;

/** Views of noti_tooltip_layout: the tooltip card, its content, text, counter, buttons and arrow. */
public final class NotiTooltipLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tooltipArrow;

  @NonNull
  public final LinearLayout tooltipCard;

  @NonNull
  public final LinearLayout tooltipContent;

  @NonNull
  public final TextView tooltipCounter;

  @NonNull
  public final TextView tooltipPrimaryBtn;

  @NonNull
  public final TextView tooltipSecondaryBtn;

  @NonNull
  public final TextView tooltipText;

  private NotiTooltipLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView tooltipArrow,
      @NonNull LinearLayout tooltipCard, @NonNull LinearLayout tooltipContent,
      @NonNull TextView tooltipCounter, @NonNull TextView tooltipPrimaryBtn,
      @NonNull TextView tooltipSecondaryBtn, @NonNull TextView tooltipText) {
    this.rootView = rootView;
    this.tooltipArrow = tooltipArrow;
    this.tooltipCard = tooltipCard;
    this.tooltipContent = tooltipContent;
    this.tooltipCounter = tooltipCounter;
    this.tooltipPrimaryBtn = tooltipPrimaryBtn;
    this.tooltipSecondaryBtn = tooltipSecondaryBtn;
    this.tooltipText = tooltipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotiTooltipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotiTooltipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.noti_tooltip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotiTooltipLayoutBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    missingId: {
      missingId = "tooltipArrow";
      ImageView tooltipArrow = (ImageView) rootView.findViewById(R.id.tooltip_arrow);
      if (tooltipArrow == null) {
        break missingId;
      }

      missingId = "tooltipCard";
      LinearLayout tooltipCard = (LinearLayout) rootView.findViewById(R.id.tooltip_card);
      if (tooltipCard == null) {
        break missingId;
      }

      missingId = "tooltipContent";
      LinearLayout tooltipContent = (LinearLayout) rootView.findViewById(R.id.tooltip_content);
      if (tooltipContent == null) {
        break missingId;
      }

      missingId = "tooltipCounter";
      TextView tooltipCounter = (TextView) rootView.findViewById(R.id.tooltip_counter);
      if (tooltipCounter == null) {
        break missingId;
      }

      missingId = "tooltipPrimaryBtn";
      TextView tooltipPrimaryBtn = (TextView) rootView.findViewById(R.id.tooltip_primary_btn);
      if (tooltipPrimaryBtn == null) {
        break missingId;
      }

      missingId = "tooltipSecondaryBtn";
      TextView tooltipSecondaryBtn = (TextView) rootView.findViewById(R.id.tooltip_secondary_btn);
      if (tooltipSecondaryBtn == null) {
        break missingId;
      }

      missingId = "tooltipText";
      TextView tooltipText = (TextView) rootView.findViewById(R.id.tooltip_text);
      if (tooltipText == null) {
        break missingId;
      }

      return new NotiTooltipLayoutBinding((FrameLayout) rootView, tooltipArrow, tooltipCard,
          tooltipContent, tooltipCounter, tooltipPrimaryBtn, tooltipSecondaryBtn, tooltipText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
