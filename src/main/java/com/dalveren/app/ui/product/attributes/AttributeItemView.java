/*
 * Read-only row that shows an attribute option's value with the search highlight and a selected
 * marker. Date options (type 6) are stored as seconds in text and shown formatted; all other types
 * are shown as stored.
 */
package com.dalveren.app.ui.product.attributes;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.util.ChatFormatter;

public class AttributeItemView extends LinearLayout implements DataConsumer<AttributeOption> {

    TextView labelView;
    View selectedIcon;

    public AttributeItemView(Context context) {
        super(context);
    }

    private String formatValue(String value, int type) {
        switch (type) {
            // date attribute
            case 6:
                int milis = -1;
                try {
                    Integer number = Integer.valueOf(value);
                    milis = number.intValue();
                } catch (NumberFormatException e) {
                    Logger2.debug(e);
                }
                // A value that cannot be parsed, or is negative, gives an empty label; "abc", for
                // example, logs the exception and yields "".
                return milis >= 0 ?
                        BBTimeHelper.formatDate(milis, "CO") : "";
            default:
                return value;
        }
    }

    @Override
    public void accept(AttributeOption itemData) {
        selectedIcon.setVisibility(itemData.selected ? View.VISIBLE : View.GONE);

        String value = formatValue(itemData.value, itemData.type);

        String formattedValue = ChatFormatter.highlight(value, itemData.getHighlight());
        // The highlighted text is parsed as HTML, so the label renders whatever markup highlight
        // adds.
        labelView.setText(Html.fromHtml(formattedValue));
    }
}
