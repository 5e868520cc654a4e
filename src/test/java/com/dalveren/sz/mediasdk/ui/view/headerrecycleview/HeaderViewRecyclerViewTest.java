package com.dalveren.sz.mediasdk.ui.view.headerrecycleview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A header spans the grid's row and shifts the wrapped adapter's positions and changes. */
@RunWith(RobolectricTestRunner.class)
public class HeaderViewRecyclerViewTest {

    private static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count = 3;
        int lastBound = -1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            lastBound = position;
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Test
    public void headerTakesTheFullRowAndItemsFollowIt() {
        Context context = RuntimeEnvironment.getApplication();
        HeaderViewRecyclerView view = new HeaderViewRecyclerView(context, null);
        Items items = new Items();
        view.setAdapter(items);
        view.addHeaderView(new View(context));
        view.setLayoutManager(new GridLayoutManager(context, 3));

        assertSame(items, view.getAdapter());
        assertTrue(view.getLayoutManager() instanceof HeaderViewGridLayoutManager);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) view.getLayoutManager()).getSpanSizeLookup();
        assertEquals(3, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));

        HeaderViewAdapter wrapper = new HeaderViewAdapter(items);
        wrapper.addHeader(new View(context));
        assertEquals(4, wrapper.getItemCount());
        assertTrue(wrapper.isHeader(0));
        RecyclerView.ViewHolder holder = wrapper.onCreateViewHolder(view, wrapper.getItemViewType(2));
        wrapper.onBindViewHolder(holder, 2);
        assertEquals(1, items.lastBound);
    }
}
