/*
 * Declares the shared state of a list-row data binding: each bindable value lives in a protected
 * field that subclasses read when they bind views. Only the title, click listener and hidden
 * setters are abstract, so code holding this base type can set just those three.
 */
package com.dalveren.app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class ItemBaseDataBinding extends ViewDataBinding {

    protected Drawable background;
    protected String description;
    protected int textColor;
    protected String label;
    protected String subtitle;
    protected String secondaryText;
    protected String title;
    protected String actionText;
    protected String imageUrl;
    protected boolean highlighted;
    protected String badgeText;
    protected boolean checked;
    protected String iconText;
    protected boolean clickable;
    protected boolean hidden;
    protected boolean selected;
    protected View.OnClickListener clickListener;

    /**
     * localFieldCount passes straight through to ViewDataBinding.
     */
    protected ItemBaseDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    abstract public void setTitle(String title);

    abstract public void setClickListener(View.OnClickListener clickListener);

    abstract public void setHidden(boolean hidden);
}
