package com.dalveren.sz.yasea.capture;

import android.content.Context;

import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZFilterParameter;
import com.dalveren.sz.yasea.contract.SSZPushSource;
import com.dalveren.sz.yasea.contract.SSZRecordCommon;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.contract.SSZViewSource;
import com.dalveren.sz.yasea.contract.monitor.SSZSourceMonitor;

/**
 * The publisher's source: the camera view for video and the microphone for audio, started,
 * paused and fed to the encoder together. Camera calls go to the view, mute and AGC to the
 * microphone.
 */
public class SSZViewGroupSource implements SSZViewSource {

    private final SSZCloudVideoView videoSource;
    private final SSZAudioSource audioSource;

    public SSZViewGroupSource(Context context, SSZSourceMonitor monitor, SSZCloudVideoView cloudVideoView,
                              SSZVideoConfig videoConfig, SSZAudioConfig audioConfig) {
        videoSource = cloudVideoView;
        videoSource.setMonitor(monitor);
        if (videoConfig != null) {
            videoSource.setVideoConfig(videoConfig);
        }
        audioSource = new SSZAudioSource(context, monitor, audioConfig);
    }

    public void setUpConfig(SSZLivePushConfig config) {
        videoSource.setUpFixConfig(config);
        videoSource.setConfig(config);
    }

    public void setVideoConfig(SSZVideoConfig config) {
        videoSource.setVideoConfig(config);
    }

    public void setRenderRotation(int rotation) {
        videoSource.setRenderRotation(rotation);
    }

    /** The colour format the video encoder takes, for the camera frames. */
    public void setEncodeFormatType(int formatType) {
        videoSource.setCodecColorType(formatType);
    }

    @Override
    public boolean startSource() {
        boolean started = videoSource.startSource();
        audioSource.startSource();
        return started;
    }

    @Override
    public void stopSource(boolean release) {
        videoSource.stopSource(release);
        audioSource.stopSource(release);
    }

    @Override
    public void pause() {
        videoSource.pause();
        audioSource.pause();
    }

    @Override
    public void resume() {
        videoSource.resume();
        audioSource.resume();
    }

    @Override
    public void enableEncoding() {
        videoSource.enableEncoding();
        audioSource.enableEncoding();
    }

    @Override
    public void disableEncoding() {
        videoSource.disableEncoding();
        audioSource.disableEncoding();
    }

    /** Stops feeding frames to the encoder; the camera keeps previewing. */
    public void stopEncode() {
        disableEncoding();
    }

    @Override
    public void destory() {
        videoSource.destory();
        audioSource.destory();
    }

    @Override
    public void setPushSourceCallback(SSZPushSource.PushSourceCallback callback) {
        videoSource.setPushSourceCallback(callback);
        audioSource.setPushSourceCallback(callback);
    }

    public void setMute(boolean mute) {
        audioSource.setMute(mute);
    }

    public void setAgc(boolean agc) {
        audioSource.setAgc(agc);
    }

    public void switchCamera() {
        videoSource.switchCamera();
    }

    public boolean setMirror(boolean mirror) {
        return videoSource.setMirror(mirror);
    }

    public boolean setFilterParameter(SSZFilterParameter parameter) {
        return videoSource.setFilterParameter(parameter);
    }

    public void setExposureCompensation(float value) {
        videoSource.setExposureCompensation(value);
    }

    public int getMaxZoom() {
        return videoSource.getMaxZoom();
    }

    public boolean setZoom(int level) {
        return videoSource.setZoom(level);
    }

    public boolean turnOnFlashLight(boolean on) {
        return videoSource.turnOnFlashLight(on);
    }

    public boolean setFlashMode(String mode) {
        return videoSource.setFlashMode(mode);
    }

    public void takePhoto(SSZRecordCommon.SSZSnapshotListener listener, boolean isSave, boolean shutter) {
        videoSource.takePhoto(listener, isSave, shutter);
    }

    public void takePhotoFromGL(SSZRecordCommon.SSZSnapshotListener listener, boolean isSave) {
        videoSource.takePhotoFromGL(listener, isSave);
    }
}
