/*
 * Expandable list adapter for action-box rows whose groups and children are both
 * ActionContentInfo. It builds the row holders and placeholder rows, turns the group arrow to the
 * item's initial expanded state, and gives each row a stable id.
 */
package com.dalveren.app.ui.actionbox2;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredItemViewBuilder;
import com.dalveren.app.ui.actionbox2.item.ActionContentViewHolder;
import com.dalveren.app.ui.actionbox2.item.ChildActionView;
import com.dalveren.app.ui.base.BaseExpandableAdapter;

public class ActionContentAdapter extends BaseExpandableAdapter<ActionContentInfo, ActionContentInfo> {

	@Override
	protected com.bignerdranch.expandablerecyclerview.ParentViewHolder createChildViewHolder(ViewGroup childViewGroup, ExpandListener<ActionContentInfo> expandListener) {
		return new ActionContentViewHolder(ActionRequiredItemViewBuilder.create(childViewGroup.getContext()), expandListener);
	}

	@Override
	protected void bindGroupViewHolder(com.bignerdranch.expandablerecyclerview.ParentViewHolder holder, ActionContentInfo action) {
		ActionContentViewHolder viewHolder = (ActionContentViewHolder) holder;
		viewHolder.updateArrow(action.isInitiallyExpanded());
	}

	@Override
	protected ActionContentInfo createPlaceholder(long id) {
		ActionContentInfo info = new ActionContentInfo();
		info.setId(id);
		return info;
	}

	@Override
	protected View createPlaceholderView(ViewGroup parent) {
		return ChildActionView.create(parent.getContext());
	}

	@Override
	public long getItemId(int position) {
		// mFlatItemList is indexed by flat adapter position; an out-of-range position throws.
		com.bignerdranch.expandablerecyclerview.model.ExpandableWrapper<ActionContentInfo, ActionContentInfo> group = mFlatItemList.get(position);
		if (group.isParent()) {
			return group.getParent().getId();
		} else {
			ActionContentInfo action = group.getChild();
			// Child ids are negated so a child and a group with the same id get different row ids:
			// group 12 gives 12 and child 12 gives -12. Id 0 still gives 0 for both.
			return action.getId() * -1;
		}
	}
}
