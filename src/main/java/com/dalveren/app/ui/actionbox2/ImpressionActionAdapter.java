/*
 * Adds impression tracking to the action-box adapter. The constructor tells the observer how to
 * map a flat list position to a trackable item, and setHeaderProvider keeps the observer's header
 * count in step. Attach and detach callbacks report row positions to the observer. Header rows of
 * type ActionBoxHeader also start and stop their own tracker as they enter and leave the window.
 */
package com.dalveren.app.ui.actionbox2;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.tracking.impression.ImpressionItem;
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver2;
import com.dalveren.app.ui.actionbox2.view.head.ActionBoxHeader;
import com.dalveren.app.ui.base.BaseRecyclerAdapter;

import kotlin.jvm.functions.Function1;

public class ImpressionActionAdapter extends ActionContentAdapter {

	private RecyclerViewImpressionObserver2 impressionObserver;

	public ImpressionActionAdapter(RecyclerViewImpressionObserver2 observer) {
		impressionObserver = observer;
		// The observer must be non-null here even though later methods check for null. The
		// provider reads the rows when called, so it always sees the current groups.
		impressionObserver.setItemProvider(new Function1<Integer, ImpressionItem>() {
			@Override
			public ImpressionItem invoke(Integer position) {
				// Null, negative or too-large positions, and an empty list, all give null, so the
				// observer tracks nothing for them.
				if (position == null || mFlatItemList.isEmpty() || position < 0 || position >= mFlatItemList.size()) {
					return null;
				}
				com.bignerdranch.expandablerecyclerview.model.ExpandableWrapper<ActionContentInfo, ActionContentInfo> group = mFlatItemList.get(position);
				if (group.isParent()) {
					ActionContentInfo item = group.getParent();
					// -98 and -99 are placeholder entries that are not tracked
					if (item != null && (item.getId() == -98L || item.getId() == -99)) {
						return null;
					}
					// Group rows report the parent item, and child rows report the child item.
					return group.getParent();
				}
				return group.getChild();
			}
		});
	}

	@Override
	public void setHeaderProvider(BaseRecyclerAdapter.ViewProvider headerProvider) {
		super.setHeaderProvider(headerProvider);
		if (impressionObserver != null) {
			// The observer is told there is 1 header row when a provider is set and 0 when it is
			// cleared.
			impressionObserver.setHeaderCount(headerProvider == null ? 0 : 1);
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		if (impressionObserver != null) {
			// Attach reports the adapter position, which is RecyclerView.NO_POSITION (-1) for a
			// holder whose position is not yet known; detach below reports the layout position
			// instead.
			impressionObserver.onItemAttached(holder.getAdapterPosition());
		}
		if (holder.itemView instanceof ActionBoxHeader) {
			((ActionBoxHeader)holder.itemView).getTracker().start();
		}
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		if (impressionObserver != null) {
			impressionObserver.onItemDetached(holder.getLayoutPosition());
		}
		if (holder.itemView instanceof ActionBoxHeader) {
			((ActionBoxHeader)holder.itemView).getTracker().stop();
		}
	}
}
