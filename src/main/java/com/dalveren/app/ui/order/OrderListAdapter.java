/*
 * Recycler adapter over a list of items with an optional header row first and footer row last, as
 * reported by the base class's hasHeader and hasFooter and built from its header and footer
 * providers. Header and footer use view type and id -99 and -98, and positions after a header are
 * shifted back by one to reach an item. Subclasses supply the item view. Item views that are
 * DataConsumers receive their item, plus click and long-click handlers when a listener is set.
 */
package com.dalveren.app.ui.order;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.base.BaseRecyclerAdapter;
import com.dalveren.app.ui.base.DataConsumer;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderListAdapter<T> extends BaseRecyclerAdapter {

    private List<T> items = new ArrayList<>();
    private ItemClickListener<T> itemClickListener;

    @Override
    public int getItemCount() {
        // Example: 3 items with header and footer give 5 rows, with the header at 0, the items at
        // 1 to 3 and the footer at 4.
        return items.size() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    // -99 marks the header row, -98 the footer row
    @Override
    @Deprecated
    public long getItemId(int position) {
        // With no header or footer, positions equal item indices.
        if (!hasHeader() && !hasFooter()) {
            return getItemIdForPosition(position);
        }
        if (hasHeader() && position == 0) {
            return -99L;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            return -98L;
        }
        return getItemIdForPosition(hasHeader() ? position - 1 : position);
    }

    @Override
    public int getItemViewType(int position) {
        if (!hasHeader() && !hasFooter()) {
            return super.getItemViewType(position);
        }
        if (hasHeader() && position == 0) {
            return -99;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            return -98;
        }
        return super.getItemViewType(hasHeader() ? position - 1 : position);
    }

    public T getItem(int position) {
        // Takes an item index, not an adapter position; per List.get an index out of range throws.
        return items.get(position);
    }

    /**
     * Builds a new list each call, in row order, with SpecialItem markers holding -99 and -98 in
     * place of the header and footer.
     */
    public List<Object> getItemsWithSpecial() {
        List<Object> list = new ArrayList<>();
        if (hasHeader()) {
            list.add(new SpecialItem(-99L));
        }
        list.addAll(items);
        if (hasFooter()) {
            list.add(new SpecialItem(-98L));
        }
        return list;
    }

    protected abstract View createItemView(ViewGroup parent);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (hasHeader() || hasFooter()) {
            // Header and footer rows get nothing bound; their views are shown as the providers
            // made them.
            if ((hasHeader() && position == 0) || (hasFooter() && position == getItemCount() - 1)) {
                // do nothing
            } else {
                if (hasHeader()) {
                    position = position - 1;
                }

                // Views that are not DataConsumers are left unbound and get no click handlers.
                if (holder.itemView instanceof DataConsumer) {
                    bindItem(holder, position);
                }
            }
        } else {
            if (holder.itemView instanceof DataConsumer) {
                bindItem(holder, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        switch (viewType) {
            case -99: {
                return new RecyclerView.ViewHolder(headerProvider.get()) {};
            }
            case -98: {
                return new RecyclerView.ViewHolder(footerProvider.get()) {};
            }
            default: {
                return new RecyclerView.ViewHolder(createItemView(parent)) {};
            }
        }
    }

    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        ((DataConsumer) holder.itemView)
                .accept(items.get(position));

        // Handlers are attached only if a listener exists at bind time, so a listener set later
        // takes effect at the next bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is read at click time, not captured at bind, so a row moved
                        // since binding still resolves to its current item; NO_POSITION and
                        // indices outside the list are dropped.
                        final int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            final int pos = hasHeader() ? position - 1 : position;
                            if (pos >= 0 && pos < items.size()) {
                                itemClickListener.onItemClick(holder.itemView,
                                        items.get(pos), pos);
                            }
                        }
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        final int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            final int pos = hasHeader() ? position - 1 : position;
                            if (pos >= 0 && pos < items.size()) {
                                itemClickListener.onItemLongClick(holder.itemView,
                                        items.get(pos));
                            }
                        }
                    }
                    // Returns true even when no listener runs, so every long press is consumed.
                    return true;
                }
            });
        }
    }

    public long getItemIdForPosition(int position) {
        // Gives every row NO_ID unless overridden.
        return RecyclerView.NO_ID;
    }

    public void setItems(List<T> items) {
        // The list is kept by reference, not copied, and no notify call happens here.
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener<T> {
        void onItemClick(View view, T item, int position);

        void onItemLongClick(View view, T item);
    }

    /**
     * A non-static inner class, so each instance needs and holds an adapter instance.
     */
    public class SpecialItem {
        private long id;

        public SpecialItem(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }
    }

}
