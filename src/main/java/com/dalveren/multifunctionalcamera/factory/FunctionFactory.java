/*
 * Maps an integer type code to a newly built camera function, each made with its builder's default
 * settings.
 */
package com.dalveren.multifunctionalcamera.factory;

import com.dalveren.multifunctionalcamera.function.BarcodeFunction;
import com.dalveren.multifunctionalcamera.function.CameraFunction2;
import com.dalveren.multifunctionalcamera.function.RecordVideoFunction;
import com.dalveren.multifunctionalcamera.function.TakePhotoFunction;

public class FunctionFactory {
    /**
     * Codes 0, 1 and 2 give photo, barcode and video functions. Any other code, such as the -1
     * default from AttrParser, returns null, so callers must check the result.
     */
    public static CameraFunction2 create(int type) {
        switch (type) {
            case 0:
                return new TakePhotoFunction.TakePhotoBuilder().build();

            case 1:
                return new BarcodeFunction.BarcodeBuilder().build();

            case 2:
                return new RecordVideoFunction.RecordVideoBuilder().build();

            default:
                return null;
        }
    }
}
