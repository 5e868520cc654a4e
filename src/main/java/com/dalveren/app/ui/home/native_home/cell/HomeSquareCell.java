/*
 * Renders a horizontally scrolling grid of square tiles for a home-page cell, built from the
 * cell's "data" JSON array. postBindView loads the background, keeps the displayable items, and
 * picks the row count, scroll bar and tile width through adjustUIStyle before handing the items to
 * the inner adapter. Impressions go through the adapter's ScrollTracker on each bind and on every
 * scroll. They are also sent when the home tab becomes visible while the cell is bound, and a
 * hidden tab clears them. The bus handler and scroll listener are added only on the first bind and
 * reused afterwards.
 */
package com.dalveren.app.ui.home.native_home.cell;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.home.native_home.HomeActivityTracker;
import com.dalveren.app.ui.home.native_home.comps.ComponentConfigure;
import com.dalveren.app.ui.home.native_home.tracker.HomeCircleTrackerUtils;
import com.dalveren.app.ui.home.native_home.tracker.ScrollTracker;
import com.dalveren.app.ui.home.native_home.view.HomeSquareScrollBar;
import com.dalveren.app.web.WebRegister;
import com.dalveren.co.R;
import com.dalveren.leego.eventbus.BusSupport;
import com.dalveren.leego.eventbus.Event;
import com.dalveren.leego.eventbus.EventHandlerWrapper;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.view.ITangramViewLifeCycle;
import com.dalveren.leego.util.ImageLoaderListener;
import com.dalveren.leego.util.ImageUtils;
import com.dalveren.leego.util.TangramViewMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeSquareCell extends FrameLayout implements ITangramViewLifeCycle {
    public static final String TYPE = "HomeSquare";
    private ViewGroup mRoot;
    private RecyclerView mRecyclerView;
    private HomeSquareScrollBar mScrollBar;
    private HomeSquareAdapter mAdapter;
    private BaseCell cell;
    private int mItemWidth;
    /**
     * Both listener fields stay null until the first postBindView and serve as once-only guards
     * for registration.
     */
    private EventHandlerWrapper homeTabVisibilityChangeListener = null;
    private RecyclerView.OnScrollListener mScrollListener = null;

    /**
     * True between postBindView and postUnBindView. It gates impression tracking on tab
     * visibility.
     */
    private Boolean mIsBindingView = false;


    /**
     * The content width is divided by this, so about 4.5 tiles span the screen.
     */
    private double mSquaresInScreen = 4.5;

    public HomeSquareCell(@NonNull Context context) {
        this(context, null);
    }

    public HomeSquareCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void adjustUIStyle(int itemCount) {
        // Content width is the screen width minus baseSpacing on each side. For example, a 1080 px
        // screen with 16 px spacing gives 1048 / 4.5 = 232 px per tile after truncation.
        // mItemWidth is set before the early return, so it is current even when the section hides.
        double nodeWidthRemind = TangramViewMetrics.screenWidth() - SpacingConstants.baseSpacing * 2D;
        mItemWidth = (int) (nodeWidthRemind / mSquaresInScreen);
        // An int count is compared with a double. With 4.5, counts from 0 to 4 hide the whole
        // section.
        if (itemCount < mSquaresInScreen) {
            mRoot.setVisibility(GONE);
            return;
        }
        // A whole-number count can never equal 4.5, so this branch applies only when
        // mSquaresInScreen is whole. Span count means rows here, because the grid is horizontal.
        if (itemCount == mSquaresInScreen) {
            mRoot.setVisibility(VISIBLE);
            ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanCount(1);
            enableScrollBar(false);
        } else if (itemCount < mSquaresInScreen * 2) {
            mRoot.setVisibility(VISIBLE);
            ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanCount(1);
            enableScrollBar(true);
        } else if (itemCount == mSquaresInScreen * 2) {
            mRoot.setVisibility(VISIBLE);
            // With 4.5, 9 items reach this branch, and 9 % 2 is 1, so they stay in one row with a
            // bar. Ten or more items fall to the final branch: two rows and a bar.
            if (mSquaresInScreen * 2 % 2 == 0) {
                ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanCount(2);
                enableScrollBar(false);
            } else {
                ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanCount(1);
                enableScrollBar(true);
            }
        } else {
            mRoot.setVisibility(VISIBLE);
            ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanCount(2);
            enableScrollBar(true);
        }
    }

    /**
     * The bar's visibility also switches the bottom padding between scrollBarSpacing and
     * baseSpacing and turns the overscroll effect on or off.
     */
    private void enableScrollBar(boolean enable) {
        if (enable) {
            mScrollBar.setVisibility(VISIBLE);
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(), mRecyclerView.getPaddingRight(), SpacingConstants.scrollBarSpacing);
            mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_ALWAYS);
        } else {
            mScrollBar.setVisibility(GONE);
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(), mRecyclerView.getPaddingRight(), SpacingConstants.baseSpacing);
            mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        }
    }


    /**
     * A missing array gives an empty list, and entries that are not objects are skipped. The title
     * is a JSON string parsed by Gson into a map. A missing title becomes "", which Gson turns
     * into null, and HomeSquareData replaces that with an empty map.
     */
    private List<HomeSquareData> extractHomeSquareItems(BaseCell baseCell) {
        List<HomeSquareData> data = new ArrayList<>();
        JSONArray array = baseCell.optJsonArrayParam("data");
        if (array == null) {
            return data;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            // optBoolean defaults to false, so items without a "display" flag are left out.
            if (!object.optBoolean("display")) {
                continue;
            }

            data.add(new HomeSquareData(
                    object.optString("imgUrl"),
                    WebRegister.GSON.fromJson(object.optString("title"), HashMap.class),
                    object.optString("url"),
                    object.optString("textColor")
            ));
        }
        return data;
    }

    private void init() {
        inflate(getContext(), R.layout.home_square_layout, this);
        mRoot = (ViewGroup) findViewById(R.id.home_square_root);
        mAdapter = new HomeSquareAdapter();
        mRecyclerView = (RecyclerView) findViewById(R.id.home_square_grid);
        // Tiles in the first column (position < spanCount) get a left inset, and tiles in the last
        // column get a right inset. For example, with 10 items and a span of 2, positions 0 and 1
        // are inset left, and since 9 / 2 = 4, positions 8 and 9 are inset right. When one column
        // is both first and last, the left inset wins.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final int position = parent.getChildAdapterPosition(view);
                final int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                if (position >= 0 && position < spanCount) {
                    outRect.set(SpacingConstants.baseSpacing, 0, 0, 0);
                } else if (position / spanCount == (parent.getAdapter().getItemCount() - 1) / spanCount) {
                    outRect.set(0, 0, SpacingConstants.baseSpacing, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        // The grid starts as one horizontal row. The GridLayoutManager casts in adjustUIStyle and
        // the decoration rely on this manager type.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mScrollBar = findViewById(R.id.scrollbar);
        mScrollBar.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void cellInited(@NonNull BaseCell baseCell) {
        this.cell = baseCell;
    }

    @Override
    public void postBindView(@NonNull BaseCell baseCell) {
        mIsBindingView = true;
        // A non-empty "background" URL is loaded asynchronously, and only a successful load
        // changes the background. Otherwise the background is white.
        String backgroundUrl = baseCell.optStringParam("background");
        if (!TextUtils.isEmpty(backgroundUrl)) {
            ImageLoaderListener listener = new ImageLoaderListener() {
                @Override
                public void onSuccess(Drawable drawable) {
                    mRoot.setBackground(drawable);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onProgressUpdate(float v) {

                }

                @Override
                public void onStart() {

                }
            };
            ImageUtils.doLoadImageUrl(listener, backgroundUrl);
        } else {
            mRoot.setBackgroundResource(R.color.white);
        }
        String scrollBarColor = baseCell.optStringParam("scrollBarColor");
        if (!TextUtils.isEmpty(scrollBarColor)) {
            // A string that Color.parseColor cannot read throws an IllegalArgumentException, which
            // is not caught here.
            mScrollBar.setColor(Color.parseColor(scrollBarColor));
        }

        List<HomeSquareData> data = extractHomeSquareItems(baseCell);
        // This has to run before setData, so that the tile width and span count are current when
        // the adapter creates and binds views.
        adjustUIStyle(data.size());
        mAdapter.setData(data);
        Logger2.debug("From postBindView");
        trackImpression();

        if(homeTabVisibilityChangeListener==null) {
            // The handler is tied to the BaseCell passed in on the first bind.
            registerHomeTabVisibilityEvent(baseCell);
        }
        if (mScrollListener == null) {
        // Every onScrolled callback reports the currently visible range again.
        mRecyclerView.addOnScrollListener(mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logger2.debug("From onscrolled");
                trackImpression();
            }
        });
        }
    }

    private void trackImpression() {
        Logger2.debug("trackImpression");
        ScrollTracker tracker = (ScrollTracker) mRecyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so the manager set in init passes this
        // check.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;
            int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
            // NO_POSITION means nothing is visible, for example with an empty adapter, and then
            // nothing is tracked.
            if (firstItemPosition != RecyclerView.NO_POSITION
                    && lastItemPosition != RecyclerView.NO_POSITION
                    && tracker != null) {
                tracker.onTrack(firstItemPosition, lastItemPosition, mRecyclerView);
            }
        }
    }

    @Override
    public void postUnBindView(@NonNull BaseCell baseCell) {
        mIsBindingView = false;
    }

    public class HomeSquareAdapter extends RecyclerView.Adapter<HomeSquareAdapter.ViewHolder> implements ScrollTracker {
        /**
         * setData clears this list and refills it, so the caller's list is not kept.
         */
        private final List<HomeSquareData> mData = new ArrayList<>();

        @Override
        public int getItemCount() {
            return mData.size();
        }


        public void setData(List<HomeSquareData> data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Recycled views may have been created under an older mItemWidth, so the width is
            // applied again on every bind.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams.width != mItemWidth) {
                layoutParams.width = mItemWidth;
            }

            holder.mTitle.setText(HomeCircleTrackerUtils.HomeCirclesLangUtils.Companion.localizeTitle(mData.get(position).title));
            // An empty color leaves the text color that a recycled holder already had.
            if (mData.get(position).color != null && !TextUtils.isEmpty(mData.get(position).color)) {
                holder.mTitle.setTextColor(Color.parseColor(mData.get(position).color));
            }
            ImageUtils.doLoadImageUrl(holder.mIcon, mData.get(position).imageUrl);
            // The lambda captures the position at bind time, and the click uses that index into
            // mData.
            holder.itemView.setOnClickListener(v -> {
                        onItemClick(position, v);
                    }
            );
        }

        /**
         * The click is tracked only when a BI tracker exists, but the URL is always opened.
         */
        private void onItemClick(int position, View v) {
            TrackingV3Tracker biTracker = HomeActivityTracker.getBiTracker();
            if (biTracker != null) {
                HomeCircleTrackerUtils.INSTANCE
                        .trackClick(biTracker, position, HomeCircleTrackerUtils.HomeCirclesLangUtils.Companion.localizeTitle(mData.get(position).title));
            }

            ComponentConfigure.openUrl(mData.get(position).url);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.home_square_itemview, parent, false);
            // The view is inflated with its parent, so its layout params are not null and the
            // width can be set at creation.
            v.getLayoutParams().width = mItemWidth;
            return new ViewHolder(v);
        }

        @Override
        public void onTrack(int startIndex, int lastIndex, RecyclerView recyclerView) {
            TrackingV3Tracker biTracker = HomeActivityTracker.getBiTracker();
            if (biTracker != null) {
                HomeCircleTrackerUtils.INSTANCE.trackImpressions(biTracker, startIndex, lastIndex, mData, recyclerView);
            }
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mTitle;
            public ImageView mIcon;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                mTitle = itemView.findViewById(R.id.title);
                mIcon = itemView.findViewById(R.id.icon);
            }
        }
    }

    public static class HomeSquareData {
        String imageUrl;
        public Map<String,String> title;
        String url;
        String color;

        public HomeSquareData(String imageUrl, Map<String,String> title, String url, String color) {
            this.imageUrl = imageUrl;
            // A null title becomes an empty map, so localizeTitle always receives a map.
            this.title = title != null ? title : new HashMap<>();
            this.url = url;
            this.color = color;
        }
    }

    private void registerHomeTabVisibilityEvent(final BaseCell baseCell) {
        // The handler refers to onHomeTabVisibilityChanged by its name string, so renaming or
        // hiding that public method breaks the link.
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler("onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged");
        baseCell.serviceManager.getService(BusSupport.class).register(homeTabVisibilityChangeListener);
    }

    public void onHomeTabVisibilityChanged(@NonNull Event event) {

        // Only the string "true" counts as visible. Any other value, including a missing one,
        // clears the recorded impressions.
        if("true".equals(event.args.get("visible"))){
            if(mIsBindingView){
                Logger2.debug("From onHomeTabVisibilityChanged");
                trackImpression();
            }
        } else {
            HomeCircleTrackerUtils.INSTANCE.clearImpressions();
        }

    }
}
