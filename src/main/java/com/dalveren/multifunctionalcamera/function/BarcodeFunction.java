/*
 * Describes a barcode scanning function whose listener receives QR codes and other barcodes as
 * separate lists. Instances are made only through BarcodeBuilder, which defaults the camera
 * configuration to the PHOTO preset.
 */
package com.dalveren.multifunctionalcamera.function;

import com.dalveren.multifunctionalcamera.CameraConfig;

import java.util.List;

public class BarcodeFunction extends CameraFunction2<BarcodeFunction.BarcodeListener> {
    private BarcodeFunction(CameraConfig kind) {
        super(kind);
    }

    public interface BarcodeListener {
        void onCodesDetected(List<String> qrKey, List<String> barcodes);
    }

    public static class BarcodeBuilder extends CameraFunctionBuilder<BarcodeFunction, BarcodeBuilder> {
        @Override
        CameraConfig defaultKind() {
            return CameraConfig.Presets.PHOTO;
        }

        public BarcodeFunction build() {
            return new BarcodeFunction(kind);
        }
    }
}
