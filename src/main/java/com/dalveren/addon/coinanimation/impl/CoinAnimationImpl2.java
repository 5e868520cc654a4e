/*
 * Lays a CoinAnimationView over a container and wires its lifecycle. The first tap on the collect
 * button fires onCollect and starts the coin flight. When the view reports that its animations
 * have ended, it is removed from the container and onFinish fires. The counter runs from
 * startValue to startValue + increment, and the injected formatter formats every value. When the
 * window's layout extends under the status bar, the view's first child is pushed down and a
 * colored strip fills the gap, but only if the bar is judged translucent.
 */
package com.dalveren.addon.coinanimation.impl;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.dalveren.addon.coinanimation.CoinAnimationApi;
import com.dalveren.addon.coinanimation.proto.AnimationCallback;
import com.dalveren.design.statusbar.StatusBarUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoinAnimationImpl2 implements CoinAnimationApi {
	/**
	 * The same formatter is shared by every view that this instance shows.
	 */
	private final CoinTextFormatter formatter;

	public CoinAnimationImpl2(CoinTextFormatter coinTextFormatter) {
		this.formatter = coinTextFormatter;
	}

	/**
	 * Pushes the first child down by the status bar height and adds a full-width strip of that
	 * height in the status bar color. Added last, the strip draws above earlier children. Any
	 * exception is swallowed, so the animation still shows without the padding.
	 */
	private void addStatusBarPadding(Activity activity, CoinAnimationView coinAnimationView) {
		try {
			int statusBarHeight = getStatusBarHeight(activity);
			View childAt = coinAnimationView.getChildAt(0);
			if (childAt == null) {
				return;
			}
			childAt.setPadding(childAt.getPaddingLeft(), statusBarHeight, childAt.getPaddingRight(), childAt.getPaddingBottom());
			View view = new View(coinAnimationView.getContext());
			// -1 is MATCH_PARENT, so the strip spans the overlay's width. When the bar is not
			// translucent the height is 0, so neither the padding nor the strip takes any space.
			view.setLayoutParams(new FrameLayout.LayoutParams(-1, statusBarHeight));
			view.setBackgroundColor(ContextCompat.getColor(coinAnimationView.getContext(), ColorRes.statusBarColor));
			coinAnimationView.addView(view);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the real status bar height only when the bar is translucent, and 0 otherwise.
	 */
	private int getStatusBarHeight(Activity activity) {
		if (isTranslucentStatusBar(activity)) {
			return StatusBarUtils.getStatusBarHeight(activity);
		}
		return 0;
	}

	/**
	 * On API 19 and 20, the window's FLAG_TRANSLUCENT_STATUS decides. On 21 and later, the decor
	 * view's visibility must equal exactly LAYOUT_STABLE | LAYOUT_FULLSCREEN, so any extra flag
	 * gives false, and the window must also draw system bar backgrounds.
	 */
	private boolean isTranslucentStatusBar(Activity activity) {
		boolean translucent = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
				return true;
			}
			return false;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int flags = activity.getWindow().getAttributes().flags;
			if (activity.getWindow().getDecorView().getSystemUiVisibility() == (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) && (flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) == WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) {
				translucent = true;
			}
			return translucent;
		} else {
			return false;
		}
	}

	@Override
	public void show(final ViewGroup viewGroup, final long startValue, final long increment, final AnimationCallback animationCallback) {
		// Created once per show call, so each view gets its own flag. A second tap neither repeats
		// onCollect nor calls flyCoins again; flyCoins would try to add its coins as children a
		// second time.
		final AtomicBoolean collected = new AtomicBoolean(false);
		final CoinAnimationView coinAnimationView = new CoinAnimationView(viewGroup.getContext());
		coinAnimationView.setOnCollectListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!collected.get()) {
					AnimationCallback callback = animationCallback;
					if (callback != null) {
						callback.onCollect();
					}
					coinAnimationView.flyCoins();
					collected.set(true);
				}
			}
		});
		// The counter ends at startValue + increment. For 100 and 25 it counts from 100 to 125,
		// and the reward text shows the formatted 25.
		coinAnimationView.bind(startValue, startValue + increment, this.formatter);
		coinAnimationView.setOnAnimationFinishListener(new CoinAnimationView.OnAnimationFinishListener() {
			@Override
			public void onFinish() {
				// The overlay is removed before the callback runs, so the callback sees the
				// container without it.
				viewGroup.removeView(coinAnimationView);
				AnimationCallback callback = animationCallback;
				if (callback != null) {
					callback.onFinish();
				}
			}
		});
		// The container's context must be an Activity, or this cast throws ClassCastException.
		Activity activity = (Activity) viewGroup.getContext();
		// 1024 is View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, so padding is considered only when the
		// layout extends under the status bar.
		if ((activity.getWindow().getDecorView().getSystemUiVisibility() & 1024) == 1024) {
			addStatusBarPadding(activity, coinAnimationView);
		}
		// Added as the newest child, so it normally draws over the container's existing content.
		viewGroup.addView(coinAnimationView);
	}

	@Override
	public void showOnActivity(Activity activity, long startValue, long increment, AnimationCallback animationCallback) throws IllegalArgumentException {
		// android.R.id.content is the Activity's content frame. Anything there that is not a
		// ViewGroup, including null, ends in the IllegalArgumentException below.
		View contentView = activity.findViewById(android.R.id.content);
		if (contentView instanceof ViewGroup) {
			show((ViewGroup) contentView, startValue, increment, animationCallback);
			return;
		}
		throw new IllegalArgumentException("Content view is not a view group");
	}
}
