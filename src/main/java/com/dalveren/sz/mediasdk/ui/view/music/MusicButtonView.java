/*
 * A vertical button row with an icon, a title, and an arrow with a subtitle, inflated from a
 * layout. showDuration reveals the arrow and subtitle and schedules hideSubtitleTask to hide them
 * after 5 seconds. The same task is cancelled when the view detaches and run at once when the view
 * is set INVISIBLE, so the subtitle never outlives the button.
 */
package com.dalveren.sz.mediasdk.ui.view.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;

public class MusicButtonView extends LinearLayout {
    ImageView iconView;
    TextView titleView;
    ImageView arrowView;
    TextView subtitleView;
    /**
     * Kept as one Runnable instance, because removeCallbacks matches by identity and a fresh
     * method reference would never be found.
     */
    private final Runnable hideSubtitleTask = this::hideSubtitle;

    public MusicButtonView(Context context) {
        this(context, null);
    }

    public MusicButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.musicButtonLayout, this);
        setOrientation(VERTICAL);
        iconView = findViewById(IdRes.musicIcon);
        titleView = findViewById(IdRes.musicTitle);
        arrowView = findViewById(IdRes.musicArrow);
        subtitleView = findViewById(IdRes.musicSubtitle);
        titleView.setText(ResourceHelper.getString(MediaResourceIds.defaultMusicTitle));
        iconView.setImageResource(DrawableRes.musicIcon);
    }

    private void hideSubtitle() {
        arrowView.setVisibility(INVISIBLE);
        subtitleView.setVisibility(INVISIBLE);
    }

    /**
     * Each call cancels any pending hide first, so repeated calls restart the full 5000 ms timer
     * instead of hiding early.
     */
    public void showDuration(int seconds) {
        subtitleView.removeCallbacks(hideSubtitleTask);
        arrowView.setVisibility(VISIBLE);
        subtitleView.setVisibility(VISIBLE);
        subtitleView.setText(ResourceHelper.getFormattedString(MediaResourceIds.musicDurationTip, seconds));
        subtitleView.postDelayed(hideSubtitleTask, 5000);
    }

    @Override
    protected void onDetachedFromWindow() {
        subtitleView.removeCallbacks(hideSubtitleTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void setEnabled(boolean enabled) {
        iconView.setImageAlpha(enabled ? 255 : 128);
        titleView.setAlpha(enabled ? 1.0f : 0.5f);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        titleView.setSelected(selected);
        iconView.setSelected(selected);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Going INVISIBLE cancels the timer and hides the subtitle immediately.
        if (visibility == INVISIBLE) {
            subtitleView.removeCallbacks(hideSubtitleTask);
            hideSubtitleTask.run();
        }
    }
}
