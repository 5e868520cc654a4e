package com.dalveren.ui.component.tips;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalveren.co.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PTipsTest {

    @Test
    public void inflatesWithTheXmlTitleTextAndErrorColours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "Payment failed")
                .addAttribute(R.attr.text, "Try another card")
                .addAttribute(R.attr.titleShow, "true")
                .addAttribute(R.attr.typeColor, "1")
                .addAttribute(R.attr.typeAction, "2")
                .build();

        PTips tips = new PTips(activity, attrs);

        TextView title = tips.findViewById(R.id.tips_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Payment failed", title.getText().toString());
        assertEquals("Try another card", ((TextView) tips.findViewById(R.id.tips_text)).getText().toString());
        assertEquals(activity.getColor(R.color.tips_error_background),
                ((ColorDrawable) tips.findViewById(R.id.tips_container).getBackground()).getColor());

        // The close action hides the whole tips view.
        tips.findViewById(R.id.tips_action_icon).performClick();
        assertEquals(View.GONE, tips.getVisibility());
    }

    @Test
    public void linkTextSetBeforeTheTextIsShownAndFollowedByIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PTips tips = new PTips(activity, Robolectric.buildAttributeSet().build());

        tips.setLinkText("Learn more");
        TextView text = tips.findViewById(R.id.tips_text);
        assertEquals("Learn more", text.getText().toString());

        tips.setText("Shipping is late. ");
        assertEquals("Shipping is late. Learn more", text.getText().toString());
    }
}
