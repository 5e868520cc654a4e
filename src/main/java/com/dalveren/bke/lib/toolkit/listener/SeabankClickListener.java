/*
 * Click listener that debounces clicks per view id and forwards accepted ones to onSeabankClick,
 * so implementers override onSeabankClick and keep the default onClick.
 */
package com.dalveren.bke.lib.toolkit.listener;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public interface SeabankClickListener extends View.OnClickListener {
    /**
     * 去抖后的点击回调
     * @param v 被点击的View
     */
        void onSeabankClick(View v);

        /**
         * Interface fields are static, so this one map is shared by every implementer, and views
         * with the same id share one throttle.
         */
        Map<Integer, Long> clickTimestamps = new HashMap<>(8);

        @Override
        default void onClick(View view){
            // Views with no id set all return View.NO_ID here and so share a single key.
            int viewId = view.getId();
            long currentTime = System.currentTimeMillis();

            // 检查这个ID的View是否有上次点击记录
            if (clickTimestamps.containsKey(viewId)) {
                long lastClickTime = clickTimestamps.get(viewId);
                // 距离上次点击不足300毫秒则忽略此次点击
                if (300 > currentTime - lastClickTime) {
                    // 忽略时仍记录本次点击时间
                    clickTimestamps.put(viewId, currentTime);
                    // Here a gap of exactly 300 ms passes. For clicks at 0, 200 and 450 ms, the
                    // 200 ms click is dropped but recorded, so 450 is only 250 ms later and is
                    // dropped too.
                    return;
                }
            }

            // 更新当前按钮的点击时间
            clickTimestamps.put(viewId, currentTime);
            // 如果时间间隔足够，处理点击事件
            onSeabankClick(view);
    }

}
