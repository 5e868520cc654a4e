package com.dalveren.feeds.mediapick.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.feeds.mediapick.MediaPickRes;
import com.dalveren.feeds.mediapick.rn.data.RnSelectParam;
import com.dalveren.sz.bizcommon.utils.SizeUtils;
import com.squareup.picasso.Picasso;

/**
 * The small sample window shown over the camera while a review's photo or video is taken: the
 * sample picture with a "Sample" label and a close button. Tapping the picture opens the sample
 * page, the close button dismisses the window.
 */
public class SamplePromptView extends FrameLayout {

  public interface OnClickListener {
    void onCloseClick();

    void onSampleClick();
  }

  private final ImageView sampleImage;
  private final TextView label;
  private OnClickListener listener;

  public SamplePromptView(Context context) {
    super(context);
    int size = SizeUtils.dpToPx(context, 96);
    LinearLayout box = new LinearLayout(context);
    box.setOrientation(LinearLayout.VERTICAL);
    GradientDrawable background = new GradientDrawable();
    background.setColor(Color.argb(160, 0, 0, 0));
    background.setCornerRadius(SizeUtils.dpToPx(context, 6));
    box.setBackground(background);

    sampleImage = new ImageView(context);
    sampleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    sampleImage.setBackgroundColor(Color.DKGRAY);
    box.addView(sampleImage, new LinearLayout.LayoutParams(size, size));

    label = new TextView(context);
    label.setTextColor(Color.WHITE);
    label.setGravity(Gravity.CENTER);
    label.setText(MediaPickRes.sampleLabel);
    box.addView(label, new LinearLayout.LayoutParams(size, LayoutParams.WRAP_CONTENT));

    LayoutParams boxParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
    boxParams.leftMargin = SizeUtils.dpToPx(context, 12);
    addView(box, boxParams);

    TextView close = new TextView(context);
    close.setText("\u00d7");
    close.setContentDescription(context.getString(MediaPickRes.closeLabel));
    close.setTextColor(Color.WHITE);
    close.setTextSize(18);
    close.setGravity(Gravity.CENTER);
    int closeSize = SizeUtils.dpToPx(context, 24);
    addView(close, new LayoutParams(closeSize, closeSize, Gravity.START | Gravity.TOP));

    sampleImage.setOnClickListener(v -> {
      if (listener != null) {
        listener.onSampleClick();
      }
    });
    close.setOnClickListener(v -> {
      setVisibility(GONE);
      if (listener != null) {
        listener.onCloseClick();
      }
    });
  }

  /**
   * Shows the sample picture of this url; the label tells a video sample from a photo one.
   */
  public void setSample(String imageUrl, String type) {
    if (!TextUtils.isEmpty(imageUrl)) {
      Picasso.with(getContext()).load(imageUrl).into(sampleImage);
    }
    String sample = getContext().getString(MediaPickRes.sampleLabel);
    label.setText(RnSelectParam.TYPE_VIDEO.equals(type) ? sample + " \u25b6" : sample);
  }

  public void setOnClick(OnClickListener listener) {
    this.listener = listener;
  }
}
