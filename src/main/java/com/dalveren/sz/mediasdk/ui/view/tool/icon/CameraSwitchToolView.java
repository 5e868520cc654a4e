/*
 * A tool item that flips its own selected state and asks the shared tool wrapper to switch camera
 * on each click, and shows or hides itself only by whether its support mode matches the given
 * mode.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

import android.content.Context;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.MediaResourceIds;

public class CameraSwitchToolView extends ToolItemView {

    public CameraSwitchToolView(Context context) {
        super(context);
    }

    @Override
    public void onModeChanged(int mode) {
        // Unlike the base version, the wrapper's hide-tools flag is not consulted here.
        setVisibility(supportsToolType(mode) ? VISIBLE : GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleAndIcon(ResourceHelper.getString(MediaResourceIds.switchCameraTitle), DrawableRes.switchCameraIcon);
    }

    /**
     * Left empty, so this item keeps its visibility when another tool is selected, where the base
     * version would hide it.
     */
    @Override
    public void onItemSelectionChanged(int position, boolean selected) {

    }

    @Override
    protected void setupListeners() {
        setOnClickListener(v -> {
            setSelected(!isSelected());
            if (toolWrapper != null) {
                toolWrapper.switchCamera();
            }
        });
    }
}
