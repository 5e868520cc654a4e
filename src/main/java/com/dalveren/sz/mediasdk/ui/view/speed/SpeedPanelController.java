package com.dalveren.sz.mediasdk.ui.view.speed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolView;

import java.util.Locale;

/**
 * The camera's recording speed row (the speed tool opens and closes it). A tapped speed goes to the
 * camera through the wrapper's setZoom, which the take page hands to the camera as its zoom level:
 * the level every recorded segment stores as its speed. The row shows on the video tab only, and
 * steps aside while another tool panel (magic, beauty) is open.
 */
public class SpeedPanelController extends BaseToolView {

    /** The speeds offered, slow to fast; 1x is the camera's own. */
    static final float[] SPEEDS = {0.3f, 0.5f, 1f, 2f, 3f};
    private static final int DEFAULT_INDEX = 2;

    private final ViewGroup container;
    private final LinearLayout row;
    private int selectedIndex = DEFAULT_INDEX;
    /** What the speed tool asked for; the row shows only when this and the tab allow it. */
    private boolean requested;
    private boolean videoTab = true;
    private boolean otherPanelOpen;

    public SpeedPanelController(ViewGroup container) {
        this.container = container;
        Context context = container.getContext();
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(0x66000000);
        int pad = ScreenUtils.dip2px(context, 4);
        row.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < SPEEDS.length; i++) {
            row.addView(createOption(context, i), new LinearLayout.LayoutParams(
                    ScreenUtils.dip2px(context, 52), ScreenUtils.dip2px(context, 32)));
        }
        container.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        updateOptions();
        updateVisibility();
    }

    private TextView createOption(Context context, int index) {
        TextView option = new TextView(context);
        option.setGravity(Gravity.CENTER);
        option.setTextSize(13);
        float speed = SPEEDS[index];
        option.setText(speed == (int) speed
                ? String.format(Locale.US, "%dx", (int) speed)
                : String.format(Locale.US, "%.1fx", speed));
        option.setOnClickListener(v -> select(index));
        return option;
    }

    /** Chooses the speed and hands it to the camera. */
    public void select(int index) {
        if (index < 0 || index >= SPEEDS.length) {
            return;
        }
        selectedIndex = index;
        updateOptions();
        applySpeed();
    }

    public float getSelectedSpeed() {
        return SPEEDS[selectedIndex];
    }

    private void applySpeed() {
        if (toolWrapper != null) {
            toolWrapper.setZoom(SPEEDS[selectedIndex]);
        }
    }

    private void updateOptions() {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView option = (TextView) row.getChildAt(i);
            boolean selected = i == selectedIndex;
            option.setSelected(selected);
            option.setTextColor(selected ? Color.BLACK : Color.WHITE);
            option.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        }
    }

    private void updateVisibility() {
        boolean show = requested && videoTab && !otherPanelOpen;
        container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void showPanel() {
        requested = true;
        updateVisibility();
    }

    @Override
    protected void hidePanel() {
        requested = false;
        updateVisibility();
    }

    /** Mode bits as the tool icons read them: 2 is the video tab. */
    @Override
    public void onModeChanged(int mode) {
        videoTab = (mode & 2) != 0;
        updateVisibility();
    }

    @Override
    public void onItemSelectionChanged(int toolType, boolean shown) {
        otherPanelOpen = shown;
        updateVisibility();
    }

    /** A reset take starts again at the chosen speed. */
    @Override
    public void onStart() {
        applySpeed();
    }
}
