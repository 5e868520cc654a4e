/*
 * Picks the use case that runs a given camera function by testing the function's runtime class in
 * turn and wrapping it in the matching use case. A function that matches no branch, including
 * null, raises a RuntimeException, so this never returns null.
 */
package com.dalveren.multifunctionalcamera.factory;

import com.dalveren.multifunctionalcamera.function.BarcodeFunction;
import com.dalveren.multifunctionalcamera.function.CameraFunction;
import com.dalveren.multifunctionalcamera.function.CameraFunction2;
import com.dalveren.multifunctionalcamera.function.LivenessCheckFunction;
import com.dalveren.multifunctionalcamera.function.RecordVideoFunction;
import com.dalveren.multifunctionalcamera.function.TakePhotoFunction;
import com.dalveren.multifunctionalcamera.usecase.BarcodeUseCase;
import com.dalveren.multifunctionalcamera.usecase.LivenessUseCase;
import com.dalveren.multifunctionalcamera.usecase.LivenessUseCase2;
import com.dalveren.multifunctionalcamera.usecase.RecordVideoUseCase;
import com.dalveren.multifunctionalcamera.usecase.TakePhotoUseCase;
import com.dalveren.multifunctionalcamera.usecase.UseCase;

public class UseCaseFactory {
    public static UseCase create(CameraFunction2 function) {
        UseCase useCase = null;
        if (function instanceof TakePhotoFunction) {
            useCase = new TakePhotoUseCase((TakePhotoFunction) function);
        } else if (function instanceof RecordVideoFunction) {
            useCase = new RecordVideoUseCase((RecordVideoFunction) function);
        } else if (function instanceof BarcodeFunction) {
            useCase = new BarcodeUseCase((BarcodeFunction) function);
        } else if (function instanceof LivenessCheckFunction) {
            useCase = new LivenessUseCase2((LivenessCheckFunction) function);
        } else if (function instanceof CameraFunction) {
            useCase = new LivenessUseCase((CameraFunction) function);
        }

        // A null function fails every instanceof test and also ends here.
        if (useCase == null) {
            throw new RuntimeException("Found no useCase match with function, have you forgot to implement new useCase here?");
        }

        return useCase;
    }
}
