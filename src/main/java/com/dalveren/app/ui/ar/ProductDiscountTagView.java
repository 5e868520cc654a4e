/*
 * Inflates a discount-tag layout into itself and lets callers show or hide the tag, reach the
 * product image and fill the tag text. bindDiscount writes a percentage followed by a localized
 * word on a new line and colours the number part. Its return value reports whether the discount
 * was in range.
 */
package com.dalveren.app.ui.ar;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below work only after this runs.
        initView(context);
    }

    private void initView(Context context)
    {
        ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.product_discount_tag_view, this);
    }

    public void setDiscountVisible(boolean visible)
    {
        View view = findViewById(R.id.productDiscountTagImageView);

        // The image and the text toggle together.
        int visibility;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        view.setVisibility(visibility);
        view = findViewById(R.id.discountTagTextView);
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        view.setVisibility(visibility);
    }

    public ImageView getProductImageView()
    {
        // The cast throws ClassCastException if that id belongs to a view that is not an
        // ImageView.
        return (ImageView)findViewById(R.id.productImageView);
    }

    public boolean bindDiscount(Long discount)
    {
        // Only 1 to 100 is accepted; 0, negatives and values above 100 leave the text unchanged
        // and return false. A null argument throws NullPointerException when unboxed.
        if ((discount <= 0L) || (discount > 100L)) {
            return false;
        }
        String str2 = getContext().getString(R.string.sp_discount_off_word);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(getContext(), R.color.primary87));
        String text = discount + "%\n" + str2;
        SpannableString spannable = new SpannableString(text);
        str2 = String.valueOf(discount);
        // Colours the digits plus the percent sign. For example, 25 gives "25%\n" plus the word,
        // with a span from 0 to 3.
        spannable.setSpan(colorSpan, 0, str2.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)findViewById(R.id.discountTagTextView)).setText(spannable);
        return true;
    }
}
