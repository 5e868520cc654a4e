/*
 * Error tab whose single button stays disabled and grey during a countdown, then becomes an
 * enabled button in the primary color. Pressing the button restarts the application.
 */
package com.dalveren.app.ui.home.error;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.co.R;

public class ErrorTab extends TabCell {
	Button button;

	/**
	 * Seconds left. Starting at 5, the button shows the label with (5) down to (1), one second
	 * each. On the sixth tick it shows the plain label and is enabled.
	 */
	private int countdown = 5;

	// Ticks once a second and re-enables the button when the countdown reaches zero
	public Runnable countdownTask = new Runnable() {
		@Override
		public void run() {
			String buttonText = ResourceHelper.getString(R.string.sp_label_ok) + " (" + countdown + ") ";
			button.setText(buttonText);
			if (countdown <= 0) {
				button.setText(ResourceHelper.getString(R.string.sp_label_ok));
				button.setEnabled(true);
				button.setTextColor(ResourceHelper.getColor(R.color.primary));
			} else {
				countdown -= 1;
				postDelayed(countdownTask, 1000);
				button.setEnabled(false);
				button.setTextColor(ResourceHelper.getColor(R.color.black26));
			}
		}
	};

	public ErrorTab(Context context) {
		super(context);

	}

	/**
	 * Any exception from the cast or from the restart is caught. The activity is then finished
	 * only if the context is an Activity.
	 */
	void onRetry() {
		try {
			Activity activity = (Activity) getContext();
			ShopeeApplication.restart(false);
		} catch (Exception e) {
			if (getContext() instanceof Activity) {
				((Activity) getContext()).finish();
			}
		}

	}

	/**
	 * Disables and greys the button at once. The first tick runs one second later.
	 */
	void startCountdown() {
		button.setEnabled(false);
		button.setTextColor(ResourceHelper.getColor(R.color.black26));
		postDelayed(countdownTask, 1000);
	}

}
