/*
 * Stand-in for the expandable list library (see model.Parent): an adapter over parents whose children
 * show below them while they are expanded. The rows are kept flat (parent, its children if expanded,
 * next parent ...); expanding or collapsing a parent inserts or removes its children's rows.
 */
package com.bignerdranch.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.ExpandableWrapper;
import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    protected List<ExpandableWrapper<P, C>> mFlatItemList;
    private List<P> mParentList;

    private final ParentViewHolder.ParentViewHolderExpandCollapseListener holderListener =
            new ParentViewHolder.ParentViewHolderExpandCollapseListener() {
                @Override
                public void onParentExpanded(int flatParentPosition) {
                    parentExpandedFromViewHolder(flatParentPosition);
                }

                @Override
                public void onParentCollapsed(int flatParentPosition) {
                    parentCollapsedFromViewHolder(flatParentPosition);
                }
            };

    public ExpandableRecyclerAdapter(List<P> parentList) {
        mParentList = parentList;
        mFlatItemList = flatten(parentList, null);
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (isParentViewType(viewType)) {
            PVH holder = onCreateParentViewHolder(viewGroup, viewType);
            holder.setParentViewHolderExpandCollapseListener(holderListener);
            return holder;
        }
        return onCreateChildViewHolder(viewGroup, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPosition) {
        ExpandableWrapper<P, C> row = mFlatItemList.get(flatPosition);
        if (row.isParent()) {
            PVH parentHolder = (PVH) holder;
            if (parentHolder.shouldItemViewClickToggleExpansion()) {
                parentHolder.setMainItemClickToExpand();
            }
            parentHolder.setExpanded(row.isExpanded());
            parentHolder.mParent = row.getParent();
            onBindParentViewHolder(parentHolder, getNearestParentPosition(flatPosition), row.getParent());
        } else {
            CVH childHolder = (CVH) holder;
            childHolder.mChild = row.getChild();
            onBindChildViewHolder(childHolder, getNearestParentPosition(flatPosition), getChildPosition(flatPosition),
                    row.getChild());
        }
    }

    @Override
    public int getItemCount() {
        return mFlatItemList.size();
    }

    @Override
    public int getItemViewType(int flatPosition) {
        if (mFlatItemList.get(flatPosition).isParent()) {
            return getParentViewType(getNearestParentPosition(flatPosition));
        }
        return getChildViewType(getNearestParentPosition(flatPosition), getChildPosition(flatPosition));
    }

    public int getParentViewType(int parentPosition) {
        return TYPE_PARENT;
    }

    public int getChildViewType(int parentPosition, int childPosition) {
        return TYPE_CHILD;
    }

    public boolean isParentViewType(int viewType) {
        return viewType == TYPE_PARENT;
    }

    public List<P> getParentList() {
        return mParentList;
    }

    /** Replaces the parents; with preserveExpansionState a parent that stays keeps its state. */
    public void setParentList(List<P> parentList, boolean preserveExpansionState) {
        Map<P, Boolean> states = null;
        if (preserveExpansionState) {
            states = new HashMap<>();
            for (ExpandableWrapper<P, C> row : mFlatItemList) {
                if (row.isParent()) {
                    states.put(row.getParent(), row.isExpanded());
                }
            }
        }
        mParentList = parentList;
        mFlatItemList = flatten(parentList, states);
        notifyDataSetChanged();
    }

    /** The parent row at this flat position was expanded: its children's rows go in below it. */
    protected void parentExpandedFromViewHolder(int flatParentPosition) {
        ExpandableWrapper<P, C> row = mFlatItemList.get(flatParentPosition);
        row.setExpanded(true);
        List<ExpandableWrapper<P, C>> children = row.getWrappedChildList();
        mFlatItemList.addAll(flatParentPosition + 1, children);
        notifyItemRangeInserted(flatParentPosition + 1, children.size());
    }

    /** The parent row at this flat position was collapsed: its children's rows go out. */
    protected void parentCollapsedFromViewHolder(int flatParentPosition) {
        ExpandableWrapper<P, C> row = mFlatItemList.get(flatParentPosition);
        row.setExpanded(false);
        int count = 0;
        while (flatParentPosition + 1 < mFlatItemList.size() && !mFlatItemList.get(flatParentPosition + 1).isParent()) {
            mFlatItemList.remove(flatParentPosition + 1);
            count++;
        }
        notifyItemRangeRemoved(flatParentPosition + 1, count);
    }

    int getNearestParentPosition(int flatPosition) {
        int parentPosition = -1;
        for (int i = 0; i <= flatPosition; i++) {
            if (mFlatItemList.get(i).isParent()) {
                parentPosition++;
            }
        }
        return parentPosition;
    }

    int getChildPosition(int flatPosition) {
        int childPosition = -1;
        for (int i = flatPosition; i >= 0 && !mFlatItemList.get(i).isParent(); i--) {
            childPosition++;
        }
        return childPosition;
    }

    private List<ExpandableWrapper<P, C>> flatten(List<P> parents, Map<P, Boolean> states) {
        List<ExpandableWrapper<P, C>> rows = new ArrayList<>();
        for (P parent : parents) {
            ExpandableWrapper<P, C> row = new ExpandableWrapper<>(parent);
            Boolean state = states == null ? null : states.get(parent);
            if (state != null) {
                row.setExpanded(state);
            }
            rows.add(row);
            if (row.isExpanded()) {
                rows.addAll(row.getWrappedChildList());
            }
        }
        return rows;
    }
}
