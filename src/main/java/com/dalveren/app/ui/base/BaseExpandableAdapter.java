/*
 * Base adapter for a two-level expandable list built on the bignerdranch
 * ExpandableRecyclerAdapter. It adds an optional header and footer as placeholder parent items.
 * setGroups copies the groups and puts a placeholder made with -99 in front when a header provider
 * is set, and one made with -98 at the end when a footer provider is set. getParentViewType maps
 * those two ends to view types -99 and -98, and onCreateParentViewHolder wraps the provider's view
 * for them. Binding skips the placeholders; real groups and children get click listeners and are
 * passed to item views that implement DataConsumer.
 */
package com.dalveren.app.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExpandableAdapter<P extends com.bignerdranch.expandablerecyclerview.model.Parent<C>, C> extends
    com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter<P, C,
        com.bignerdranch.expandablerecyclerview.ParentViewHolder,
        com.bignerdranch.expandablerecyclerview.ChildViewHolder> implements ActionCallback {

  protected BaseRecyclerAdapter.ViewProvider headerProvider;
  protected BaseRecyclerAdapter.ViewProvider footerProvider;

  /**
   * Read again at click time, so replacing or clearing it affects rows that are already bound.
   */
  private ItemClickListener<P, C> itemClickListener;
  private ExpandListener<P> expandListener;

  public BaseExpandableAdapter() {
    super(new ArrayList<P>());
  }

  // bind click listener on itemView
  private void bindClickListeners(final RecyclerView.ViewHolder viewHolder, final C child, final int groupIndex,
      final int childIndex) {
    // With no listener set at bind time, nothing is attached to this row.
    if(itemClickListener == null) {
      return;
    }

    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(itemClickListener != null) {
          // The indexes are those captured at bind time, while the adapter position is read when
          // the click happens.
          itemClickListener.onChildClick(viewHolder.itemView, child, groupIndex, childIndex, viewHolder.getAdapterPosition());
        }
      }
    });

    viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        if(itemClickListener != null) {
          itemClickListener.onChildLongClick(viewHolder.itemView, child);
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
      }
    });
  }

  private void bindGroupClickListeners(final RecyclerView.ViewHolder viewHolder, final P group, final int groupIndex) {
    if(itemClickListener == null) {
      return;
    }

    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(itemClickListener != null) {
          itemClickListener.onGroupClick(viewHolder.itemView, group, groupIndex, viewHolder.getAdapterPosition());
        }
      }
    });

    viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        if(itemClickListener != null) {
          itemClickListener.onGroupLongClick(viewHolder.itemView, group);
        }
        return true;
      }
    });
  }

  @Override
  protected void parentExpandedFromViewHolder(int groupIndex) {
    // Indexes outside mFlatItemList are dropped here instead of being passed to super.
    if(!mFlatItemList.isEmpty() && groupIndex >= 0 && groupIndex < mFlatItemList.size()) {
      super.parentExpandedFromViewHolder(groupIndex);
    }
  }

  /**
   * This returns null for an empty mFlatItemList or a position outside it.
   */
  public com.bignerdranch.expandablerecyclerview.model.ExpandableWrapper<P, C> getListItem(int position) {
    if(mFlatItemList.isEmpty()) {
      return null;
    }
    if(position < 0 || position >= mFlatItemList.size()) {
      return null;
    }
    return mFlatItemList.get(position);
  }

  public boolean isContentEmpty() {
    // Counts flat rows that are not decor. For example, with a header, a footer and no groups, the
    // count is 2, the decor is 2, and the result is true.
    int decor = (hasFooter() ? 1 : 0) + (hasHeader() ? 1 : 0);
    return getItemCount() - decor == 0;
  }

  protected boolean hasFooter() {
    return footerProvider != null;
  }

  protected boolean hasHeader() {
    return headerProvider != null;
  }

  public void setGroups(List<P> groups) {
    // Copying keeps the placeholder inserts out of the caller's list. For example, groups [A, B]
    // with both providers set become [header placeholder, A, B, footer placeholder].
    List<P> listitems = new ArrayList<>(groups);
    // Providers should be set before this call: placeholders are added only here, while the
    // view-type checks read the providers on every call.
    if (hasHeader()) {
        listitems.add(0, createPlaceholder(-99L));
    }

    if (hasFooter()) {
        listitems.add(createPlaceholder(-98L));
    }

    setParentList(listitems, true);
  }

  public void setHeaderProvider(BaseRecyclerAdapter.ViewProvider headerProvider) {
    this.headerProvider = headerProvider;
  }

  public void setItemClickListener(ItemClickListener<P, C> listener) {
    itemClickListener = listener;
  }

  public void setExpandListener(ExpandListener<P> listener) {
    expandListener = listener;
  }

  @Override
  public void onSelected(BaseRecyclerAdapter.ViewProvider viewProvider) {
    // The ActionCallback selection becomes the footer; it appears only after the next setGroups
    // call adds the placeholder.
    this.footerProvider = viewProvider;
  }

  @Override
  public int getParentViewType(int position) {
    // The header is position 0 and the footer is the last index of getParentList(). When a header
    // exists, other positions shift down by one before reaching super.getParentViewType.
    if (hasHeader() || hasFooter()) {
      if (hasHeader() && position == 0) {
        return -99;
      }

      if (hasFooter() && position == getParentList().size() - 1) {
        return -98;
      }

      // Worked example with both providers and three groups: the parent list has size 5, position
      // 0 gives -99, position 4 gives -98, and position 2 is passed to super as 1.
      return super.getParentViewType(hasHeader() ? position - 1 : position);
    }

    return super.getParentViewType(position);
  }

  @Override
  public boolean isParentViewType(int position) {
    // Every argument except 1 is reported as a parent type, so the -99 and -98 header and footer
    // types count as parents.
    return position != 1;
  }

  @Override
  public void onBindChildViewHolder(com.bignerdranch.expandablerecyclerview.ChildViewHolder viewHolder, final int groupPosition, final int childPosition, final C child) {

    bindClickListeners(viewHolder, child, groupPosition, childPosition);

    if (viewHolder.itemView instanceof DataConsumer) {
      DataConsumer consumer = (DataConsumer) viewHolder.itemView;
      // Children reach their view only through DataConsumer; a view that does not implement it
      // gets click listeners but no data.
      consumer.accept(child);
    }
  }

  @Override
  public void onBindParentViewHolder(com.bignerdranch.expandablerecyclerview.ParentViewHolder viewHolder, int position, P group) {

      if (hasHeader() || hasFooter()) {
      // The header and footer placeholders get no binding or click listeners; they show the
      // provider's view as it is.
      if ((!hasHeader() || position != 0)
          && (!hasFooter() || position != getParentList().size() - 1)) {

        bindGroupViewHolder(viewHolder, group);

        bindGroupClickListeners(viewHolder, group, position);

        if (viewHolder.itemView instanceof DataConsumer) {
          DataConsumer consumer = (DataConsumer) viewHolder.itemView;
          consumer.accept(group);
        }

      }
    } else {

      bindGroupViewHolder(viewHolder, group);

      bindGroupClickListeners(viewHolder, group, position);

      if (viewHolder.itemView instanceof DataConsumer) {
        DataConsumer consumer = (DataConsumer) viewHolder.itemView;
        consumer.accept(group);
      }

    }
  }

  @Override
  public com.bignerdranch.expandablerecyclerview.ChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
      // Every child row wraps the subclass's placeholder view, whatever its view type; the content
      // arrives in onBindChildViewHolder.
      return new com.bignerdranch.expandablerecyclerview.ChildViewHolder<>(createPlaceholderView(viewGroup));
  }

  @Override
  public com.bignerdranch.expandablerecyclerview.ParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup, int viewType) {
    switch (viewType) {
      case -99:
        // headerProvider must be non-null here. Type -99 is only returned by getParentViewType when a header is
        // set, and -98 only when a footer is set.
        return new com.bignerdranch.expandablerecyclerview.ParentViewHolder(headerProvider.get()) {
        };
      case -98:
        return new com.bignerdranch.expandablerecyclerview.ParentViewHolder(footerProvider.get()) {
        };
      default:
        // Every other parent type uses the subclass's createChildViewHolder, which gets the expand
        // listener current at creation time; setting a new listener later does not reach holders
        // that already exist.
        return createChildViewHolder(viewGroup, expandListener);
    }
  }

  /**
   * Receives -99 for the header slot and -98 for the footer slot; the returned item only occupies
   * that slot, because binding skips it.
   */
  protected abstract P createPlaceholder(long defaultValue);

  protected abstract com.bignerdranch.expandablerecyclerview.ParentViewHolder createChildViewHolder(ViewGroup viewGroup, ExpandListener<P> expandListener);

  protected abstract void bindGroupViewHolder(com.bignerdranch.expandablerecyclerview.ParentViewHolder holder, P group);

  protected abstract View createPlaceholderView(ViewGroup viewGroup);

  /**
   * Not called by this class; it is handed to createChildViewHolder for the subclass holders to
   * use.
   */
  public interface ExpandListener<P> {
    void onExpandChanged(P group, boolean isExpand, int position);
  }

  /**
   * index, groupIndex and childIndex are captured when the row is bound, while position is the
   * adapter position at the moment of the click.
   */
  public interface ItemClickListener<P, C> {
    void onGroupClick(View view, P group, int index, int position);
    void onGroupLongClick(View view, P group);
    void onChildClick(View view, C child, int groupIndex, int childIndex, int position);
    void onChildLongClick(View view, C child);
  }
}
