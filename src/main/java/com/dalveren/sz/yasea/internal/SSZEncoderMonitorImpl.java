/*
 * Translates encoder callbacks into listener event codes through sendMsg. The code is chosen from
 * encoderType 0 or 1 and, for the setup callbacks, also from errorCode 1 or 2. Values outside
 * those cases send nothing. The only kept state is the frame rate from
 * onVideoSoftEncoderSetupSucc, which is later attached to one setup-success event.
 */
package com.dalveren.sz.yasea.internal;

import android.os.Bundle;
import android.os.Handler;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.yasea.contract.monitor.SSZEncodeMonitor;

public class SSZEncoderMonitorImpl extends AbstractMonitor implements SSZEncodeMonitor {

    /**
     * Written by onVideoSoftEncoderSetupSucc and read by onEncoderSetupSucc. It is 0 until the
     * first write, and later setups reuse the last value unless it is written again.
     */
    int mVideoSoftEncoderFormatType = 0;

    public SSZEncoderMonitorImpl(Handler mHandler) {
        super(mHandler);
    }

    /**
     * 比特率改变结果回调
     */
    @Override
    public void onChangeBitrateSuccess() {
        sendMsg(1006, null);
    }

    /**
     * 配置改变失败时的回调
     *
     * @param encoderType 编码类型
     */
    @Override
    public void onChangeConfigError(int encoderType) {
        // Type 0 maps to 1053 and type 1 to 1051. onChangeConfigSuccess uses the same split with
        // 1052 and 1050. Any other type is silently ignored.
        if (encoderType == 0) {
            sendMsg(1053, null);
        } else if (encoderType == 1) {
            sendMsg(1051, null);
        }
    }

    /**
     * 配置改变成功时的回调
     *
     * @param encoderType 编码类型
     */
    @Override
    public void onChangeConfigSuccess(int encoderType) {
        if (encoderType == 0) {
            sendMsg(1052, null);
        } else if (encoderType == 1) {
            sendMsg(1050, null);
        }
    }

    /**
     * 分辨率改变结果回调
     */
    @Override
    public void onChangeResolutionSuccess() {
        sendMsg(1005, null);
    }

    /**
     * 编码失败时的回调
     *
     * @param encoderType 编码类型
     */
    @Override
    public void onEncodeFail(int encoderType) {
        ShopeeLog.warn("SSZEncoderMonitorImpl", "  onEncodeFail encoderType " + encoderType);
        if (encoderType == 0) {
            sendMsg(-1304, null);
        } else if (encoderType == 1) {
            sendMsg(-1303, null);
        }
    }

    /**
     * 编解码帧失败包含音视频帧的回调
     *
     * @param encoderType 帧类型 video
     */
    @Override
    public void onEncodeFrameFail(int encoderType) {
        ShopeeLog.warn("SSZEncoderMonitorImpl", "  onEncodeFrameFail encoderType " + encoderType);
        // Only type 1 produces an event. Frame failures of other types are only logged.
        if (encoderType == 1) {
            sendMsg(1104, null);
        }
    }

    /**
     * 视频编码器setup失败的回调
     *
     * @param errorCode 错误码
     */
    @Override
    public void onEncoderSetupFail(int encoderType, int errorCode) {
        // A two-level choice. For example, type 1 with code 2 posts 4006 and type 0 with code 1
        // posts 4007. An unmatched pair posts nothing.
        if (encoderType == 0) {
            if (errorCode == 1) {
                sendMsg(4007, null);
            } else if (errorCode == 2) {
                sendMsg(4008, null);
            }
        } else if (encoderType == 1) {
            if (errorCode == 1) {
                sendMsg(4005, null);
            } else if (errorCode == 2) {
                sendMsg(4006, null);
            }
        }
    }

    /**
     * 视频编码器setup成功的回调
     */
    @Override
    public void onEncoderSetupSucc(int encoderType, int errorCode) {
        // Despite its name, errorCode here picks the success variant, using the same grid as
        // onEncoderSetupFail but with codes 4001 to 4004.
        if (encoderType == 0) {
            if (errorCode == 1) {
                sendMsg(4003, null);
            } else if (errorCode == 2) {
                sendMsg(4004, null);
            }
        } else if (encoderType == 1) {
            if (errorCode == 1) {
                ShopeeLog.info("ROBIN", "setup Video HardWare Encode");
                sendMsg(4001, null);
            } else if (errorCode == 2) {
                ShopeeLog.info("ROBIN", "setup Video Soft Encode");
                // The bundle carries whatever the field holds now. onVideoSoftEncoderSetupSucc
                // must therefore run before this callback for the event to report the current
                // rate; otherwise it carries 0 or an older value.
                Bundle bundle = new Bundle();
                bundle.putInt("VIDEO_FPS", mVideoSoftEncoderFormatType);
                sendMsg(4002, bundle);
            }
        }
    }


    /**
     * 视频编码器start的回调
     */
    @Override
    public void onEncoderStart(int encoderType) {
        ShopeeLog.warn("SSZEncoderMonitorImpl", "  onEncoderStart encoderType " + encoderType);
        // Type 0 is logged but sends no event. Only type 1 posts 1008.
        if (encoderType == 0) {

        } else if (encoderType == 1) {
            sendMsg(1008, null);
        }
    }

    /**
     * 视频硬编码失败的回调
     */
    @Override
    public void onVideoHWEncoderFailed(int errorCode) {
        // The errorCode is not forwarded. Every failure posts the same 1103.
        sendMsg(1103, null);
    }

    /**
     * 视频软编码切硬编码的回调
     */
    @Override
    public void onVideoSW2HWEncoder() {
        sendMsg(1107, null);
    }

    /**
     * 视频软编码器setup成功的回调
     *
     * @param videoFps 软编码的视频帧率
     */
    @Override
    public void onVideoSoftEncoderSetupSucc(int videoFps) {
        mVideoSoftEncoderFormatType = videoFps;
    }

}
