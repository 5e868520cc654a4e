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
    public ProductDiscountTagView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        initView(paramContext);
    }

    private void initView(Context paramContext)
    {
        ((LayoutInflater)paramContext.getSystemService("layout_inflater")).inflate(R.layout.product_discount_tag_view, this);
    }

    public void setDiscountVisible(boolean paramBoolean)
    {
        View localView = findViewById(R.id.productDiscountTagImageView);

        // 0 is View.VISIBLE and 8 is View.GONE. The image and the text toggle together.
        int i;
        if (paramBoolean) {
            i = 0;
        } else {
            i = 8;
        }
        localView.setVisibility(i);
        localView = findViewById(R.id.discountTagTextView);
        if (paramBoolean) {
            i = 0;
        } else {
            i = 8;
        }
        localView.setVisibility(i);
    }

    public ImageView getProductImageView()
    {
        return (ImageView)findViewById(R.id.productImageView);
    }

    public boolean bindDiscount(Long paramLong)
    {
        // Only 1 to 100 percent is shown; other values leave the text unchanged. A null Long
        // throws when unboxed.
        if ((paramLong <= 0L) || (paramLong > 100L)) {
            return false;
        }
        String str2 = getContext().getString(R.string.sp_discount_off_word);
        ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(getContext(), R.color.primary87));
        String str1 = paramLong + "%\n" + str2;
        SpannableString localSpannableString = new SpannableString(str1);
        str2 = String.valueOf(paramLong);
        // Colours the digits plus the percent sign. For example, 25 gives "25%\n" plus the word,
        // with a span from 0 to 3. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        localSpannableString.setSpan(localForegroundColorSpan, 0, str2.length() + 1, 33);
        ((TextView)findViewById(R.id.discountTagTextView)).setText(localSpannableString);
        return true;
    }
}
