package com.dalveren.shopeepaysdk.livenesscheck;

import com.dalveren.shopeepaysdk.auth.R;

/**
 * Layouts of the liveness check (R.layout): the activity, the intro page, the camera page and
 * the message dialog.
 */
public final class LivenessPromptIds {

  public final static int promptIdFirst = R.layout.spay_lc_activity;
  public final static int promptIdSecond = R.layout.spay_lc_intro;
  public final static int promptIdThird = R.layout.spay_lc_camera;
  public final static int promptIdFourth = R.layout.spay_lc_message_dialog;
}
