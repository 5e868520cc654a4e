package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.magic.MagicEffectHelper;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the transition effects of one magic type and downloads them, through the magic effect
 * helper: the list is the job's magic provider's table "-1" of that type (kept in
 * {@link TransitionEffectMemoryCache}), each download goes through the magic resource cache, and
 * the states and the list come back on the main thread to {@link #stateListener}.
 */
public class EffectLoader {
    private static final String TAG = "EffectLoader";

    /** The tab id of the whole list. */
    public static final String ALL_EFFECTS = "-1";

    public final int magicType;
    public final String jobId;
    public final String sourcePage;
    public final int videoWidth;
    public final int videoHeight;
    public EffectStateListener stateListener;

    private final MagicEffectHelper helper;
    private List<SSZTransitionEffectEntity> effects = new ArrayList<>();

    public EffectLoader(int magicType, String jobId, String sourcePage, int videoWidth, int videoHeight) {
        this.magicType = magicType;
        this.jobId = jobId;
        this.sourcePage = sourcePage;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        helper = new MagicEffectHelper(MediaSDKSupportLibrary.get().getApplicationContext(), magicType, jobId);
        helper.registerCallback(ALL_EFFECTS, new HelperCallback(this));
    }

    public void requestEffects() {
        Logger2.debug(TAG, "request effects, magicType = " + magicType);
        helper.requestMagicFile(ALL_EFFECTS, "");
    }

    /** Effects shown from the cache are the ones later downloads refer to by position. */
    public void setEffects(List<SSZTransitionEffectEntity> effects) {
        this.effects = effects;
    }

    /** Checks the resource cache first; a missing or damaged resource is downloaded. */
    public void downloadEffect(SSZTransitionEffectEntity effect, int position) {
        helper.prepareResource(effect.getMagicEntity(), position);
    }

    public void release() {
        helper.release();
        stateListener = null;
    }

    public interface EffectStateListener {
        void onStateChanged(int state, SSZTransitionEffectEntity effectEntity, int position);

        void onEffectsLoaded(List<SSZTransitionEffectEntity> effects);

        void onEffectsFailed(int code);
    }

    static final class HelperCallback implements MagicEffectHelper.MagicEffectCallback {
        private final EffectLoader loader;

        HelperCallback(EffectLoader loader) {
            this.loader = loader;
        }

        private SSZTransitionEffectEntity effectAt(int position) {
            return position >= 0 && position < loader.effects.size() ? loader.effects.get(position) : null;
        }

        @Override
        public void onStateChanged(int state, int position) {
            SSZTransitionEffectEntity effect = effectAt(position);
            if (effect != null && loader.stateListener != null) {
                loader.stateListener.onStateChanged(state, effect, position);
            }
        }

        @Override
        public void onAvailabilityChanged(boolean isAvailable, int resType) {
            Logger2.debug(TAG, "resource type " + resType + " available: " + isAvailable);
        }

        @Override
        public void onProgress(long startPosition, long endPosition) {
            // The rows show the download state (a spinner), not its progress.
        }

        /** The state (4) came before; the effect is ready once its folder is known. */
        @Override
        public void onFinished(String filePath, int position, SSZMediaMagicEffectEntity entity) {
            SSZTransitionEffectEntity effect = effectAt(position);
            if (effect == null || filePath == null || filePath.isEmpty()) {
                return;
            }
            File file = new File(filePath);
            effect.setResourcePath(file.isDirectory() ? file.getPath() : file.getParent());
            if (loader.stateListener != null) {
                loader.stateListener.onStateChanged(effect.getState(), effect, position);
            }
        }

        @Override
        public void onEffectsLoaded(List<SSZMediaMagicEffectEntity> list) {
            List<SSZTransitionEffectEntity> effects = new ArrayList<>();
            for (SSZMediaMagicEffectEntity entity : list) {
                effects.add(new SSZTransitionEffectEntity(entity));
            }
            loader.effects = effects;
            TransitionEffectMemoryCache.getInstance().put(loader.magicType, ALL_EFFECTS, effects);
            if (loader.stateListener != null) {
                loader.stateListener.onEffectsLoaded(effects);
            }
        }

        @Override
        public void onEffectsFailed(int code) {
            if (loader.stateListener != null) {
                loader.stateListener.onEffectsFailed(code);
            }
        }
    }
}
