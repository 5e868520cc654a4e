package com.dalveren.app.ui.product.search;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.app.ui.base.DataConsumer;

/** A row of the search history: the words searched before ({@link SearchHistoryItemView} binds its label). */
public class SearchItemBase extends RelativeLayout implements DataConsumer<String> {

    TextView label;

    public SearchItemBase(Context context) {
        super(context);
    }

    @Override
    public void accept(String keyword) {
        label.setText(keyword);
    }
}
