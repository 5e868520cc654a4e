/*
 * A "view more" row that shows a pluralised count of further products and reports which order
 * items it represents, so a press highlighter can match it by id.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.app.util.ListItemPressHighlighter;
import com.dalveren.co.R;

import java.util.List;

public class OrderViewMoreView extends RelativeLayout implements ListItemPressHighlighter.Highlightable {
    private List<Long> ids;
    TextView label;

    public OrderViewMoreView(Context context) {
        super(context);
    }

    @Override
    public boolean matchesIdentifier(long identifier) {
        // Compares the boxed identifier by equals with each stored id; ids must already be set.
        return this.ids.contains(identifier);
    }

    @Override
    public long getIdentifier() {
        // setIds must have supplied a non-empty list first, and the first id is this row's
        // identity.
        return this.ids.get(0).longValue();
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public void setViewMoreCount(int count) {
        // count both picks the plural form and fills the format argument; in English, 1 selects
        // the one form and 5 the other form, each filled with its number.
        this.label.setText(getResources().getQuantityString(R.plurals.sp_order_view_n_more_products_plurals, count, Integer.valueOf(count)));
    }
}
