/*
 * Common face of the V2 and lite beauty panels, through which the controller gets the view to add,
 * syncs levels to mode and camera, passes config and overlay map, and reads items.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.view.View;

import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;

import java.util.ArrayList;
import java.util.HashMap;

public interface BeautyView {
    View getView();

    void setLevelEnabled(boolean useFront, boolean hasToolItem);

    void setLevelValue(int modeCode, boolean hasToolItem);

    void refresh();

    void setBeautyOverlayMap(HashMap<Integer, Float> map);

    void setup(@Nullable SSZMediaCameraConfig config);

    void release();

    ArrayList<BeautyItem> getV2Beauty();
}
