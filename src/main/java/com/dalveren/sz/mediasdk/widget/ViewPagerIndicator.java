/*
 * Page indicator: it draws itemCount dots in the normal colour in a row and moves a child dot,
 * drawn in the accent colour, across them as the pager scrolls. setScrollPosition stores the page
 * and offset and requests layout, and onLayout places the child from them. The setters recompute
 * itemSpacing so that the spacing, the drawn dots and the child stay aligned.
 */
package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.sz.mediasdk.MediaSdkColors;

public class ViewPagerIndicator extends LinearLayout {

    private Context context;

    private Paint paint;
    private int position = 0;
    private int itemCount = 5;
    private int padding = 8;
    private int radius = 6;

    private View dotView;
    private float positionOffset;
    /**
     * Distance between dot centres, 2·radius + padding; this is 20 px with the defaults.
     */
    private int itemSpacing = radius * 2 + padding;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this the static dots would not be drawn.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getContext().getResources().getColor(MediaSdkColors.indicatorNormal));

        dotView = new IndicatorDot(context);
        addView(dotView);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < itemCount; i++) {
            // With radius 6 and padding 8, dot i is centred at (14 + 20i, 14).
            int cx = radius + padding + radius * 2 * i + padding * i;
            int cy = radius + padding;
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    public void setScrollPosition(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        // A layout pass, not just a redraw, is needed because the moving dot is placed in
        // onLayout.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The left edge follows page plus offset: page 1 with offset 0.5 gives left 8 + 20·1.5 =
        // 38 and right 20·2.5 = 50, a 12 px dot centred at 44, midway between dots 1 and 2.
        dotView.layout((int) (padding + itemSpacing * (position + positionOffset)),
                padding, (int) (itemSpacing * (position + 1 + positionOffset)),
                radius * 2 + padding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Leading padding plus one diameter and gap per dot: 8 + 20·5 = 108 wide by 12 + 16 = 28
        // high with the defaults.
        setMeasuredDimension(padding + (radius * 2 + padding) * itemCount,
                radius * 2 + padding * 2);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        requestLayout();
    }

    public void setPadding(int padding) {
        this.padding = padding;
        itemSpacing = radius * 2 + padding;
        requestLayout();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        itemSpacing = radius * 2 + padding;
        requestLayout();
    }

    private class IndicatorDot extends View {
        private Paint dotPaint;

        public IndicatorDot(Context context) {
            super(context);
            dotPaint = new Paint();
            dotPaint.setAntiAlias(true);
            dotPaint.setColor(getContext().getResources().getColor(MediaSdkColors.accent));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawCircle(radius, radius, radius, dotPaint);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(radius * 2, radius * 2);
        }
    }
}
