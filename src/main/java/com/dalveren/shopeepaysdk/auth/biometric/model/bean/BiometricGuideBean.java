package com.dalveren.shopeepaysdk.auth.biometric.model.bean;

import android.graphics.drawable.Drawable;

/**
 * What the biometric guide page shows for one biometric type: title, picture, tips, button text
 * and the toast shown once biometrics are opened.
 */
public class BiometricGuideBean {

    private final String title;
    private final Drawable image;
    private final String topTip;
    private final String bottomTip;
    private final String buttonTip;
    private final String successTips;

    public BiometricGuideBean(String title, Drawable image, String topTip, String bottomTip,
                              String buttonTip, String successTips) {
        this.title = title;
        this.image = image;
        this.topTip = topTip;
        this.bottomTip = bottomTip;
        this.buttonTip = buttonTip;
        this.successTips = successTips;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getImage() {
        return image;
    }

    public String getTopTip() {
        return topTip;
    }

    public String getBottomTip() {
        return bottomTip;
    }

    public String getButtonTip() {
        return buttonTip;
    }

    public String getSuccessTips() {
        return successTips;
    }
}
