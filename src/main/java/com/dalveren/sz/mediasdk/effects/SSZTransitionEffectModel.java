package com.dalveren.sz.mediasdk.effects;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.dalveren.co.R;
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2;

import java.io.File;
import java.io.Serializable;

/**
 * A downloaded transition effect as the effects page places it: its id, how long it plays (ms: the
 * length of the effect's video in its unpacked folder) and the colour its mask takes on the frame
 * strip (a colour resource, one of a few distinct ones chosen by the id, so that neighbouring
 * effects can be told apart).
 */
public class SSZTransitionEffectModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String TAG = "SSZTransitionEffectModel";

    /** Colour resources (the frame strip's highlight resolves the id). */
    private static final int[] MASK_COLORS = {
            R.color.media_sdk_effect_mask_1,
            R.color.media_sdk_effect_mask_2,
            R.color.media_sdk_effect_mask_3,
            R.color.media_sdk_effect_mask_4,
            R.color.media_sdk_effect_mask_5,
    };

    private final String effectId;
    private final Integer maskColor;
    private final long effectTime;

    public SSZTransitionEffectModel(String effectId, long effectTime) {
        this.effectId = effectId;
        this.effectTime = effectTime;
        this.maskColor = MASK_COLORS[Math.abs(effectId == null ? 0 : effectId.hashCode() % MASK_COLORS.length)];
    }

    public String getEffectId() {
        return effectId;
    }

    public Integer getMaskColor() {
        return maskColor;
    }

    /** How long the effect plays, in ms. */
    public long getEffectTime() {
        return effectTime;
    }

    /**
     * The model of an unpacked effect folder: the length of the first video in it. Null when the
     * folder holds no readable video (the effect cannot be placed).
     */
    public static SSZTransitionEffectModel fromFolder(String effectId, String folder) {
        if (TextUtils.isEmpty(folder)) {
            return null;
        }
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (!file.getName().toLowerCase().endsWith(".mp4")) {
                continue;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getPath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (!TextUtils.isEmpty(duration) && Long.parseLong(duration) > 0) {
                    return new SSZTransitionEffectModel(effectId, Long.parseLong(duration));
                }
            } catch (RuntimeException e) {
                Logger2.logError(TAG, "cannot read the effect video " + file, e);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }
}
