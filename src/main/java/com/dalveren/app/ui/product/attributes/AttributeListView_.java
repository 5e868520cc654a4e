/*
 * Concrete AttributeListView that inflates attribute_list_layout into itself, looks up the list
 * and empty views, and then runs setupList. The parent constructor first stores the parameters and
 * injects collaborators. init then registers this view as a listener on its own notifier. build
 * calls onFinishInflate, which inflates the layout once and triggers onViewChanged.
 */
package com.dalveren.app.ui.product.attributes;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttributeListView_ extends AttributeListView implements HasViews, OnViewChangedListener {
    /**
     * Keeps a repeated onFinishInflate call from inflating the layout a second time.
     */
    private boolean viewInflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public AttributeListView_(Context context, int shopId, String sourceName, int maxVisibleCount, byte[] extraData, int categoryId, boolean singleSelect) {
        super(context, shopId, sourceName, maxVisibleCount, extraData, categoryId, singleSelect);
        init();
    }

    /**
     * Installs this view's notifier as the current one only long enough to register the listener
     * on it, then restores the previous notifier so other views keep theirs.
     */
    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The view is created in code rather than from XML, so build calls onFinishInflate itself;
     * without that call no layout is inflated and setupList never runs.
     */
    public static AttributeListView build(Context context, int shopId, String sourceName, int maxVisibleCount, byte[] extraData, int categoryId, boolean singleSelect) {
        AttributeListView_ instance_ = new AttributeListView_(context, shopId, sourceName, maxVisibleCount, extraData, categoryId, singleSelect);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.attribute_list_layout, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (ListView) hasViews.internalFindViewById(R.id.attr_list);
        emptyView = hasViews.internalFindViewById(R.id.empty_vew);
        if (listView != null) {
            // A click on a row passes the adapter item at that position to onOptionSelected.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AttributeListView_.this.onOptionSelected((AttributeOption) parent.getAdapter().getItem(position));
                }
            });
        }
        // Runs after listView and emptyView are assigned, since setupList uses the list.
        setupList();
    }
}
