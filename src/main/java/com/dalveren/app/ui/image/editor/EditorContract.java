package com.dalveren.app.ui.image.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The editor's sub-tool menu (SubToolMenu_ binds its row): one view per item of its adapter, in
 * adapter order; a tap hands the item to the binder, which applies it to the picture (the rotate
 * and flip items to RotateFlipHelper).
 */
public class EditorContract extends FrameLayout implements View.OnClickListener {

    /** The items of a sub-tool menu and their views. */
    public interface ItemAdapter<T> {
        int getCount();

        T getItem(int position, View view);

        View createView(int position, Context context);
    }

    /** What a tap on an item does. */
    public interface ItemBinder<T> {
        void bind(int position, View view, T data, ViewGroup parent);
    }

    /** The row that holds the item views; bound from the layout before afterViewBinding runs. */
    LinearLayout container;

    private ItemAdapter adapter;
    private ItemBinder binder;

    public EditorContract(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void afterViewBinding() {
        populateItems();
    }

    /** Shows the adapter's items; a null adapter leaves the menu as it is. */
    public void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
        populateItems();
    }

    public void setBinder(ItemBinder binder) {
        this.binder = binder;
    }

    private void populateItems() {
        if (adapter == null || container == null) {
            return;
        }
        container.removeAllViews();
        for (int i = 0, size = adapter.getCount(); i < size; i++) {
            View item = adapter.createView(i, getContext());
            item.setTag(i);
            item.setOnClickListener(this);
            container.addView(item, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        if (binder != null) {
            int position = (Integer) v.getTag();
            binder.bind(position, v, adapter.getItem(position, v), container);
        }
    }
}
