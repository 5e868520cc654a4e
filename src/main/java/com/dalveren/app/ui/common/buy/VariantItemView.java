/*
 * A selectable variant chip: setData shows a Variant's model name and dims models with no stock,
 * and setActive switches between the highlighted and the plain style. titleView is set only by a
 * subclass (VariantItemViewImpl binds it in onViewChanged), so every method that styles it needs
 * the view inflated first.
 */
package com.dalveren.app.ui.common.buy;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.web.protocol.Variant;
import com.dalveren.co.R;

public class VariantItemView extends FrameLayout {

	TextView titleView;

	private Variant variant;

	private boolean active;
	private boolean allowed;

	private int activeBgRes = R.drawable.btn_primary;

	public VariantItemView(final Context context) {
		super(context);
	}

	void initViews() {

	}

	public boolean isActive() {
		return active;
	}

	public boolean isAllowed() {
		return allowed;
	}

	public void resetBackground() {
		titleView.setBackgroundResource(R.drawable.btn_black06);
	}

	public Variant getData() {
		return variant;
	}

	public void setActive(final boolean active) {
		this.active = active;
		if (active) {
			titleView.setBackgroundResource(activeBgRes);
			titleView.setTextColor(ResourceHelper.getColor(R.color.white87));
		} else {
			titleView.setBackgroundResource(R.drawable.btn_secondary_grey);
			titleView.setTextColor(ResourceHelper.getColor(R.color.black87));
		}
	}

	/**
	 * Takes effect on the next setActive(true); a chip that is already active keeps its old
	 * background.
	 */
	public void setActiveBgRes(final int bgRes) {
		this.activeBgRes = bgRes;
	}

	public void setAllowed(final boolean allowed) {
		this.allowed = allowed;
		if (allowed) {
			titleView.setTextColor(ResourceHelper.getColor(R.color.black87));
		} else {
			titleView.setTextColor(ResourceHelper.getColor(R.color.black26));
		}
	}

	/**
	 * Allowed only when modelStock > 0, so a stock of 0 sets the black26 text color. Since
	 * setAllowed overwrites the text color, calling setData after setActive(true) replaces the
	 * white active text.
	 */
	public void setData(final Variant variant) {
		this.variant = variant;
		titleView.setText(variant.modelName);
		setAllowed(variant.modelStock > 0);
	}

}
