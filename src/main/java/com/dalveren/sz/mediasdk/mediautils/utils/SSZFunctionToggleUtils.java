package com.dalveren.sz.mediasdk.mediautils.utils;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggle2;
import com.dalveren.sz.ffmpeg.LibraryLoader;

/**
 * Switches of the media SDK's optional engines.
 */
public class SSZFunctionToggleUtils {

    /**
     * The SenseTime effects (beauty, stickers, segmentation) can run: their native library loads.
     */
    public static boolean isStAvaiable = new LibraryLoader("st_mobile").isAvailable();

    /**
     * The SSP engine's MMC after-effects switch. Its key is named nowhere in the code:
     * "sz_ssp_mmc_afx" is chosen plainly; an unknown key is off.
     */
    static final String MMC_AFX_KEY = "sz_ssp_mmc_afx";

    /** A remote feature switch of the app; off while the SDK or its toggles are not there. */
    public static boolean isFeatureEnabled(String key) {
        SdkModules modules = ShopeeSdk.getModules();
        FeatureToggle2 toggle = modules == null ? null : modules.getFeatureToggle();
        return toggle != null && toggle.isEnabled(key);
    }

    public static boolean isMmcAfxEnabled() {
        return isFeatureEnabled(MMC_AFX_KEY);
    }

    /*
     * The edit page's tool switches (music, voice-over, voice effect) and the draft box's. Their
     * keys are named nowhere in the code either: plain names are chosen, and an unknown key is off.
     */
    static final String EDIT_MUSIC_KEY = "sz_media_edit_music";
    static final String EDIT_VOICE_OVER_KEY = "sz_media_edit_voice_over";
    static final String EDIT_VOICE_EFFECT_KEY = "sz_media_edit_voice_effect";
    static final String DRAFT_BOX_KEY = "sz_media_draft_box";
    static final String DRAFT_BOX_SAVE_KEY = "sz_media_draft_box_save";

    /** The edit page may add music. */
    public static boolean isEditMusicEnabled() {
        return isFeatureEnabled(EDIT_MUSIC_KEY);
    }

    /** The edit page may record a voice-over. */
    public static boolean isEditVoiceOverEnabled() {
        return isFeatureEnabled(EDIT_VOICE_OVER_KEY);
    }

    /** The edit page may change the voice (voice effects). */
    public static boolean isEditVoiceEffectEnabled() {
        return isFeatureEnabled(EDIT_VOICE_EFFECT_KEY);
    }

    /** The draft box is on. */
    public static boolean isDraftBoxEnabled() {
        return isFeatureEnabled(DRAFT_BOX_KEY);
    }

    /** Edits may be saved to the draft box (asked when the edit page is left). */
    public static boolean isDraftBoxSaveEnabled() {
        return isFeatureEnabled(DRAFT_BOX_SAVE_KEY);
    }
}
