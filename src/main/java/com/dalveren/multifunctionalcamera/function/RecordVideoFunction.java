/*
 * Describes a video recording function with a target file and a listener for recording start,
 * recording end, the saved video and errors. RecordVideoBuilder defaults the configuration to the
 * VIDEO preset.
 */
package com.dalveren.multifunctionalcamera.function;

import com.otaliastudios.cameraview.CameraException;
import com.dalveren.multifunctionalcamera.CameraConfig;

import java.io.File;

public class RecordVideoFunction extends CameraFunction2<RecordVideoFunction.RecordVideoListener>{

    public final File file;

    public RecordVideoFunction(CameraConfig kind, File file) {
        super(kind);
        this.file = file;
    }

    public interface RecordVideoListener {
        void onVideoSaved(File file);

        void onError(CameraException error);

        void onVideoRecordingEnd();

        void onVideoRecordingStart();
    }

    public static class RecordVideoBuilder extends CameraFunctionBuilder<RecordVideoFunction, RecordVideoBuilder> {
        private File file;

        @Override
        CameraConfig defaultKind() {
            return CameraConfig.Presets.VIDEO;
        }

        /**
         * No builder method assigns the file field, so builder-made functions carry a null file; a
         * file can be given only through the public constructor.
         */
        public RecordVideoFunction build() {
            return new RecordVideoFunction(kind, this.file);
        }
    }
}
