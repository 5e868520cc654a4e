package com.dalveren.shopeepaysdk.livenesscheck;

import com.dalveren.shopeepaysdk.auth.R;

/**
 * Attributes of the liveness widgets (R.styleable): the progress ring's colour and stroke width,
 * and the mask's border width.
 */
public final class LivenessIdConstants {
  public final static int[] typeAIds = R.styleable.SpayCircleProgressBar;
  public final static int typeA = R.styleable.SpayCircleProgressBar_spay_progressColor;
  public final static int typeB = R.styleable.SpayCircleProgressBar_spay_strokeWidth;
  public final static int[] typeDIds = R.styleable.SpayMaskView;
  public final static int typeDefault = R.styleable.SpayMaskView_spay_borderWidth;
}
