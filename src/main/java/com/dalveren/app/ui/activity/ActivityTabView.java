/*
 * Builds a two-tab header and content strip on top of MaterialTabView. The constructor first gets
 * its tracker through the hosting context's component, then creates one title view per entry in
 * titleResIds. Only after that does it wire the adapter and click handlers, because both read
 * tabViews. Clicking a header selects the tab stored in that view's tag and reports the click to
 * tracking.
 */
package com.dalveren.app.ui.activity;

import android.content.Context;
import android.view.View;

import com.dalveren.app.tracking.actionbox.ActionBoxTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.TabTitleView;
import com.dalveren.app.ui.common.EqualWidthIndicator;
import com.dalveren.app.ui.home.HomeActivityComponent;
import com.dalveren.app.ui.home.activity.TabCellFactory;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class ActivityTabView
	extends MaterialTabView
{
	private static int[] titleResIds = { R.string.sp_label_all_activities, R.string.sp_label_comments };
	TrackingV3Tracker tracking;
	/**
	 * Sized from titleResIds, so the header array, the adapter count and the indicator stay in
	 * step.
	 */
	private TabTitleView[] tabViews = new TabTitleView[titleResIds.length];

	public ActivityTabView(Context context)
	{
		super(context);
		((HomeActivityComponent)((Provider2)context).get2()).inject(this);
		createTabViews(context);
		TabAdapter adapter = new TabAdapter();
		setTabIndicator(new EqualWidthIndicator(adapter.getCount()));
		setAdapter(adapter);
		setupHeaderClicks();
	}

	private void createTabViews(Context context)
	{
		int i = 0;
		while (i < titleResIds.length)
		{
			TabTitleView tabTitleView = new TabTitleView(context);
			tabTitleView.setTitle(titleResIds[i]);
			tabViews[i] = tabTitleView;
			i++;
		}
	}

	@Override
	public void setupHeaderClicks()
	{
		super.setupHeaderClicks();

		for (TabTitleView tabTitleView : this.tabViews) {
			tabTitleView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// The tag must hold an Integer index by click time; a null tag throws
					// NullPointerException on unboxing.
					setSelectedIndex(((Integer)view.getTag()).intValue());
					ActionBoxTracker.trackTabClick(tracking, 3);
				}
			});
		}
	}

	private class TabAdapter
		extends com.ixtefen.android.uikit.tab.TabAdapter
	{
		private TabAdapter() {}

		@Override
		public View getExtraView(Context context)
		{
			return null;
		}

		@Override
		public int getCount()
		{
			return titleResIds.length;
		}

		@Override
		public com.ixtefen.android.uikit.tab.cell.TabHeaderCell getHeaderView(Context context, int position)
		{
			return tabViews[position];
		}

		@Override
		public com.ixtefen.android.uikit.tab.cell.TabCell getContentView(Context context, int position)
		{
			// Position 0, the all-activities tab, gets a cell made with -1; position 1, the
			// comments tab, gets one made with 4.
			if (position == 0) {
				return TabCellFactory.createCell(context, -1);
			}
			return TabCellFactory.createCell(context, 4);
		}
	}
}
