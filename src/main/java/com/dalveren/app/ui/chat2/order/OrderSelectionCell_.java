/*
 * Extends the order list cell with view binding in the AndroidAnnotations style. create builds the
 * cell and calls onFinishInflate, which inflates the list layout once and notifies this cell.
 * onViewChanged then finds the list, hooks row clicks to onOrderSelected and calls setupList. The
 * cell registers itself with its own notifier during construction, so only its own inflation
 * triggers the binding.
 */
package com.dalveren.app.ui.chat2.order;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalveren.app.ui.base.ItemBinder;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderSelectionCell_
    extends OrderSelectionCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second onFinishInflate inflating the layout and running setupList twice.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewHolderHelper = new OnViewChangedNotifier();

    public OrderSelectionCell_(Context context, int userId, int shopId) {
        super(context, userId, shopId);
        init_();
    }

    /**
     * Use this instead of the constructor. A view built in code gets no onFinishInflate from the
     * platform, and without that call the list is never inflated or set up.
     */
    public static OrderSelectionCell create(Context context, int userId, int shopId) {
        OrderSelectionCell_ instance = new OrderSelectionCell_(context, userId, shopId);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The shared notifier is swapped for this cell's own only while registering, then restored
        // so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHolderHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            LinearLayout.inflate(getContext(), R.layout.order_selection_list_layout, this);
            viewHolderHelper.notifyViewChanged(((HasViews) this));
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        if (listView!= null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position is turned into its row binder from the adapter, which
                    // is how onOrderSelected finds the order tag.
                    OrderSelectionCell_.this.onOrderSelected(((ItemBinder) parent.getAdapter().getItem(position)));
                }

            });

        }
        // Runs after listView is bound, since setupList uses it.
        setupList();
    }

}
