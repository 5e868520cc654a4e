/*
 * Holds the texts and type flags for the biometric verify dialog; updateData fills the texts from
 * localized string resources according to authContextType and biometricType.
 */
package com.dalveren.shopeepaysdk.auth.biometric.core.system;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.dalveren.shopeepaysdk.auth.AuthStringKeys;

import java.io.Serializable;
import java.util.Locale;

/**
 * 生物认证弹窗样式
 */
public class VerifyDialogStyleBean implements Serializable {
    /**
     * Only 2 is special: it selects the context-type-2 negative button text, and any other value
     * gets the default text.
     */
    public int authContextType = 1;
    /**
     * Read by updateData: 2 fills only the title, 1 also fills the success and failure state
     * texts, and other values set none.
     */
    public int biometricType = 2;

    private String description;
    private String negativeBtnText;
    private String stateFailed;
    private String stateSuccess;
    private String subTitle;
    private String title;

    /**
     * 获取描述文案
     *
     * @return 描述文案
     */
    public String getDescription() {
        return description;
    }

    public String getNegativeBtnText() {
        return negativeBtnText;
    }

    public String getStateFailed() {
        return stateFailed;
    }

    public String getStateSuccess() {
        return stateSuccess;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNegativeBtnText(String negativeBtnText) {
        this.negativeBtnText = negativeBtnText;
    }

    public void setStateFailed(String stateFailed) {
        this.stateFailed = stateFailed;
    }

    public void setStateSuccess(String stateSuccess) {
        this.stateSuccess = stateSuccess;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void updateData(Context context) {
        // Keeps the system language only if it is en, th or vi; otherwise it uses
        // Locale.getDefault(), so for example a system set to fr falls back to the default locale.
        Locale locale = Resources.getSystem().getConfiguration().locale;
        if (!locale.getLanguage().equals("en") && !locale.getLanguage().equals("th") && !locale.getLanguage().equals("vi")) {
            locale = Locale.getDefault();
        }
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        // Changes the locale on the context's own Resources in place, so the getString calls
        // below, and later lookups through the same Resources, use the chosen locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        // With the defaults (biometricType 2, authContextType 1), only title and negativeBtnText
        // are set. stateSuccess and stateFailed keep their earlier values, and description and
        // subTitle are never touched here.
        switch (biometricType) {
            case 2:
                title = context.getString(AuthStringKeys.verifyTitle);
                break;
            case 1:
                title = context.getString(AuthStringKeys.verifyTitle);
                stateSuccess = context.getString(AuthStringKeys.verifyStateSuccess);
                stateFailed = context.getString(AuthStringKeys.verifyStateFailed);
                break;
            default:
                break;
        }
        if (authContextType != 2) {
            negativeBtnText = context.getString(AuthStringKeys.verifyNegativeDefault);
        } else {
            negativeBtnText = context.getString(AuthStringKeys.verifyNegativeContextType2);
        }

    }
}
