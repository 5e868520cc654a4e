package com.dalveren.videorecorder.offlinerender;

import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

/**
 * The default behaviour of {@link OfflineRenderer}'s optional members, for implementations that
 * keep it while overriding them.
 */
public final class OfflineRendererDefaults {
    private OfflineRendererDefaults() {
    }

    /** Sets up at once, whatever the flag. */
    public static boolean initSurface(OfflineRenderer renderer, VideoConfig2 config, boolean flag) {
        return renderer.initSurface(config);
    }

    public static long renderInAction(OfflineRenderer renderer, long timeUs) {
        return renderer.render(timeUs);
    }

    /** A layer drawn from the time alone keeps no position, so its next render shows that time. */
    public static void seekTo(OfflineRenderer renderer, long timeUs) {
        // nothing is held between renders
    }
}
