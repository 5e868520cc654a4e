/*
 * Mutable value holder describing a UI layout region: its width and height, the status-bar and
 * bottom function-area heights, whether each of those areas is occupied, a top margin and the
 * remaining height. It computes nothing itself: callers fill it through setters and read it back,
 * and it is Serializable so it can be passed between components. toString reports only the two
 * occupancy flags, the width and the height.
 */
package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;

public class AdaptRegion implements Serializable {

    private int uiWidth;
    private int uiHeight;

    //  状态栏占用高度
    private int statusBarHeight;
    /**
     * 功能区高度
     */
    private int functionBottomHeight;
    //  是否占用状态栏区域
    private boolean useStatusBar;
    //  是否占用底部区域
    private boolean useFunctionBottom;

    /**
     * Top margin is stored as given; nothing here derives it from the status-bar height or the
     * occupancy flags.
     */
    private int marginTop;
    // 剩余高度
    private int remainHeight;

    public int getFunctionBottomHeight() {
        return functionBottomHeight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getRemainHeight() {
        return remainHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public int getUiHeight() {
        return uiHeight;
    }

    public int getUiWidth() {
        return uiWidth;
    }

    public boolean isUseFunctionBottom() {
        return useFunctionBottom;
    }

    public boolean isUseStatusBar() {
        return useStatusBar;
    }

    public void setFunctionBottomHeight(int functionBottomHeight) {
        this.functionBottomHeight = functionBottomHeight;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setRemainHeight(int remainHeight) {
        this.remainHeight = remainHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setUiHeight(int uiHeight) {
        this.uiHeight = uiHeight;
    }

    public void setUiWidth(int uiWidth) {
        this.uiWidth = uiWidth;
    }

    public void setUseFunctionBottom(boolean useFunctionBottom) {
        this.useFunctionBottom = useFunctionBottom;
    }

    public void setUseStatusBar(boolean useStatusBar) {
        this.useStatusBar = useStatusBar;
    }

    /**
     * Each flag yields one of two fixed phrases, so the output always shows both flags in the same
     * order before the sizes; e.g. width 1080 and height 1920 end the string with those two
     * numbers.
     */
    @Override
    public String toString() {
        String out = "";
        if (useStatusBar) {
            out += "占用状态栏区域 ";
        } else {
            out += "不占用状态栏区域 ";
        }
        if (useFunctionBottom) {
            out += "占用底部功能区域 ";
        } else {
            out += "不占用底部功能区域 ";
        }
        out += "宽度：" + uiWidth;
        out += " 高度：" + uiHeight;

        return out;
    }
}
