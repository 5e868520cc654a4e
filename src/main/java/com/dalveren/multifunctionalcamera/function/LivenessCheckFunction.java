/*
 * Describes a liveness check function that carries a JSON configuration string and a listener for
 * availability, state changes, saved captures, a generated UUID and the final result.
 * LivenessCheckBuilder defaults the camera configuration to the FRONT_700 preset and leaves the
 * JSON null unless setConfigJson is called.
 */
package com.dalveren.multifunctionalcamera.function;

import com.dalveren.multifunctionalcamera.CameraConfig;

import java.io.File;

public class LivenessCheckFunction extends CameraFunction2<LivenessCheckFunction.LivenessListener> {
    /**
     * Parsed by LivenessUseCase2 into the engine's Config; if parsing throws, a default Config is
     * used instead.
     */
    public final String configJson;

    private LivenessCheckFunction(CameraConfig kind, String configJson) {
        super(kind);
        this.configJson = configJson;
    }

    public interface LivenessListener {
        void onUnavailable();

        void onStateChanged(int livenessStatus, int headDirection, int frameScore);

        void onCaptureSaved(File file);

        void onGeneratedUUID(String uuid);

        void onResult(int resultCode, String msg);
    }

    public static class LivenessCheckBuilder extends CameraFunctionBuilder<LivenessCheckFunction, LivenessCheckBuilder> {
        private String configJson;

        @Override
        CameraConfig defaultKind() {
            return CameraConfig.Presets.FRONT_700;
        }

        public LivenessCheckFunction build() {
            return new LivenessCheckFunction(kind, configJson);
        }

        public LivenessCheckBuilder setConfigJson(String configJson) {
            this.configJson = configJson;
            return this;
        }
    }
}
