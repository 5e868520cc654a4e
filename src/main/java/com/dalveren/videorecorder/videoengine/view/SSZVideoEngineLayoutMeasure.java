package com.dalveren.videorecorder.videoengine.view;

public class SSZVideoEngineLayoutMeasure {

    public SSZVideoEngineLayoutMeasure() {
        ScalingType type = ScalingType.SCALE_ASPECT_BALANCED;
    }

    /**
     * Declaration order sets ordinal(); reordering changes any value stored or compared by
     * ordinal.
     */
    public enum ScalingType {
        SCALE_ASPECT_FIT,      //!< Video frame is scaled to fit the size of the view by
                               // maintaining the aspect ratio (black borders may be displayed).
        SCALE_ASPECT_FILL,     //!< Video frame is scaled to fill the size of the view by
                               // maintaining the aspect ratio. Some portion of the video frame
                               // may be clipped.
        SCALE_ASPECT_BALANCED, //!< Compromise between FIT and FILL.
    }


}
