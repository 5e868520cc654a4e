/*
 * Operations a tool view can ask of the camera screen: setting a float parameter by id, applying
 * filters and magic selections, switching camera, flash, music and zoom, and reading readiness,
 * facing, mode, counts and zoom values.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.magic.MagicSelection;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolEnablementState;

import java.util.HashMap;

public interface CameraToolHost {

    void setParam(int id, float value);

    boolean trySetEnabled(boolean enabled);

    void applyFilter(ToolEnablementState filter);

    boolean applyMagic(MagicSelection selection);

    boolean isReady();

    boolean isFrontCamera();

    String getCurrentMode();

    void switchCamera();

    void onShow();

    boolean toggleFlash(boolean open);

    boolean openMusic();

    String getJobIdText();

    int getCount();

    int getSelectedIndex();

    HashMap<Integer, Float> getZoomValues();

    void setZoom(float value);

    void onStart();
}
