/*
 * Builds a title bar by inflating one of two layouts, chosen by a mode given at construction. Its
 * back and more areas share a single click handler that forwards to listeners set later. The
 * constructor runs initViews, which fills the child-view fields that every setter except the two
 * listener setters relies on. Back-area visibility is kept consistent between icon and text by
 * updateBackVisibility, and the title width and text size are fitted to the screen once at
 * creation.
 */
package com.dalveren.shopeepaysdk.auth.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.shopeepaysdk.auth.RequestCodes;
import com.dalveren.shopeepaysdk.auth.LayoutIds;
import com.dalveren.shopeepaysdk.auth.ViewIds;
import com.dalveren.shopeepaysdk.auth.common.util.DensityUtil;
import com.dalveren.ui.component.utils.AttrUtils;

public class AuthTitleBar extends LinearLayout implements View.OnClickListener {

    private TextView titleView;
    private FrameLayout leftLayout;
    private FrameLayout backLayout;
    private ImageView backIcon;
    private TextView backText;
    private FrameLayout moreLayout;
    private ImageView moreIcon;
    private TextView moreText;
    private View divider;
    private View rootView;

    /**
     * Listeners are read at click time, so they may be set or replaced after construction; a null
     * listener makes the click do nothing.
     */
    private OnClickListener backClickListener;
    private OnClickListener moreClickListener;

    /**
     * 1 selects the alternative layout; any other value, including the default 0, selects the
     * standard one.
     */
    private int layoutMode = 0;

    public AuthTitleBar(Context context, int layoutMode) {
        super(context);
        this.layoutMode = layoutMode;
        initViews(context);
    }

    private void initViews(Context context) {
        if (layoutMode == 1) {
            // Inflated without a parent, so the root's own layout params are dropped; the addView
            // below supplies MATCH_PARENT in both directions instead.
            rootView = LayoutInflater.from(context)
                    .inflate(LayoutIds.auth_title_bar_alt, null);
        } else {
            rootView = LayoutInflater.from(context)
                    .inflate(LayoutIds.auth_title_bar, null);
        }
        addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // findViewById searches this view's subtree, so these lookups only succeed because
        // rootView was added just above.
        titleView = (TextView) findViewById(ViewIds.title_text);
        backIcon = (ImageView) findViewById(ViewIds.back_icon);
        backText = (TextView) findViewById(ViewIds.back_text);
        moreIcon = (ImageView) findViewById(ViewIds.more_icon);
        moreText = (TextView) findViewById(ViewIds.more_text);
        moreLayout = (FrameLayout) findViewById(ViewIds.more_layout);
        LinearLayout titleBarLayout = (LinearLayout) findViewById(ViewIds.title_bar_layout);
        divider = findViewById(ViewIds.divider);

        leftLayout = (FrameLayout) findViewById(ViewIds.left_layout);
        backLayout = (FrameLayout) findViewById(ViewIds.back_layout);
        // Both areas share this object as listener, and onClick tells them apart by view id.
        backLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        // setBackIcon also makes backLayout visible, so the back area shows by default with the
        // theme-resolved icon.
        int drawableId = AttrUtils.resolveResourceId(getContext(), RequestCodes.REQUEST_CODE_PIN);
        setBackIcon(drawableId);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        // Caps the title at four fifths of the display width in pixels. Multiplying before
        // dividing keeps precision: a width of 1080 gives 864, and 1081 also gives 864 after
        // integer division.
        titleView.setMaxWidth(width * 4 / 5);
        // Screens at 240 dpi or below get an 18sp title; denser screens keep the size from the
        // layout.
        if (DensityUtil.getDensityDpi(getContext()) <= 240) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }

    /**
     * With text, the text replaces the icon and the back area is shown. Without text, the whole
     * back area is hidden only if the icon is already gone; otherwise just the text is hidden and
     * the icon stays.
     */
    public void updateBackVisibility(boolean hasBackText) {
        if (hasBackText) {
            backLayout.setVisibility(VISIBLE);
            backText.setVisibility(VISIBLE);
            backIcon.setVisibility(GONE);
        } else {
            if (backIcon.getVisibility() == GONE) {
                backText.setVisibility(GONE);
                backLayout.setVisibility(GONE);
            } else {
                backText.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.back_layout) {
            if (backClickListener != null) {
                backClickListener.onClick(view);
            }
        } else if (id == ViewIds.more_layout) {
            if (moreClickListener != null) {
                moreClickListener.onClick(view);
            }
        }
    }

    public void setBackClickListener(OnClickListener l) {
        backClickListener = l;
    }

    /**
     * Only forces backLayout visible and leaves backIcon's own visibility untouched, so an icon
     * hidden by setBackText stays hidden.
     */
    public void setBackIcon(int iconResId) {
        backLayout.setVisibility(VISIBLE);
        backIcon.setImageResource(iconResId);
    }

    public void setBackLayoutEnable(boolean enable) {
        backLayout.setEnabled(enable);
    }

    public void setBackLayoutVis(boolean visible) {
        backLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Always shows the text and hides the icon through updateBackVisibility(true), even when the
     * text is empty.
     */
    public void setBackText(String text) {
        backText.setText(text);
        updateBackVisibility(true);
    }

    public void setBgColor(int color) {
        // Colours the inflated root view, which fills this bar, rather than this LinearLayout
        // itself.
        rootView.setBackgroundColor(color);
    }

    public void setBgResource(int resId) {
        rootView.setBackgroundResource(resId);
    }

    public void setMoreClickListener(OnClickListener l) {
        moreClickListener = l;
    }

    public void setMoreIcon(int iconResId) {
        moreIcon.setImageResource(iconResId);
    }

    public void setMoreIconDrawable(Drawable d) {
        moreIcon.setImageDrawable(d);
    }

    public void setMoreText(CharSequence text) {
        moreText.setText(text);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

}
