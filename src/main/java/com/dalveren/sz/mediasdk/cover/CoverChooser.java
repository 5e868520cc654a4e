package com.dalveren.sz.mediasdk.cover;

import android.content.Context;

/**
 * The media SDK's cover chooser: a caller hands it the video and where the cover goes, and the
 * cover page ({@code SSZMediaChooseCoverActivity}) opens for the config's job.
 */
public interface CoverChooser {

    /**
     * Keeps the config under its job id, where the cover page looks it up, and opens the page;
     * {@code prePage} is the caller's page, reported as the page before.
     */
    void chooseCover(Context context, SSZMECustomVideoCoverConfig config, String prePage);
}
