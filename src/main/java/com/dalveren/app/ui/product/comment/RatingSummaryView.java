/*
 * A row of six filter buttons, one for view all and one for each of one to five stars, that show
 * counts and report which filter was tapped. setInfo writes the button labels and installs the
 * click handlers. Each handler calls the matching RatingSummaryListener method when a listener is
 * set, then highlights the tapped button and greys the other five. selectViewAll applies the same
 * highlight to view all without calling the listener. The button fields must be set before setInfo
 * or selectViewAll runs, since both dereference all six.
 */
package com.dalveren.app.ui.product.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.co.R;

public class RatingSummaryView extends LinearLayout {
    Button viewAllButton;
    Button fiveStarButton;
    Button fourStarButton;
    Button threeStarButton;
    Button twoStarButton;
    Button oneStarButton;
    View dividerTop, dividerBottom;

    /**
     * The click handlers read this field when a tap happens, so a later setInfo changes which
     * listener receives taps. When it is null, a tap only changes the highlight.
     */
    private RatingSummaryListener listener;

    public RatingSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void selectViewAll() {
        highlightButton(viewAllButton, oneStarButton, fiveStarButton, fourStarButton, threeStarButton, twoStarButton);
    }

    /**
     * Passes zero for all five star counts, so each star button shows its star number with a count
     * of 0. RatingSummaryInfo takes the view-all count from withPhotoComments.
     */
    public void setRatingSummary(int totalComments, int withPhotoComments, RatingSummaryListener listener) {
        RatingSummaryInfo ratingSummaryInfo = new RatingSummaryInfo(
            totalComments,
            withPhotoComments,
            0,
            0,
            0,
            0,
            0,
            listener);

        setInfo(ratingSummaryInfo);
    }

    /**
     * The first argument gets the primary background and white text, and the other five get the
     * grey background and black54 text. Callers pass each of the six buttons once, so exactly one
     * ends up highlighted. For example, a tap on three stars passes threeStarButton first and the
     * remaining five after it.
     */
    void highlightButton(Button activeButton, Button inactiveButton1, Button inactiveButton2, Button inactiveButton3, Button inactiveButton4, Button inactiveButton5) {
        activeButton.setBackgroundResource(R.drawable.btn_primary);
        activeButton.setTextColor(ResourceHelper.getColor(R.color.white));

        inactiveButton1.setBackgroundResource(R.drawable.btn_primary_grey);
        inactiveButton1.setTextColor(ResourceHelper.getColor(R.color.black54));
        inactiveButton2.setBackgroundResource(R.drawable.btn_primary_grey);
        inactiveButton2.setTextColor(ResourceHelper.getColor(R.color.black54));
        inactiveButton3.setBackgroundResource(R.drawable.btn_primary_grey);
        inactiveButton3.setTextColor(ResourceHelper.getColor(R.color.black54));
        inactiveButton4.setBackgroundResource(R.drawable.btn_primary_grey);
        inactiveButton4.setTextColor(ResourceHelper.getColor(R.color.black54));
        inactiveButton5.setBackgroundResource(R.drawable.btn_primary_grey);
        inactiveButton5.setTextColor(ResourceHelper.getColor(R.color.black54));
    }

    public void setInfo(RatingSummaryInfo ratingSummaryInfo) {
        // sp_star_with_count takes the star number first and then the count, for example (3,
        // threeStarCount) for the three-star button.
        viewAllButton.setText(ResourceHelper.getFormattedString(R.string.sp_label_view_all, ratingSummaryInfo.viewAllCount));
        oneStarButton.setText(ResourceHelper.getFormattedString(R.string.sp_star_with_count, 1, ratingSummaryInfo.oneStarCount));
        twoStarButton.setText(ResourceHelper.getFormattedString(R.string.sp_star_with_count, 2, ratingSummaryInfo.twoStarCount));
        threeStarButton.setText(ResourceHelper.getFormattedString(R.string.sp_star_with_count, 3, ratingSummaryInfo.threeStarCount));
        fourStarButton.setText(ResourceHelper.getFormattedString(R.string.sp_star_with_count, 4, ratingSummaryInfo.fourStarCount));
        fiveStarButton.setText(ResourceHelper.getFormattedString(R.string.sp_star_with_count, 5, ratingSummaryInfo.fiveStarCount));

        this.listener = ratingSummaryInfo.listener;

        // Every setInfo call replaces these handlers instead of adding new ones.
        viewAllButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onViewAllClick();
                }

                highlightButton(viewAllButton, oneStarButton, fiveStarButton, fourStarButton, threeStarButton, twoStarButton);
            }
        });
        fiveStarButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFiveStarClick();
                }

                highlightButton(fiveStarButton, oneStarButton, viewAllButton, fourStarButton, threeStarButton, twoStarButton);
            }
        });
        fourStarButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFourStarClick();
                }

                highlightButton(fourStarButton, oneStarButton, viewAllButton, fiveStarButton, threeStarButton, twoStarButton);
            }
        });
        threeStarButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onThreeStarClick();
                }

                highlightButton(threeStarButton, oneStarButton, viewAllButton, fiveStarButton, fourStarButton, twoStarButton);
            }
        });
        twoStarButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTwoStarClick();
                }

                highlightButton(twoStarButton, oneStarButton, viewAllButton, fiveStarButton, fourStarButton, threeStarButton);
            }
        });
        oneStarButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOneStarClick();
                }

                highlightButton(oneStarButton, viewAllButton, fiveStarButton, fourStarButton, threeStarButton, twoStarButton);
            }
        });
    }

    /**
     * Holds the six final counts and a listener reference that can be reassigned.
     */
    public static class RatingSummaryInfo {
        final int viewAllCount;
        final int oneStarCount;
        final int twoStarCount;
        final int threeStarCount;
        final int fourStarCount;
        final int fiveStarCount;

        RatingSummaryListener listener;

        public RatingSummaryInfo(int totalComments,
                                 int withPhotoComments,
                                 int oneStarCount,
                                 int twoStarCount,
                                 int threeStarCount,
                                 int fourStarCount,
                                 int fiveStarCount,
                                 RatingSummaryListener listener) {
            // viewAllCount is filled from the withPhotoComments argument.
            this.viewAllCount = withPhotoComments;
            this.oneStarCount = oneStarCount;
            this.twoStarCount = twoStarCount;
            this.threeStarCount = threeStarCount;
            this.fourStarCount = fourStarCount;
            this.fiveStarCount = fiveStarCount;

            this.listener = listener;
        }
    }

    /**
     * Each method matches one button. RatingSummaryView calls it before it updates the highlight.
     */
    public interface RatingSummaryListener {
        void onViewAllClick();
        void onOneStarClick();
        void onTwoStarClick();
        void onThreeStarClick();
        void onFourStarClick();
        void onFiveStarClick();
    }
}
