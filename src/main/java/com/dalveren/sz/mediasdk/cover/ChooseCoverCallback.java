package com.dalveren.sz.mediasdk.cover;

/**
 * What the caller of the cover chooser hears back from the cover page, on the main thread.
 */
public interface ChooseCoverCallback {

    /** The page was left through its cancel button; no cover was written. */
    void onCancel();

    /** The chosen frame was written as the cover, at the path the config gave. */
    void onCoverSaved(String coverPath);

    /** The chosen frame could not be written to the path the config gave. */
    void onCoverSaveFailed(String coverPath);
}
