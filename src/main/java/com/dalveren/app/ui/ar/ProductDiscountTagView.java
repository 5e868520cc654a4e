package com.dalveren.app.ui.ar;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.co.R;

public class ProductDiscountTagView
        extends ConstraintLayout
{
    public ProductDiscountTagView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.product_discount_tag_view, this);
    }

    public void setDiscountVisible(boolean visible)
    {
        View view = findViewById(R.id.productDiscountTagImageView);

        // 0 is View.VISIBLE and 8 is View.GONE. The image and the text toggle together.
        int visibility;
        if (visible) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        view.setVisibility(visibility);
        view = findViewById(R.id.discountTagTextView);
        if (visible) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        view.setVisibility(visibility);
    }

    public ImageView getProductImageView()
    {
        return (ImageView)findViewById(R.id.productImageView);
    }

    public boolean bindDiscount(Long discount)
    {
        // Only 1 to 100 percent is shown; other values leave the text unchanged. A null Long
        // throws when unboxed.
        if ((discount <= 0L) || (discount > 100L)) {
            return false;
        }
        String str2 = getContext().getString(R.string.sp_discount_off_word);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(getContext(), R.color.primary87));
        String text = discount + "%\n" + str2;
        SpannableString spannable = new SpannableString(text);
        str2 = String.valueOf(discount);
        // Colours the digits plus the percent sign. For example, 25 gives "25%\n" plus the word,
        // with a span from 0 to 3. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        spannable.setSpan(colorSpan, 0, str2.length() + 1, 33);
        ((TextView)findViewById(R.id.discountTagTextView)).setText(spannable);
        return true;
    }
}
