package com.ixtefen.rnrecyclerview.library.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.ixtefen.rnrecyclerview.library.scroll.ScrollEvent;
import com.ixtefen.rnrecyclerview.library.util.DataSourceUpdater;
import com.ixtefen.rnrecyclerview.library.util.ScrollUtil;
import com.ixtefen.rnrecyclerview.library.util.StringIdMap;
import com.ixtefen.rnrecyclerview.library.util.ViewPool;
import com.ixtefen.rnrecyclerview.library.view.RecyclerRowView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list whose rows are views JS rendered (its children, kept in a ViewPool per view
 * type). The data source JS sets is diffed into the adapter; scrolls, scroll ends and layout
 * passes are sent to JS as "didScroll", "didScrollEnd" and "didLayoutChange", with the visible
 * rows once a data source is registered.
 */
public class ReactRecyclerView extends RecyclerView {

    /** Told when the list, scrolling up, has reached its top; dy is the scroll of that pass. */
    public interface OnScrollToTopListener {
        void onScrollToTop(RecyclerView recyclerView, int dy);
    }

    /** The nested-scroll parent's stop point: the top y below which this list's rows count as visible. */
    public interface ParentTopCallback {
        int getStopY();
    }

    /**
     * Reads the data source map JS sets: {dataSourceId, rows: [{rowId, rowType, state, headerIndex,
     * height (dp), stickyParallax, parallaxHeaderContainerId}]}. Each new row type gets the next
     * view type id.
     */
    public class DataSourceMapper {
        public List<ReactRecyclerData> toDataSource(ReadableMap map) {
            List<ReactRecyclerData> result = new ArrayList<>();
            if (map == null || !map.hasKey("rows")) {
                return result;
            }
            String id = map.hasKey("dataSourceId") ? map.getString("dataSourceId") : null;
            ReadableArray rows = map.getArray("rows");
            for (int i = 0; i < rows.size(); i++) {
                ReadableMap row = rows.getMap(i);
                ReactRecyclerData data = new ReactRecyclerData();
                data.id = row.getString("rowId");
                data.typeString = row.getString("rowType");
                if (!viewTypes.containsName(data.typeString)) {
                    viewTypes.put(viewTypes.size(), data.typeString);
                }
                data.itemType = viewTypes.getId(data.typeString);
                data.dataSourceId = id;
                if (row.hasKey("state")) data.state = row.getString("state");
                if (row.hasKey("headerIndex")) data.headerIndex = row.getInt("headerIndex");
                if (row.hasKey("height")) data.defaultHeight = (int) PixelUtil.toPixelFromDIP(row.getDouble("height"));
                if (row.hasKey("stickyParallax")) data.stickyParallax = row.getBoolean("stickyParallax");
                if (row.hasKey("parallaxHeaderContainerId")) {
                    data.parallaxHeaderContainerId = row.getString("parallaxHeaderContainerId");
                }
                result.add(data);
            }
            return result;
        }
    }

    private final StringIdMap viewTypes = new StringIdMap();
    private final DataSourceMapper dataSourceMapper = new DataSourceMapper();
    private final List<View> rowViews = new ArrayList<>();
    private final ViewPool viewPool;
    private final ReactRecyclerAdapter adapter;
    private final ReactLinearLayoutManager layoutManager;
    private final DataSourceUpdater dataSourceUpdater;
    private final EventDispatcher eventDispatcher;
    private List<ReactRecyclerData> items = new ArrayList<>();
    private String dataSourceId;
    private boolean disposed;
    private OnScrollToTopListener onScrollToTopListener;
    private ParentTopCallback parentTopCallback;

    /**
     * RN lays out no children of a native view: a requested layout is run here, once for all
     * requests made until it runs (those made during it included).
     */
    private boolean layoutPosted;
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
            layoutPosted = false;
        }
    };

    public ReactRecyclerView(Context context) {
        super(context);
        eventDispatcher = ((ReactContext) context).getNativeModule(UIManagerModule.class).getEventDispatcher();
        viewPool = new ViewPool(context);
        adapter = new ReactRecyclerAdapter(viewPool, viewTypes);
        layoutManager = new ReactLinearLayoutManager(context, this);
        dataSourceUpdater = new DataSourceUpdater(this);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if (measureAndLayout != null && !layoutPosted) {
            layoutPosted = true;
            post(measureAndLayout);
        }
    }

    /** Called with each data source map JS sets; the first is applied at once, later ones batched. */
    public void updateDataSource(ReadableMap dataSourceMap) {
        dataSourceUpdater.setDataSourceMap(dataSourceMap);
        dataSourceUpdater.scheduleUpdate();
    }

    /** Applies the data source maps set on it, batched as updateDataSource does (the vertical pager sets them). */
    public DataSourceUpdater getBatchExecutor() {
        return dataSourceUpdater;
    }

    public DataSourceMapper getDataSourceMapper() {
        return dataSourceMapper;
    }

    public void setDataSource(List<ReactRecyclerData> newItems) {
        List<ReactRecyclerData> oldItems = items;
        items = newItems;
        dataSourceId = newItems.isEmpty() ? null : newItems.get(0).dataSourceId;
        new ReactDiffTask(this, adapter, oldItems, newItems).execute();
    }

    public boolean isLayoutInProgress() {
        return isComputingLayout();
    }

    void addRowView(View row, int index) {
        rowViews.add(index, row);
        viewPool.addView(row instanceof RecyclerRowView ? ((RecyclerRowView) row).getViewType() : null, row);
    }

    int getRowViewCount() {
        return rowViews.size();
    }

    View getRowViewAt(int index) {
        return rowViews.get(index);
    }

    void removeRowViewAt(int index) {
        View row = rowViews.remove(index);
        viewPool.removeView(row);
        if (row.getParent() instanceof ViewGroup) {
            ((ViewGroup) row.getParent()).removeView(row);
        }
    }

    private void dispatch(ScrollEvent event) {
        if (event != null) {
            eventDispatcher.dispatchEvent(event);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        dispatch(ScrollUtil.createScrollEvent(getId(), dy, computeVerticalScrollOffset(), dataSourceId,
                layoutManager, dataSourceId != null, this));
        if (dy < 0 && onScrollToTopListener != null && !canScrollVertically(-1)) {
            onScrollToTopListener.onScrollToTop(this, dy);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            dispatch(ScrollUtil.createScrollEndEvent(getId(), 0, computeVerticalScrollOffset(), dataSourceId,
                    layoutManager, dataSourceId != null, this));
        }
    }

    void handleLayoutCompleted() {
        dispatch(ScrollUtil.createLayoutChangeEvent(getId(), dataSourceId, layoutManager, dataSourceId != null, this));
    }

    /** Nested when a nested-scroll parent listens for this list reaching its top. */
    public boolean isNested() {
        return onScrollToTopListener != null;
    }

    public void setOnScrollToTopListener(OnScrollToTopListener listener) {
        onScrollToTopListener = listener;
    }

    public ParentTopCallback getParentTopCallback() {
        return parentTopCallback;
    }

    public void setParentTopCallback(ParentTopCallback callback) {
        parentTopCallback = callback;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
        removeCallbacks(measureAndLayout);
    }
}
