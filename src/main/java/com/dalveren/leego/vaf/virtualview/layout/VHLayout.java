package com.dalveren.leego.vaf.virtualview.layout;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.Layout;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

/** Children in a row or a column ("orientation": 0 horizontal, 1 vertical). */
public class VHLayout extends Layout {
    static final int KEY_ORIENTATION = "orientation".hashCode();

    protected final LinearLayout group;

    public VHLayout(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        group = new LinearLayout(context.forViewConstruction());
        group.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public boolean setAttribute(int key, int value) {
        if (key == KEY_ORIENTATION) {
            group.setOrientation(value == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            return true;
        }
        return super.setAttribute(key, value);
    }

    @Override
    protected ViewGroup getNativeGroup() {
        return group;
    }

    @Override
    protected ViewGroup.LayoutParams generateNativeParams(ViewGroup.MarginLayoutParams base, Params params) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(base);
        lp.gravity = params.mLayoutGravity;
        return lp;
    }
}
