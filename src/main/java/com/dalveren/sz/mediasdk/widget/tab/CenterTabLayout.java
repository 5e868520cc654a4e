/*
 * Shows a horizontal row of text tabs in a RecyclerView laid out by CenterTabLayoutManager, plus
 * an indicator that is shown only for two or more tabs. The setTabs methods build TabItem records
 * for TabAdapter and pass the chosen index to the layout manager. A tap goes to the layout
 * manager's selectTab. When that manager reports a selection, dispatchSelect recolors the titles
 * and forwards the event to the OnTabSelectListener. The selected flag on each TabItem is shared
 * state, read by onBindViewHolder and rewritten by selectTab.
 */
package com.dalveren.sz.mediasdk.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaSdkColors;

import java.util.ArrayList;

public class CenterTabLayout extends FrameLayout {
    private CenterTabLayoutManager layoutManager;
    private TabAdapter adapter;
    private OnTabSelectListener selectListener;
    private View indicator;

    public CenterTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The RecyclerView and indicator are looked up among the inflated children, so inflation
        // has to come first.
        inflate(context, LayoutIds.center_tab_layout, this);
        RecyclerView recyclerView = findViewById(IdRes.recycler_view);
        indicator = findViewById(IdRes.indicator);
        layoutManager = new CenterTabLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TabAdapter();
        adapter.setOnItemClickListener((position) -> onTabClicked(position));
        recyclerView.setAdapter(adapter);
        // Every selection arrives here from the layout manager, whether it came from a tap, a drag
        // or the first layout.
        layoutManager.setSelectListener((position, byUser, needSelectThread) -> dispatchSelect(recyclerView, position, byUser, needSelectThread));
    }

    private void onTabClicked(int position) {
        // A tap recolors nothing itself. Recoloring and the listener call follow when the layout
        // manager's scroll animation ends, and only if the position changed.
        layoutManager.selectTab(position);
    }


    /**
     * In both branches the titles are recolored before the listener runs.
     */
    private void dispatchSelect(RecyclerView recyclerView, int position, boolean byUser, boolean needSelectThread) {
        selectTab(position);
        if (needSelectThread) {
            //already posted by the layout manager, dispatch directly
            if (selectListener != null) {
                selectListener.onTabSelected(position, byUser, needSelectThread);
            }
        } else {
            //called at the end of a scroll animation, post the dispatch to the view
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (selectListener != null) {
                        selectListener.onTabSelected(position, byUser, needSelectThread);
                    }
                }
            });
        }
    }

    /**
     * Clears every flag, sets the one at position, and repaints titles directly instead of
     * notifying the adapter. lastPosition ends as the last previously flagged index, or position
     * if none was flagged. With tab 1 flagged and position 3, tab 1 gets the unselected color and
     * tab 3 the selected one.
     */
    private void selectTab(int position) {
        int lastPosition = position;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            TabItem tabItem = adapter.getItems().get(i);
            if (tabItem.selected) {
                lastPosition = i;
            }
            tabItem.selected = false;
        }
        // An index at or past the end leaves no item flagged.
        if (position < adapter.getItems().size()) {
            adapter.getItems().get(position).selected = true;
        }

        if (position != lastPosition) {
            updateTextColor(lastPosition, MediaSdkColors.tab_unselected);
            updateTextColor(position, MediaSdkColors.tab_selected);
        } else {
            updateTextColor(position, MediaSdkColors.tab_selected);
        }
    }

    private void updateTextColor(int position, int colorId) {
        View newSelectedView = layoutManager.findViewByPosition(position);
        // A position with no attached view is skipped, and its color then comes from its flag when
        // the item is next bound.
        if (newSelectedView != null) {
            TextView titleView = newSelectedView.findViewById(IdRes.tab_title);
            titleView.setTextColor(ResourceHelper.getColor(colorId));
        }
    }

    /**
     * The layout pass that follows notifyDataSetChanged in setItems centers the given index.
     */
    private void bindTabs(ArrayList<TabItem> tabs, int lastSelectIndex) {
        layoutManager.setSelectedPosition(lastSelectIndex);
        adapter.setItems(tabs);
        // Zero or one tab hides the indicator.
        if (tabs.size() <= 1) {
            indicator.setVisibility(GONE);
        } else {
            indicator.setVisibility(VISIBLE);
        }
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void setTabs(ArrayList<String> tabTitles) {
        setTabsAt(tabTitles, 0);
    }

    /**
     * Null or empty titles clear the adapter. An index outside the titles flags nothing, and the
     * layout manager then centers tab 0.
     */
    public void setTabsAt(ArrayList<String> tabTitles, int lastSelectIndex) {
        ArrayList<TabItem> tabs = new ArrayList<>();

        if (tabTitles != null && !tabTitles.isEmpty()) {
            for (int i = 0; i < tabTitles.size(); i++) {
                String title = tabTitles.get(i);
                tabs.add(new TabItem(title, i == lastSelectIndex));
            }
        }
        bindTabs(tabs, lastSelectIndex);
    }

    public void setTabsWithSelection(ArrayList<String> tabTitles, String selectedTitle) {
        ArrayList<TabItem> tabs = new ArrayList<>();
        int lastSelectIndex = 0;

        if (tabTitles != null && !tabTitles.isEmpty()) {
            for (int i = 0; i < tabTitles.size(); i++) {
                String title = tabTitles.get(i);
                // selectedTitle must not be null when titles are present, since equals is called
                // on it. Every duplicate match is flagged and the last one is centered. With no
                // match, tab 0 is centered but no title is flagged.
                tabs.add(new TabItem(title, selectedTitle.equals(title)));
                if (selectedTitle.equals(title)) {
                    lastSelectIndex = i;
                }
            }
        }
        bindTabs(tabs, lastSelectIndex);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    private interface OnItemClickListener {

        void onItemClick(int position);
    }

    public void setOnSelectChangeListener(OnTabSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Mutable row model whose selected flag picks the title color at bind time.
     */
    private static class TabItem {

        public String title;
        public boolean selected;

        public TabItem(String title, boolean selected) {
            this.title = title;
            this.selected = selected;
        }
    }

    private static class TabViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public TabViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(IdRes.tab_title);
        }
    }

    private static class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {

        private ArrayList<TabItem> items = new ArrayList<>();
        private OnItemClickListener clickListener;

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.center_tab_item, parent, false);
            return new TabViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            TabItem item = items.get(position);
            holder.titleView.setText(item.title);
            if (item.selected) {
                holder.titleView.setTextColor(ResourceHelper.getColor(MediaSdkColors.tab_selected));
            } else {
                holder.titleView.setTextColor(ResourceHelper.getColor(MediaSdkColors.tab_unselected));
            }
            // The captured bind-time position stays valid because items change only through
            // setItems, whose notifyDataSetChanged rebinds every row.
            holder.itemView.setOnClickListener((view) -> onItemClicked(position, view));
        }

        private void onItemClicked(int position, View view) {
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public ArrayList<TabItem> getItems() {
            return items;
        }

        /**
         * Copies into the adapter's own list, so later changes to the caller's list have no
         * effect. A null argument counts as empty.
         */
        public void setItems(ArrayList<TabItem> items) {
            this.items.clear();
            if (items != null && !items.isEmpty()) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.clickListener = listener;
        }
    }
}
