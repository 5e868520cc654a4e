package com.dalveren.leego.vaf.virtualview.view.scroller;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.vaf.framework.VafContext;

/** The frame a scroller shows its list in. */
public class ScrollerContainer extends FrameLayout {
    private final ScrollerImp scrollerImp;
    private String itemWidth;

    public ScrollerContainer(VafContext context, boolean horizontal) {
        super(context.forViewConstruction());
        scrollerImp = new ScrollerImp(context, horizontal);
        addView(scrollerImp, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollerImp.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                applyItemWidth(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // a detached item keeps its width for when it is shown again
            }
        });
    }

    public ScrollerImp getScrollerImp() {
        return scrollerImp;
    }

    /** Gives each item of the list a width: a share of this frame's width ("91.2%") or dp ("120"). */
    public void setItemWidth(String width) {
        itemWidth = width;
        for (int i = 0; i < scrollerImp.getChildCount(); i++) {
            applyItemWidth(scrollerImp.getChildAt(i));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) setItemWidth(itemWidth);
    }

    private void applyItemWidth(View item) {
        if (TextUtils.isEmpty(itemWidth)) return;
        boolean share = itemWidth.trim().endsWith("%");
        if (share && getWidth() == 0) return; // set once the frame is measured
        int width;
        try {
            String spec = itemWidth.trim();
            width = share
                    ? Math.round(getWidth() * Float.parseFloat(spec.substring(0, spec.length() - 1)) / 100f)
                    : Style.dp2px(Double.parseDouble(spec));
        } catch (NumberFormatException e) {
            return;
        }
        ViewGroup.LayoutParams params = item.getLayoutParams();
        if (params != null && params.width != width) {
            params.width = width;
            item.setLayoutParams(params);
        }
    }
}
