package com.dalveren.react.sdk.bridge.modules.app.qrcode;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest;
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorResponse;

/**
 * The app side of GAQRCodeExtractor: reads the QR codes in an image.
 */
public interface IQRCodeModuleProvider {

    void extractQRCode(QRCodeExtractorRequest request,
            PromiseResolver<DataResponse<QRCodeExtractorResponse>> promise);
}
