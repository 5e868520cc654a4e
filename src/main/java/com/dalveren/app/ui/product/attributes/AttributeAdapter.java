/*
 * Turns a list of attribute options into rows. AttributeViewFactory supplies each option's view
 * type and view, and each view fills itself through DataConsumer. Every input row that is returned
 * gets a FocusChangeListener. Together with SelectPositionRunnable, that listener uses this
 * adapter's selectedPosition and handler so that only one row at a time refreshes after gaining
 * focus.
 */
package com.dalveren.app.ui.product.attributes;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.ui.base.BaseItemAdapter;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.base.ItemBinder;

import java.util.ArrayList;
import java.util.List;

public class AttributeAdapter extends BaseItemAdapter<AttributeOption> {

    /**
     * Index of the input row that holds the selection; -1 means none, and losing focus resets it
     * to -1.
     */
    int selectedPosition = -1;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter.
     */
    Handler handler = new Handler();

    private final AttributeViewFactory factory;

    public AttributeAdapter(AttributeViewFactory factory) {
        this.factory = factory;
    }

    @Override
    protected int countViewTypes() {
        return factory.getItemCount();
    }

    /** One row per option: the factory's view for the option's type, filled with the option. */
    @Override
    protected List<ItemBinder> buildItems(List<AttributeOption> values) {
        List<ItemBinder> binders = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            // The type is fixed when the list is built, so a later change to an option's viewType
            // does not change its row.
            final int type = factory.getItemType(values.get(i), i);
            ItemBinder<View, AttributeOption> binder = new ItemBinder<View, AttributeOption>() {
                @Override
                public View createView(Context context, AttributeOption item, int position) {
                    return factory.createItemView(context, type);
                }

                @Override
                @SuppressWarnings("unchecked")
                public void bindView(View view, AttributeOption item) {
                    if (view instanceof DataConsumer) {
                        ((DataConsumer<AttributeOption>) view).accept(item);
                    }
                }

                @Override
                public int getViewType() {
                    return type;
                }
            };
            binder.setValue(values.get(i));
            binders.add(binder);
        }
        return binders;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = super.getView(position, convertView, parent);
        if (v instanceof AttributeInputView) {
            AttributeInputView view = (AttributeInputView) v;
            // Set on every getView call, so a recycled input view gets a listener that holds its
            // new position.
            view.setOnTextFocusChangeListener(new FocusChangeListener(this, position, view));
        }
        return v;
    }
}
