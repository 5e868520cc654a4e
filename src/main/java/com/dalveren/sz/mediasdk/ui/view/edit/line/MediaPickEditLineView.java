/*
 * Hosts a container between a top and a bottom divider line, all inflated from its own layout into
 * this view. Callers show or hide each line, resize the container, and read the container's center
 * on screen. The two-argument constructor passes through to the three-argument one, which inflates
 * the layout before any other method can be used.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.line;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;

public class MediaPickEditLineView extends RelativeLayout {

    private View topLine;

    private View bottomLine;

    private RelativeLayout container;

    public MediaPickEditLineView(Context context, AttributeSet attrs) {
        // A default style attribute of 0 is passed, so only the XML attributes and the theme style
        // the view.
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        View view;
        // With attachToRoot true the inflated views are added to this layout and the returned view
        // is this, so the lookups below search its children.
        view = LayoutInflater.from(context).inflate(LayoutIds.mediaPickEditLineView, this, true);
        topLine = view.findViewById(IdRes.editTopLine);
        bottomLine = view.findViewById(IdRes.editBottomLine);
        container = view.findViewById(IdRes.editLineContainer);
    }

    public MediaPickEditLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public RelativeLayout getLineLayout() {
        return container;
    }

    public void setTopLineVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden line also gives up its space in the layout.
        topLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setContainerSize(int width, int height) {
        // LayoutParams here resolves to RelativeLayout.LayoutParams, so the cast needs the
        // container's parent to be a RelativeLayout; setting the params back requests a new
        // layout.
        RelativeLayout.LayoutParams p = (LayoutParams) container.getLayoutParams();
        p.width = width;
        p.height = height;
        container.setLayoutParams(p);
    }

    public int[] getCenterLocation() {
        int[] location = new int[2];
        container.getLocationOnScreen(location);
        // The center is based on the measured size, so it is only meaningful after a measure pass;
        // for example, a screen origin of (100, 200) with size 81x40 gives (140, 220), because
        // integer division drops the half pixel.
        return new int[]{location[0] + container.getMeasuredWidth() / 2,
                location[1] + container.getMeasuredHeight() / 2};
    }
}
