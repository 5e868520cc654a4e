/*
 * Restores ValueAnimator's global duration scale to 1 by reflection, so animators run at normal
 * speed. Any failure is logged, not thrown.
 */
package com.dalveren.sz.mediasdk.mediautils.utils.view;

import android.animation.ValueAnimator;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.lang.reflect.Method;

public class ValueAnimationUtils {

    //反射获取ValueAnimator.setDurationScale
    private static Method getMethod() throws NoSuchMethodException {
        Method method = ValueAnimator.class.getDeclaredMethod("setDurationScale", float.class);
        method.setAccessible(true);
        return method;
    }

    public static void resetDurationScale() {
        try {
            // The method is static, so the receiver passed is null.
            getMethod().invoke(null, 1f);
        } catch (Exception e) {
            MediaLog.error(e, "", true, false);
        }
    }
}
