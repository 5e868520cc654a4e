package com.dalveren.leego.vaf.virtualview.view.scroller;

import android.widget.FrameLayout;

import com.dalveren.leego.vaf.framework.VafContext;

/** The frame a scroller shows its list in. */
public class ScrollerContainer extends FrameLayout {
    private final ScrollerImp scrollerImp;

    public ScrollerContainer(VafContext context, boolean horizontal) {
        super(context.forViewConstruction());
        scrollerImp = new ScrollerImp(context, horizontal);
        addView(scrollerImp, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ScrollerImp getScrollerImp() {
        return scrollerImp;
    }
}
