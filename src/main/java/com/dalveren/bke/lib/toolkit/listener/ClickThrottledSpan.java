/*
 * Clickable text span with a debounce check that subclasses call before acting on a click.
 */
package com.dalveren.bke.lib.toolkit.listener;

import android.text.style.ClickableSpan;
import android.view.View;

public class ClickThrottledSpan extends ClickableSpan {
    public long lastClickTime = 0; // 上一次点击的时间
    public long debounceInterval = 300; // 延迟间隔，单位毫秒

    /**
     * 子类应该在需要处理点击事件时，先调用此方法检查是否允许处理。
     * @return 如果点击应该处理，则为true；否则为false。
     */
    public boolean shouldHandleClick() {
        long currentTime = System.currentTimeMillis();
        // The time is updated even on rejection, so a rapid burst keeps being blocked. Clicks at
        // 1000, 1100 and 1350 ms pass only the first, because 1350 - 1100 = 250; a gap of exactly
        // 300 ms is also rejected.
        if (currentTime - lastClickTime > debounceInterval) {
            lastClickTime = currentTime;
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    @Override
    public void onClick(View widget) {

    }
}
