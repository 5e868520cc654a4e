package com.dalveren.leego.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.TangramEngine;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.cell.BannerCell;
import com.dalveren.leego.structure.view.ITangramViewLifeCycle;
import com.dalveren.leego.support.BannerSupport;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a banner card's items as pages, one at a time. With "autoScroll" (ms) in the card's style it moves to the
 * next page (the last wraps to the first) at that interval. Each page shown is told to the BannerSupport under
 * the card's id and kept in the banner cell's extras ("__current_pos__"), the card's first cell.
 */
public class BannerView extends FrameLayout implements ITangramViewLifeCycle {
    private final RecyclerView pager;
    private final LinearLayoutManager layout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = this::showNext;
    private final List<BaseCell> pages = new ArrayList<>();
    private BannerCell cell;
    private TangramEngine engine;
    private int current;
    private int autoScrollInterval;
    private boolean scrolling;

    public BannerView(Context context) {
        super(context);
        pager = new RecyclerView(context);
        layout = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        pager.setLayoutManager(layout);
        pager.setAdapter(new PageAdapter());
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = layout.findFirstCompletelyVisibleItemPosition();
                    if (position >= 0) select(position);
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void cellInited(BaseCell cell) {
        this.cell = (BannerCell) cell;
        this.engine = (TangramEngine) cell.serviceManager;
    }

    @Override
    public void postBindView(BaseCell bound) {
        pages.clear();
        pages.addAll(cell.mCells);
        pager.getAdapter().notifyDataSetChanged();
        current = 0;
        pager.scrollToPosition(0);
        autoScrollInterval = cell.parent != null ? cell.parent.style.extras.optInt("autoScroll", 0) : 0;
        select(0);
        restoreLastStateScrolling();
    }

    @Override
    public void postUnBindView(BaseCell bound) {
        stopScroll();
    }

    /** Stops moving to the next page; restoreLastStateScrolling starts it again. */
    public void stopScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }

    public void restoreLastStateScrolling() {
        handler.removeCallbacks(next);
        scrolling = autoScrollInterval > 0 && pages.size() > 1;
        if (scrolling) handler.postDelayed(next, autoScrollInterval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) restoreLastStateScrolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void showNext() {
        if (!scrolling || pages.isEmpty()) return;
        int position = (current + 1) % pages.size();
        if (position == 0) {
            pager.scrollToPosition(0);
            select(0);
        } else {
            pager.smoothScrollToPosition(position);
        }
        handler.postDelayed(next, autoScrollInterval);
    }

    private void select(int position) {
        current = position;
        if (cell == null || cell.parent == null) return;
        try {
            cell.extras.put("__current_pos__", position);
        } catch (JSONException ignored) {
        }
        BannerSupport support = engine != null ? engine.getService(BannerSupport.class) : null;
        if (support != null && cell.parent.id != null) support.onSelected(cell.parent.id, position);
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> types = new ArrayList<>();

        @Override
        public int getItemCount() {
            return pages.size();
        }

        @Override
        public int getItemViewType(int position) {
            String type = pages.get(position).stringType;
            int index = types.indexOf(type);
            if (index < 0) {
                types.add(type);
                index = types.size() - 1;
            }
            return index;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = engine.getGroupBasicAdapter().createCellView(types.get(viewType), parent);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            engine.getGroupBasicAdapter().bindCellView(pages.get(position), holder.itemView);
        }
    }
}
