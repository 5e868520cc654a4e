/*
 * Holds a remark label and its text and offers setters that write straight into the two TextViews,
 * which a subclass must bind before either setter is called.
 */
package com.dalveren.app.ui.order.views;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OrderRemarkView extends RelativeLayout {
    TextView label;
    TextView remarkText;

    public OrderRemarkView(Context context) {
        super(context);
    }

    void setup() {
    }

    public void setLabel(String labelText) {
        this.label.setText(labelText);
    }

    public void setRemark(CharSequence remark) {
        this.remarkText.setText(remark);
    }
}
