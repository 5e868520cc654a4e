package com.dalveren.app.ui.product.attributes;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.ui.base.BaseItemAdapter;

public class AttributeAdapter extends BaseItemAdapter<AttributeOption> {

    int selectedPosition = -1;
    Handler handler = new Handler();

    public AttributeAdapter(AttributeViewFactory factory) {
        super(factory);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only input rows get a focus listener. Each getView call binds a new listener to the
        // current position, so a recycled view follows the row it now shows.
        View v = super.getView(position, convertView, parent);
        if (v instanceof AttributeInputView) {
            AttributeInputView view = (AttributeInputView) v;
            view.setOnTextFocusChangeListener(new FocusChangeListener(this, position, view));
        }
        return v;
    }
}
