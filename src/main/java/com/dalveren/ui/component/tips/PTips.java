/*
 * Shows a tip box with an optional title, body text that may end in a tappable link, a lead and a
 * trail icon and an optional action icon, set up from XML attributes or setters. The constructor
 * inflates the layout, looks up the child views, reads the attributes into fields and calls
 * refresh. Each setter changes one field and calls refresh again, which rebuilds colors, icons,
 * visibility, padding, text and the action from those fields. The outer padding and the full-width
 * layout are applied only when the view is attached, and onMeasure enforces a minimum height.
 */
package com.dalveren.ui.component.tips;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.ui.component.utils.DisplayUtils;
import com.dalveren.uicomponent.ColorIds;
import com.dalveren.uicomponent.DrawableIds;
import com.dalveren.uicomponent.LayoutIds;
import com.dalveren.uicomponent.TipsStyleable;
import com.dalveren.uicomponent.ViewIds;

/**
 * A Tips UI component.
 */

public class PTips extends ConstraintLayout {

    /**
     * type: 0 for no padding, 1 for 12dp padding, default 0
     */
    private int type;

    /**
     * typeColor: color scheme, 0 to 3
     */
    private int typeColor;

    private ImageView actionIcon;
    private View container;
    private ImageView leadIcon;
    private ImageView trailIcon;
    private TextView titleView;
    private TextView textView;

    /**
     * Selects between two layouts in refresh: with a title, the title shows, the body uses 12sp
     * text in a secondary color and the lead icon shows; without one, the title is gone, the body
     * uses 14sp and the trail icon shows instead.
     */
    private boolean titleShow;
    private String title;
    private String text;
    private String linkText;
    /**
     * Read by the link span each time it is tapped, not when refresh builds the span, so whatever
     * value is set at tap time is used; when it is null a tap does nothing.
     */
    private View.OnClickListener linkClickListener ;

    /**
     * typeAction: none/clickable/close
     */
    private int typeAction;

    /**
     * The constructor used for XML inflation; it delegates with defStyleAttr 0.
     */
    public PTips(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr){

        // The layout is attached to this view, so the lookups below find its children; they must
        // run before refresh, which touches every one of them.
        LayoutInflater.from(context).inflate(LayoutIds.tips,this,true );
        container = findViewById(ViewIds.tipsContainer);
        leadIcon = findViewById(ViewIds.tipsLeadIcon);
        trailIcon = findViewById(ViewIds.tipsTrailIcon);
        titleView = findViewById(ViewIds.tipsTitle);
        textView = findViewById(ViewIds.tipsText);
        actionIcon = findViewById(ViewIds.tipsActionIcon);

        // Attributes missing from XML fall back to 0, false or null below, and the array is
        // recycled in finally even if refresh throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, TipsStyleable.tipsAttrs);
        try{
            type = ta.getInt(TipsStyleable.typeAttr, 0);
            typeColor = ta.getInt(TipsStyleable.typeColorAttr, 0);
            titleShow = ta.getBoolean(TipsStyleable.titleShowAttr, false);
            title = ta.getString(TipsStyleable.titleAttr);
            text = ta.getString(TipsStyleable.textAttr);
            linkText = ta.getString(TipsStyleable.linkTextAttr);
            typeAction = ta.getInt(TipsStyleable.typeActionAttr, 0);

            refresh();
        }finally {
            ta.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // MATCH_PARENT has the same value in every LayoutParams class, so this widens the tip to
        // its parent whichever layout holds it.
        getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;

        // type is read only here, not in refresh, so its padding is chosen at attach time; values
        // other than 0 and 1 keep the current padding.
        switch(type){
            case 0:
                setPadding(0,0,0,0);
                break;
            case 1:
                // At density 2.0 this gives (int)(12 × 2 + 0.5) = 24 px on every side.
                int padding = DisplayUtils.dpToPx(getContext(), 12f);
                setPadding(padding,padding,padding,padding);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is measured once, then measured again with an exact height of at least 44dp. At
        // density 2.0 the floor is 88 px, so a content height of 60 px is raised to 88, while 120
        // px stays 120.
        final int min = DisplayUtils.dpToPx(getContext(),44);
        int h = getMeasuredHeight();
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(h>min?h:min,
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * This method to set link text
     *
     * @param linkText link text
     */
    public void setLinkText(String linkText){
        this.linkText = linkText;

        refresh();
    }


    /**
     * This method to set text
     *
     * @param text
     */
    public void setText(String text){
        this.text = text;

        refresh();
    }


    /**
     * This method to set title
     *
     * @param title title text
     */
    public void setTitle(String title){
        this.title = title;
        // refresh sets the title text again only when titleShow is true, so this line is what
        // updates the text of a hidden title.
        titleView.setText(title);

        refresh();
    }

    /**
     * This method to set title showable
     *
     * @param titleShow title showable
     */
    public void setTitleShow(boolean titleShow){
        this.titleShow = titleShow;

        refresh();
    }

    /**
     * This method to set tips type
     *
     * @param type
     */
    public void setType(int type){
        this.type = type;

        refresh();
    }

    /**
     * The view argument is ignored, so tapping the close icon hides the whole tip and not just the
     * icon, and GONE frees its space in the parent.
     */
    private void hide(View v){
        setVisibility(GONE);
    }

    public void setTypeAction(int typeAction){
        this.typeAction = typeAction;

        refresh();
    }
    /**
     * This method to set tips typeColor
     *
     * @param typeColor
     */
    public void setTypeColor(int typeColor){
        this.typeColor = typeColor;

        refresh();
    }

    private void refresh(){
        // Each case sets the background, both icons and the text colors, and picks the body size
        // and color from titleShow. A value outside 0 to 3 leaves whatever was set before, which
        // on the first refresh is the inflated layout's own look.
        switch(typeColor){
            case 1 :
                container.setBackgroundColor(getContext().getResources().getColor(ColorIds.tipsErrorBackground));
                leadIcon.setImageResource(DrawableIds.tipsIcon);
                trailIcon.setImageResource(DrawableIds.tipsIcon);
                titleView.setTextColor(getContext().getResources().
                        getColor(ColorIds.tipsErrorTitle));
                textView.setTextSize(titleShow ? 12f : 14f);
                textView.setTextColor(getContext().getResources().
                        getColor(titleShow ? ColorIds.tipsSecondaryText : ColorIds.tipsDefaultText));
                break;

            case 2 :
                container.setBackgroundColor(getContext().getResources().getColor(ColorIds.tipsWarningBackground));
                int iconId = DrawableIds.tipsWarningIcon;
                leadIcon.setImageResource(iconId);
                trailIcon.setImageResource(iconId);
                titleView.setTextColor(getContext().getResources().
                        getColor(ColorIds.tipsWarningTitle));
                textView.setTextSize(titleShow ? 12f : 14f);
                textView.setTextColor(getContext().getResources().
                        getColor(titleShow ? ColorIds.tipsSecondaryText : ColorIds.tipsDefaultText));
                break;

            case 3 :
                container.setBackgroundColor(getContext().getResources().getColor(ColorIds.tipsInfoBackground));
                leadIcon.setImageResource(DrawableIds.tipsInfoIcon);
                trailIcon.setImageResource(DrawableIds.tipsInfoIcon);
                // Unlike the other schemes, the info body without a title uses the info color
                // rather than the default text color.
                titleView.setTextColor(getContext().getResources().
                        getColor(ColorIds.tipsInfoText));
                textView.setTextSize(titleShow ? 12f : 14f);
                textView.setTextColor(getContext().getResources().
                        getColor(titleShow ? ColorIds.tipsSecondaryText : ColorIds.tipsInfoText));
                break;

            case 0:
                container.setBackgroundColor(getContext().getResources().getColor(ColorIds.tipsDefaultBackground));
                int iconTrailId = DrawableIds.tipsIcon;
                leadIcon.setImageResource(iconTrailId);
                trailIcon.setImageResource(iconTrailId);
                titleView.setTextColor(getContext().getResources().
                        getColor(ColorIds.tipsDefaultText));
                textView.setTextSize(titleShow ? 12f : 14f);
                textView.setTextColor(getContext().getResources().
                        getColor(titleShow ? ColorIds.tipsSecondaryText : ColorIds.tipsDefaultText));
                break;

            default:
                break;
        }

        // At density 2.0 these are 24 px for the 12dp values and 16 px for the 8dp sides.
        final int textPadding = DisplayUtils.dpToPx(getContext(), 12),
                textPaddingLeft = DisplayUtils.dpToPx(getContext(), 8),
                textPaddingRight = DisplayUtils.dpToPx(getContext(), 8),
                textPaddingBottom = DisplayUtils.dpToPx(getContext(), 12);
        if(titleShow){
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
            // With a title, the 12dp top gap moves to the title and the body keeps only the bottom
            // gap, so the pair sits 12dp from the top and bottom edges.
            titleView.setPadding(textPaddingLeft,textPadding,textPaddingRight,0);
            textView.setPadding(textPaddingLeft,0,textPaddingRight,textPaddingBottom);

            leadIcon.setVisibility(VISIBLE);
            // INVISIBLE keeps the unused icon's space in the layout, where GONE would drop it.
            trailIcon.setVisibility(INVISIBLE);
        }else{
            titleView.setVisibility(GONE);
            textView.setPadding(textPaddingLeft,textPadding,textPaddingRight,textPaddingBottom);
            leadIcon.setVisibility(INVISIBLE);
            trailIcon.setVisibility(VISIBLE);
        }

        // The link is appended after the text, and the span covers only the link part. For
        // example, text "Read" and linkText " more" give a span from 4 to 9. A null text counts as
        // empty here.
        if(!TextUtils.isEmpty(linkText)){
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String shownText = text == null ? "" : text;
            builder.append(shownText);
            builder.append(linkText);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link;
            // updateDrawState keeps what super sets, such as the underline, and replaces only the
            // color.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if(linkClickListener != null){
                        linkClickListener.onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getContext().getResources()
                            .getColor(ColorIds.tipsLinkText));
                }
            },shownText.length(),shownText.length()+linkText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so
            // its onClick would never run.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(builder);
        }else{
            // With no link the plain text is set; a movement method set by an earlier link stays
            // on the view.
            textView.setText(text);
        }


        // Option 1 makes the whole tip the tap target: the arrow has no listener and is not
        // clickable, so its taps reach this view. Option 2 turns off clicks on the tip and lets
        // the close icon hide it. Values outside 0 to 2 leave the action icon and clickability as
        // they were.
        switch(typeAction){
            case 1:
                setClickable(true);
                actionIcon.setVisibility(VISIBLE);
                actionIcon.setImageResource(DrawableIds.tipsActionArrow);
                actionIcon.setOnClickListener(null);
                actionIcon.setClickable(false);
                break;
            case 2:
                setClickable(false);
                actionIcon.setVisibility(VISIBLE);
                actionIcon.setImageResource(DrawableIds.tipsActionClose);
                actionIcon.setOnClickListener(this :: hide);
                break;
            case 0:
                setClickable(false);
                actionIcon.setVisibility(GONE);
                break;
            default:
                break;
        }
    }
}
