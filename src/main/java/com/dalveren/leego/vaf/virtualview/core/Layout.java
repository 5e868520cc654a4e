package com.dalveren.leego.vaf.virtualview.core;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.leego.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

/** A node with children, shown by a native view group. */
public abstract class Layout extends ViewBase {
    protected final List<ViewBase> mSubViews = new ArrayList<>();

    protected Layout(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    /** Size and place of a node inside its layout (px; width and height may be MATCH_PARENT -1 or WRAP_CONTENT -2). */
    public static class Params {
        public int mLayoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int mLayoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int mLayoutMarginLeft;
        public int mLayoutMarginTop;
        public int mLayoutMarginRight;
        public int mLayoutMarginBottom;
        public int mLayoutGravity;
    }

    protected abstract ViewGroup getNativeGroup();

    @Override
    public View getNativeView() {
        return getNativeGroup();
    }

    /** The native layout params of a child, for this layout's kind of view group. */
    protected abstract ViewGroup.LayoutParams generateNativeParams(ViewGroup.MarginLayoutParams base, Params params);

    public void addView(ViewBase child) {
        child.mParent = this;
        mSubViews.add(child);
        getNativeGroup().addView(child.getNativeView());
        child.applyLayoutParams();
    }

    public List<ViewBase> getSubViews() {
        return mSubViews;
    }

    public ViewBase getChild(int index) {
        return mSubViews.get(index);
    }

    @Override
    public ViewBase findViewBaseByName(String name) {
        ViewBase found = super.findViewBaseByName(name);
        for (int i = 0; found == null && i < mSubViews.size(); i++) {
            found = mSubViews.get(i).findViewBaseByName(name);
        }
        return found;
    }

    @Override
    public void setVData(Object data) {
        super.setVData(data);
        for (ViewBase child : mSubViews) {
            child.setVData(data);
        }
    }
}
