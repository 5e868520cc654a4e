/*
 * Vertical RecyclerView that creates its own ProductCardAdapter in the constructor and draws a
 * colored divider rectangle under its items. Item lists reach the screen only through setItems and
 * setItemsWithKey, which forward to that adapter.
 */
package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.chat.ChatConfig;
import com.dalveren.sz.chat.DimenIds;

import java.util.List;

public class BaseProductRecyclerView extends RecyclerView {

    private ProductCardAdapter productAdapter;

    public BaseProductRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupRecyclerView(context);
    }

    /**
     * Called from the constructor, so productAdapter is set before either setter can run.
     */
    private void setupRecyclerView(Context context) {
        productAdapter = new ProductCardAdapter(context);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);

        // Create and add item decorator for dividers between items
        ItemDividerDecoration itemDecorator = new ItemDividerDecoration(context);
        addItemDecoration(itemDecorator);

        setAdapter(productAdapter);

        // Disable over-scroll
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void setItems(List<ProductCardAdapter.ProductItem> items) {
        productAdapter.setItems(items);
    }

    public void setItemsWithKey(List<ProductCardAdapter.ProductItem> items, String lastItemKey) {
        // The last-item key is handed to the adapter's setItemsWithType, whose handling is the
        // adapter's own.
        productAdapter.setItemsWithType(items, lastItemKey);
    }

    /**
     * ItemDecoration to add dividers between items
     */
    static class ItemDividerDecoration extends RecyclerView.ItemDecoration {

        /**
         * With a null context the paint keeps Paint's default black and dividerHeight stays 0, so
         * the dividers have no height.
         */
        private Paint dividerPaint = new Paint();
        private int dividerHeight;

        ItemDividerDecoration(Context context) {
            if (null != context) {
                dividerPaint.setColor(
                        context.getResources().getColor(ChatConfig.COLOR_DIVIDER));
                dividerHeight = context.getResources().getDimensionPixelSize(DimenIds.DIVIDER_HEIGHT);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                // Don't draw divider after the last item
                final int position = parent.getChildAdapterPosition(child);
                // The adapter position is compared with the number of attached children. With
                // three children at positions 0 to 2, dividers go under positions 0 and 1.
                if (position < childCount - 1) {
                    // Draw divider below current item
                    float top = child.getBottom();
                    float bottom = child.getBottom() + dividerHeight;
                    c.drawRect(0, top, parent.getWidth(), bottom, dividerPaint);
                }
            }
        }
    }
}
