package com.dalveren.sz.mediaplayer.achievers;

import android.content.Context;
import android.opengl.GLES20;

import com.dalveren.sz.mediasdk.mediautils.utils.SSZFunctionToggleUtils;
import com.dalveren.sz.mmceffectsdk.effectmanager.MMCEffectSDK;
import com.dalveren.sz.mmceffectsdk.effectmanager.base.MMCEffectCallback;
import com.dalveren.sz.mmceffectsdk.effectmanager.base.MMCResultCode;
import com.dalveren.sz.mmceffectsdk.effectmanager.download.DownLoaderCallback;
import com.dalveren.sz.mmceffectsdk.effectmanager.download.MMCEffectHttpDownloadMannager;
import com.dalveren.sz.mmceffectsdk.effectmanager.effect.MMCEffectsManager;
import com.dalveren.sz.mmceffectsdk.effectmanager.model.MMCEffectRenderInParam;
import com.dalveren.sz.mmceffectsdk.effectmanager.model.MMCEffectRenderOutParam;
import com.dalveren.sz.mmceffectsdk.effectmanager.model.MMCEffectTexture;
import com.dalveren.videorecorder.mediasdk.PixelCapture;

/**
 * Initialises at once if the effect package is already downloaded, otherwise in onSucc. process
 * calls effectsManager, so it needs that init to have happened.
 */
public class EffectRenderer implements MMCEffectCallback, DownLoaderCallback {
    // Trạng thái khởi tạo MMCEffectSDK
    private boolean sdkReady = false;
    private String pendingPackage;
    private final Context appContext;
    private MMCEffectSDK effectSdk;
    private MMCEffectsManager effectsManager;

    // Buffers and textures
    private MMCEffectRenderInParam renderInParam;
    private MMCEffectRenderOutParam renderOutParam;
    private MMCEffectTexture inputTexture;
    private MMCEffectTexture outputTexture;
    private int textureId;
    private int outputWidth;
    private int outputHeight;

    public EffectRenderer(Context ctx) {
        appContext = ctx.getApplicationContext();
        // 1. Khởi tạo engine effect
        effectSdk = new MMCEffectSDK(appContext);
        effectSdk.setCallback(this);

        // 2. Khởi tạo SDK
        initEffectSdk();
        // -1 means no output texture exists yet. release deletes only positive ids.
        textureId = -1;
    }

    private void initEffectSdk() {
        // a) chỉ khi tính năng st được bật
        if (SSZFunctionToggleUtils.isStAvaiable) {
            // b1) check trạng thái download
            if (MMCEffectHttpDownloadMannager.getInstance(appContext).getDownloadStatus()
                    != MMCResultCode.MMC_SAVE_DOWN_SUCC.getResultCode()) {
                // b2) chưa tải thì giờ mới tải và đăng ký listener sdk download
                MMCEffectHttpDownloadMannager.getInstance(appContext).checkAndDownload(this);
            } else {
                // b3) đã tải rồi: thực hiện khởi tạo
                effectSdk.initSDK();
                effectsManager = effectSdk.getEffectsManager();
                sdkReady = true;
            }
        }
    }

    /**
     * Until the SDK is ready only the latest path is kept, because each call overwrites
     * pendingPackage.
     */
    public void changePackage(String effPath) {
        if (sdkReady) {
            effectSdk.getEffectsManager().changePackage(effPath);
        } else {
            // cache lại để lát nữa áp dụng sau khi SDK xong
            pendingPackage = effPath;
        }
    }

    public boolean isReady() {
        return sdkReady;
    }

    public void release() {
        if (effectSdk != null) {
            effectSdk.destroy();
            effectSdk = null;
        }
        // Texture deletion acts on the current GL context, so call release on the thread that runs
        // process.
        if (textureId > 0) {
            GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
            textureId = -1;
        }

        // Matches initEffectSdk, which registers the download callback only when the toggle is on.
        if (SSZFunctionToggleUtils.isStAvaiable) {
            MMCEffectHttpDownloadMannager.getInstance(appContext).removeDownloadCallback(this);
        }
    }

    /**
     * - Chiến lược tối ưu ở đây: reuse (tái sử dụng) đối tượng và texture. Tránh {@code new MMCEffectRenderInParam(...)} mỗi khung hình
     */
    public int process(int width, int height, int inTex) {
        // Reuse Texture
        // Tạo inputTexture
        if (inputTexture == null) {
            inputTexture = new MMCEffectTexture(inTex, width, height, 0);
        }
        // The size and id are refreshed on every frame, so the reused object follows the caller's
        // current input.
        inputTexture.setWidth(width);
        inputTexture.setHeight(height);
        inputTexture.setId(inTex);

        // tạo mới output Texture
        if (outputTexture == null || outputWidth != width || outputHeight != height) {
            if (textureId > 0) {
                GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
            }
            // giữ lại textureId để giải phóng khi release
            textureId = PixelCapture.createTexture(width, height);
            outputTexture = new MMCEffectTexture(textureId, width, height, 0);
            outputWidth = width;
            outputHeight = height;
        }
        // The output texture is reallocated whenever the frame size changes, so its storage
        // matches the recorded width and height.
        outputTexture.setWidth(width);
        outputTexture.setHeight(height);

        // Reuse EffectRenderParams
        // Nếu chưa có renderInParams thì tạo mới
        if (renderInParam == null) {
            // Created once around inputTexture. The fields set below are rewritten on every frame.
            renderInParam = new MMCEffectRenderInParam(
                    0,
                    0,
                    0,
                    false,
                    null,
                    inputTexture,
                    null
            );
        }
        // Cập nhật: nativeHumanActionResult, texture cũ và rotate
        renderInParam.setNativeHumanActionResult(0);
        renderInParam.setTexture(inputTexture);
        renderInParam.setRotate(0);

        // Reuse renderOutParam
        if (renderOutParam == null) {
            renderOutParam = new MMCEffectRenderOutParam(outputTexture, null, null);
        }
        // Cập nhật mới texture
        renderOutParam.setTexture(outputTexture);

        // Apply Effect
        int effectRet = effectsManager.process(renderInParam, renderOutParam, false);
        // A nonzero result returns the caller's texture unchanged, so a failed effect shows the
        // unprocessed frame.
        if (effectRet != 0 || renderOutParam == null || renderOutParam.getTexture() == null) {
            return inTex; // trả về dữ liệu gốc
        }

        // Trả về dữ liệu update
        return renderOutParam.getTexture().getId();
    }

    // SDK tải xong: khởi tạo và áp dụng package đang chờ
    @Override
    public void onSucc() {
        effectSdk.initSDK();
        effectsManager = effectSdk.getEffectsManager();
        // This must be set before changePackage runs, otherwise the pending path would just be
        // cached again.
        sdkReady = true;
        changePackage(pendingPackage);
    }

    @Override
    public void onFailed(int errorCode) {
    }

    @Override
    public void onFailure(int errCode) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void downloadSuccess() {
    }

    @Override
    public void downloadFailed(int errCode) {
    }

    @Override
    public void onDownloaderProgress(Integer... onDownloaderProgress) {
    }

    @Override
    public void onZipProgress(Integer... onZipProgress) {
    }
}
