package com.velviria.player.analyze;

/**
 * Told of the render surface's size, e.g. to report what the player draws into.
 */
public interface MMCAnalysisListener {

    void onSurfaceSizeChanged(int width, int height);
}
