/*
 * Shows a reward overlay with a counter. On request it flies six coin images from a start icon
 * toward an end icon and counts the shown amount up to its target. Construction inflates the
 * layout and queues the entry animation, and bind must then supply the start value, end value and
 * formatter. flyCoins schedules the coin flights, fades the overlay at 100 ms and starts counting
 * at 900 ms. The count steps every 40 ms and lands on endValue; 300 ms later the counter hides and
 * the finish listener fires.
 */
package com.dalveren.addon.coinanimation.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class CoinAnimationView extends FrameLayout implements View.OnClickListener {
	/**
	 * Start delay of each coin's flight in milliseconds, indexed like coins and spreadOffsets, so
	 * all three need six entries. Coins 3 and 4 leave together at 300 ms.
	 */
	private static final int[] DELAYS_MS = {0, 100, 200, 300, 300, 400};
	/**
	 * The six coin images are created invisible in initViews but only become children in flyCoins.
	 */
	private List<ImageView> coins = new ArrayList();
	private final Button collectButton;
	private final ImageView startIcon;
	private final TextView rewardText;
	private final ImageView endIcon;
	private final View overlayView;
	private final View counterView;
	private final TextView countText;
	private final Animation counterShowAnim;
	private final Animation counterHideAnim;
	private final Animation overlayShowAnim;
	private final Animation overlayHideAnim;
	private final int endIconWidth;
	private final int endIconHeight;
	private final int spreadX;
	private final int endMarginX;
	private final int halfCoinSize;
	private final int flyMargin;
	private final int coinSize;
	private final int spreadY;
	/**
	 * A per-coin (x, y) offset added to the shared start point so the coins begin spread apart.
	 * For example, coin 1 starts spreadX pixels to the left and coin 3 starts spreadY pixels
	 * lower.
	 */
	private final int[][] spreadOffsets;
	private long startValue;
	private long endValue;
	private CoinTextFormatter valueFormatter;
	private OnAnimationFinishListener finishListener;

	/**
	 * Starts one coin's flight when its delayed post runs, attaching the visibility listener just
	 * before the animation begins.
	 */
	class CoinFlyRunnable implements Runnable {
		final AnimationSet animationSet;
		final ImageView view;

		class CoinFlyAnimationListener implements Animation.AnimationListener {
			final CoinFlyRunnable runnable;

			CoinFlyAnimationListener(CoinFlyRunnable coinFlyRunnable) {
				this.runnable = coinFlyRunnable;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hidden at the end, because the set does not fill after and the coin would
				// otherwise reappear at its layout spot.
				this.runnable.view.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
				// Coins stay invisible until their own flight starts, so staggered coins don't
				// show early.
				this.runnable.view.setVisibility(View.VISIBLE);
			}
		}

		CoinFlyRunnable(CoinAnimationView coinAnimationView, AnimationSet animationSet, ImageView imageView) {
			this.animationSet = animationSet;
			this.view = imageView;
		}

		@Override
		public void run() {
			this.animationSet.setAnimationListener(new CoinFlyAnimationListener(this));
			this.view.startAnimation(this.animationSet);
		}
	}

	public CoinAnimationView(Context context) {
		super(context);
		inflate(context, LayoutRes.coinLayout, this);
		this.collectButton = (Button) findViewById(ViewIds.collectButton);
		this.startIcon = (ImageView) findViewById(ViewIds.startIcon);
		this.rewardText = (TextView) findViewById(ViewIds.rewardText);
		this.endIcon = (ImageView) findViewById(ViewIds.endIcon);
		this.overlayView = findViewById(ViewIds.overlay);
		this.counterView = findViewById(ViewIds.counter);
		this.countText = (TextView) findViewById(ViewIds.countText);
		this.counterShowAnim = AnimationUtils.loadAnimation(context, AnimationResIds.counterShowAnim);
		this.counterHideAnim = AnimationUtils.loadAnimation(context, AnimationResIds.counterHideAnim);
		this.overlayShowAnim = AnimationUtils.loadAnimation(context, AnimationResIds.overlayShowAnim);
		this.overlayHideAnim = AnimationUtils.loadAnimation(context, AnimationResIds.overlayHideAnim);
		this.endIconWidth = getResources().getDimensionPixelSize(DimenRes.endIconWidth);
		this.endIconHeight = getResources().getDimensionPixelSize(DimenRes.endIconHeight);
		this.spreadX = getResources().getDimensionPixelOffset(DimenRes.spreadX);
		this.endMarginX = getResources().getDimensionPixelSize(DimenRes.endMarginX);
		this.halfCoinSize = getResources().getDimensionPixelSize(DimenRes.halfCoinSize);
		this.flyMargin = getResources().getDimensionPixelSize(DimenRes.flyMargin);
		this.coinSize = getResources().getDimensionPixelSize(DimenRes.coinSize);
		this.spreadY = getResources().getDimensionPixelSize(DimenRes.spreadY);
		// Built after the dimensions above because it reads spreadX, coinSize, spreadY and
		// flyMargin.
		this.spreadOffsets = new int[][]{new int[]{0, 0}, new int[]{-this.spreadX, 0}, new int[]{this.coinSize, 0}, new int[]{0, this.spreadY}, new int[]{this.flyMargin, this.flyMargin}, new int[]{0, this.coinSize}};
		// Runs last because it queues the entry animation, which uses the views and animations
		// loaded above.
		initViews(context);
	}

	// Offsets to count through; at most 36 of them, picked at random and sorted.
	private List<Integer> getSamples() {
		ArrayList offsets = new ArrayList();
		// For startValue 100 and endValue 110 the range is 10, giving offsets 0 to 9 and ten
		// steps. From 36 upward, a random sorted subset of 36 is kept. startCounting expects at
		// least one offset, so endValue must exceed startValue.
		long range = this.endValue - this.startValue;
		for (int i = 0; i < range; i++) {
			offsets.add(Integer.valueOf(i));
		}
		if (range < 36) {
			return offsets;
		}
		return sampleItems(offsets, 36);
	}

	private void startCounting() {
		// bind must have run first, since each step formats through valueFormatter.
		showCountStep(getSamples(), 0);
	}

	private void initViews(Context context) {
		setBackgroundColor(ContextCompat.getColor(context, ColorRes.backgroundColor));
		// Being clickable, with a listener that does nothing, makes the overlay consume taps so
		// they don't reach views beneath it.
		setClickable(true);
		setFocusable(true);
		setOnClickListener(this);
		for (int i = 0; i < 6; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(DrawableRes.coinDrawable);
			imageView.setVisibility(View.INVISIBLE);
			this.coins.add(imageView);
		}
		// Called from the constructor, so the entry animation is queued as soon as the view is
		// built.
		playEntryAnimation();
	}

	public static List<Integer> sampleItems(List<Integer> list, int count) {
		// A new Random is used on each call, so the picks differ between runs, and the list passed
		// in is reordered in place.
		return sampleItemsWithRandom(list, count, new Random());
	}

	// Partial Fisher-Yates shuffle: moves a random pick of count items to the end of the list.
	public static List<Integer> sampleItemsWithRandom(List<Integer> list, int count, Random random) {
		int size = list.size();
		// Asking for more items than exist returns null. getSamples calls this only when the list
		// holds at least 36.
		if (size < count) {
			return null;
		}
		// Each pass swaps position index with a random position at or below it, fixing one random
		// item at the tail. For size 50 and count 36, index runs from 49 down to 14.
		for (int index = size - 1; index >= size - count; index--) {
			Collections.swap(list, index, random.nextInt(index + 1));
		}
		// Copied so the result does not share the shuffled list, and sorted so the counter only
		// climbs.
		ArrayList sample = new ArrayList(list.subList(size - count, size));
		Collections.sort(sample);
		return sample;
	}

	private void showCountStep(final List<Integer> list, final int i) {
		// Each step shows startValue plus the sampled offset, which stays below endValue because
		// offsets stop at range - 1.
		final long value = this.startValue + list.get(i).intValue();
		this.countText.setText(this.valueFormatter.format(value));
		int next = i + 1;
		// With 36 steps 40 ms apart, the count takes about 1.4 s to reach its last step.
		if (next < list.size()) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					CoinAnimationView.this.showCountStep(list, next);
				}
			}, 40L);
		} else {
			// The last step's sampled value is replaced at once by endValue, so the counter always
			// lands exactly on it even when sampling skipped the top offsets.
			this.countText.setText(this.valueFormatter.format(this.endValue));
			postDelayed(new Runnable() {
				@Override
				public void run() {
					CoinAnimationView.this.hideCounter();
				}
			}, 300L);
		}
	}

	/**
	 * Needs to run once per view, since it adds every coin as a child. It reads the icons' current
	 * window positions, so the view should already be laid out.
	 */
	public void flyCoins() {
		Rect rect = new Rect();
		int[] startLocation = new int[2];
		this.startIcon.getDrawingRect(rect);
		this.startIcon.getLocationInWindow(startLocation);
		// Centers a coin horizontally on the start icon and raises it half a coin above the icon's
		// top edge, in window coordinates.
		int startX = (startLocation[0] + rect.centerX()) - this.halfCoinSize;
		int startY = startLocation[1] - this.halfCoinSize;
		int[] endLocation = new int[2];
		this.endIcon.getDrawingRect(rect);
		this.endIcon.getLocationInWindow(endLocation);
		// The target is endMarginX plus the end icon's width left of that icon's center, and
		// flyMargin plus its height above its top.
		int targetX = ((endLocation[0] + rect.centerX()) - this.endMarginX) - this.endIconWidth;
		int targetY = (endLocation[1] - this.flyMargin) - this.endIconHeight;
		for (int i = 0; i < this.coins.size(); i++) {
			ImageView imageView = this.coins.get(i);
			imageView.setTag(Integer.valueOf(i));
			// Each coin sits as a coinSize square at this layout's top-left, and the absolute
			// translation moves it from there.
			addView(imageView, new FrameLayout.LayoutParams(this.coinSize, this.coinSize));
			AnimationSet animationSet = new AnimationSet(true);
			// Coin i starts at the shared start point plus spreadOffsets[i], and every coin ends
			// on the same target.
			TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, startX + this.spreadOffsets[i][0], Animation.ABSOLUTE, targetX, Animation.ABSOLUTE, startY + this.spreadOffsets[i][1], Animation.ABSOLUTE, targetY);
			translateAnimation.setDuration(1000L);
			// Over the same second, the coin fades to 20% opacity as it travels.
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
			alphaAnimation.setDuration(1000L);
			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(alphaAnimation);
			// Coin i starts after DELAYS_MS[i], so the last one, starting at 400 ms, ends around
			// 1400 ms.
			postDelayed(new CoinFlyRunnable(this, animationSet, imageView), DELAYS_MS[i]);
		}
		// The overlay fades at 100 ms while the coins are still in flight.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				CoinAnimationView.this.hideOverlay();
			}
		}, 100L);
		// Counting starts at 900 ms, before the later coins have landed.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				CoinAnimationView.this.startCounting();
			}
		}, 900L);
	}

	public void hideOverlay() {
		// Color 0 is fully transparent, so this view's own background vanishes at once while only
		// the overlay view fades.
		setBackgroundColor(0);
		this.overlayView.startAnimation(this.overlayHideAnim);
		// The listener is set after startAnimation, but still before the first frame runs it.
		// Hiding the overlay at the end keeps it gone once the animation no longer applies.
		this.overlayHideAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				CoinAnimationView.this.overlayView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
	}

	/**
	 * Within this class it is reached only from the final count step. So the finish listener, and
	 * with it the removal in CoinAnimationImpl2, fires only after flyCoins ran.
	 */
	public void hideCounter() {
		this.counterView.startAnimation(this.counterHideAnim);
		this.counterHideAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				if (CoinAnimationView.this.finishListener != null) {
					CoinAnimationView.this.finishListener.onFinish();
				}
			}

			@Override
			public void onAnimationStart(Animation animation) {
				// Setting INVISIBLE at the start still lets the hide animation draw, since a
				// parent draws an animating child; the counter then stays hidden.
				CoinAnimationView.this.counterView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	void playEntryAnimation() {
		// Posted so the show animations run from the message queue rather than inside the
		// constructor.
		this.counterView.post(new Runnable() {
			@Override
			public void run() {
				CoinAnimationView.this.showOverlay();
				CoinAnimationView.this.counterView.startAnimation(CoinAnimationView.this.counterShowAnim);
				CoinAnimationView.this.counterShowAnim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
						CoinAnimationView.this.counterView.setVisibility(View.VISIBLE);
					}
				});
			}
		});
	}

	/**
	 * Needs to be called before counting, since it supplies the formatter that showCountStep uses.
	 */
	public void bind(long start, long end, CoinTextFormatter formatter) {
		this.startValue = start;
		this.endValue = end;
		this.valueFormatter = formatter;
		// The plural form is picked by end - start cast to int. For 100 and 125 the quantity is
		// 25, and the text carries the formatted 25.
		this.rewardText.setText(getContext().getResources().getQuantityString(PluralRes.rewardPlurals, (int) (end - start), formatter.format(end - start)));
		this.countText.setText(formatter.format(start));
	}

	public void showOverlay() {
		this.overlayView.startAnimation(this.overlayShowAnim);
		this.overlayShowAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
				// The overlay becomes visible only when its fade-in actually starts.
				CoinAnimationView.this.overlayView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void setOnAnimationFinishListener(OnAnimationFinishListener onAnimationFinishListener) {
		this.finishListener = onAnimationFinishListener;
	}

	/**
	 * Only the collect button gets this listener. Taps elsewhere on the overlay go to the empty
	 * onClick below.
	 */
	public void setOnCollectListener(View.OnClickListener onClickListener) {
		this.collectButton.setOnClickListener(onClickListener);
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Fired once, when the counter's hide animation ends.
	 */
	public interface OnAnimationFinishListener {
		void onFinish();
	}
}
