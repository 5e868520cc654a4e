/*
 * Creates a UserShopProductListView by inflating R.layout.product_selection_list_layout into it
 * and binding its child views through the AndroidAnnotations notifier. The constructor registers
 * this object on its own notifier. create() then calls onFinishInflate, which inflates once and
 * fires notifyViewChanged. That triggers onViewChanged, which fills recyclerView, emptyView and
 * label and calls setUpList. Only create() starts that sequence, so the plain constructor gives a
 * view with no children.
 */
package com.dalveren.app.ui.chat2.product.usershop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserShopProductListLayout extends UserShopProductListView
        implements HasViews, OnViewChangedListener {

    private boolean initialized = false;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public UserShopProductListLayout(Context context, int shopId) {
        super(context, shopId);

        init_();
    }

    public static UserShopProductListView create(Context context, int shopId) {
        UserShopProductListLayout instance = new UserShopProductListLayout(context, shopId);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The global notifier is replaced just long enough to register this listener on
        // annotationHelper, then the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second inflate and a second setUpList if onFinishInflate is called
        // again.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.product_selection_list_layout, this);
            annotationHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        emptyView = (hasViews.internalFindViewById(R.id.emptyView));
        label = ((TextView) hasViews.internalFindViewById(R.id.label));
        // setUpList depends on the three lookups above and also starts the first presenter load.
        setUpList();
    }

}
