/*
 * Shows a product page rendered by a React Native view inside a translucent window with a
 * transparent background. onCreate parses the page parameters, inflates the layout and mounts the
 * React view when a provider exists. It then starts a 300 ms linear animation from
 * HalfPdpNativeContainer.INITIAL_HEIGHT to MAX_HEIGHT and installs a touch listener on the outer
 * container, giving each listener this activity. The lifecycle overrides forward pause, resume and
 * destroy to the React view.
 */
package com.dalveren.sz.bizcommon.halfpdp;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.co.R;
import com.dalveren.sdk.modules.app.react.ReactDelegate;
import com.dalveren.sdk.modules.ui.react.ReactViewHost;
import com.dalveren.sdk.util.JsonUtil;
import com.dalveren.sz.bizcommon.base.BaseActivity;
import com.dalveren.sz.bizcommon.logger.BizLogger;
import com.dalveren.sz.bizcommon.utils.ActivityUtils;

import java.util.Objects;

public class HalfPdpActivity extends BaseActivity {
  public HalfPdpNativeContainer nativeContainer;
  public FrameLayout activityContainer;
  public HalfPdpParams pdpParams = new HalfPdpParams();

  public ReactViewHost rnView;

  public float startOffset;
  public float endOffset;

  public boolean animating;
  public boolean expanded;

  /** Builds a "#AA" + baseColor string from an alpha fraction in [0, 1]. */
  public static String toHexColor(HalfPdpActivity activity, float alpha, String baseColor) {
    Objects.requireNonNull(activity);
    // The fraction is scaled to 0–255, rounded and padded to two hex digits. For example, 0.5
    // gives round(127.5) = 128, which is "80", so a baseColor of "000000" yields "#80000000"; 0.02
    // gives 5, padded to "05". Values outside [0, 1] do not give two digits.
    String colorHex = Integer.toHexString(Math.round(alpha * 255));
    if (colorHex.length() == 1) {
      colorHex = "0" + colorHex;
    }

    return "#" + colorHex + baseColor;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    try {
      // Translucency and the navigation bar color are applied before super.onCreate. A failure
      // here is logged and does not stop creation.
      ActivityUtils.makeTranslucent(this);
      // Window.setNavigationBarColor exists only from API 21 onward, hence the version check.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        int color = ResourceHelper.getColor(R.color.black);
        try {
          Window window = getWindow();
          window.setNavigationBarColor(color);
        } catch (Exception ignore) {
        }
      }
    } catch (Throwable t) {
      BizLogger.error(t, "HalfPdpActivity onCreate translucent");
    }

    super.onCreate(savedInstanceState);

    getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.transparent));

    try {
      // If parsing throws, pdpParams keeps the default instance from its field initializer.
      pdpParams = JsonUtil.JsonUtils.fromJson(getPageParams(), HalfPdpParams.class);
    } catch (Throwable t) {
      BizLogger.error(t, "HalfPdpActivity parseRnParams");
    }

    setContentView(R.layout.activity_lucky_video_half_pdp);

    nativeContainer = findViewById(R.id.pdp_base_container);

    FrameLayout mRnContainer = findViewById(R.id.pdp_rn_container);
    activityContainer = findViewById(R.id.pdp_activity_container);

    JsonObject params = getPageParams();
    ReactDelegate activityReactProvider = reactProvider;
    // Without a provider no React view is created and rnView stays null, which the lifecycle
    // methods check for.
    if (activityReactProvider != null) {
      rnView = activityReactProvider
          .createView(this, sdkBridge, "@shopee-rn/lucky-video/PRODUCT_PAGE", params);
      // A value of -1 is MATCH_PARENT, applied to both width and height.
      mRnContainer.addView(rnView.getView(), new ViewGroup.LayoutParams(-1, -1));
      rnView.onShown();
    }

    ValueAnimator animator = ValueAnimator.ofFloat(HalfPdpNativeContainer.INITIAL_HEIGHT, HalfPdpNativeContainer.MAX_HEIGHT);
    animator.setInterpolator(new LinearInterpolator());
    animator.setDuration(300);
    animator.addUpdateListener(new HalfPdpAnimatorUpdateListener(this));
    animator.addListener(new HalfPdpAnimatorListener(this));

    animator.start();

    activityContainer.setOnTouchListener(new HalfPdpTouchListener(this));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (rnView != null) {
      rnView.onDestroy();
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    if (rnView != null) {
      rnView.onHidden();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    if (rnView != null) {
      rnView.onShown();
    }
  }
}
