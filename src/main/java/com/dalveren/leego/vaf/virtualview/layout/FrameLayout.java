package com.dalveren.leego.vaf.virtualview.layout;

import android.view.ViewGroup;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.Layout;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

/** Children stacked over one another, each placed by its gravity. */
public class FrameLayout extends Layout {
    private final android.widget.FrameLayout group;

    public FrameLayout(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        group = new android.widget.FrameLayout(context.forViewConstruction());
    }

    @Override
    protected ViewGroup getNativeGroup() {
        return group;
    }

    @Override
    protected ViewGroup.LayoutParams generateNativeParams(ViewGroup.MarginLayoutParams base, Params params) {
        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(base);
        lp.gravity = params.mLayoutGravity;
        return lp;
    }
}
