/*
 * Builds the text and picture for the biometric guide screen from app resources. Type 1 gets its
 * own set of strings and drawable, and every other type gets a default set.
 */
package com.dalveren.shopeepaysdk.auth.biometric.model.bean;

import android.content.Context;
import android.content.res.Resources;

import com.dalveren.shopeepaysdk.auth.DrawableIds;
import com.dalveren.shopeepaysdk.auth.AuthStringKeys;

public class BiometricGuideBuilder {
    /**
     * Only the exact value 1 picks the TypeOne title, image, tips and button text. Any other int,
     * including 0 or a negative value, falls to the default set. Both branches use the same
     * success tip. Resources are read again on every call, so the result follows the context's
     * current configuration.
     */
    public static BiometricGuideBean create(Context context, int type) {
        Resources res = context.getResources();
        if (type == 1) {
            return new BiometricGuideBean(res.getString(AuthStringKeys.guideTitleTypeOne),
                    res.getDrawable(DrawableIds.guideImageTypeOne),
                    res.getString(AuthStringKeys.guideTopTipTypeOne),
                    res.getString(AuthStringKeys.guideBottomTipTypeOne),
                    res.getString(AuthStringKeys.guideButtonTypeOne),
                    res.getString(AuthStringKeys.guideSuccessTip));
        } else {
            return new BiometricGuideBean(res.getString(AuthStringKeys.guideTitleDefault),
                    res.getDrawable(DrawableIds.guideImageDefault),
                    res.getString(AuthStringKeys.guideTopTipDefault),
                    res.getString(AuthStringKeys.guideBottomTipDefault),
                    res.getString(AuthStringKeys.guideButtonDefault),
                    res.getString(AuthStringKeys.guideSuccessTip));
        }
    }
}
