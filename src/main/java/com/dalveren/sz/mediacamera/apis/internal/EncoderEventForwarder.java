/*
 * Turns encoder callbacks into numbered push events on the shared Handler. A setup success posts a
 * positive code and the matching failure posts the same code negated, for example 8004 and -8004.
 * The code is chosen by the type and encodeType arguments. Combinations the code does not list
 * post nothing.
 */
package com.dalveren.sz.mediacamera.apis.internal;

import android.os.Handler;

import com.dalveren.sz.mediacamera.contracts.encoder.EncoderCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

public class EncoderEventForwarder extends PushEventDispatcher implements EncoderCallback {
    public EncoderEventForwarder(Handler handler) {
        super(handler);
    }

    @Override
    public void onEncoderSetupSucc(int type, int encodeType) {
        // For type 0, encodeType 8 maps to 8006 and 4 maps to 8007. For type 1, encodeType 1 maps
        // to 8004, and both 0 and 2 map to 8005.
        if (type == 0) {
            if (encodeType == 8) {
                postEvent(8006, null);
            } else if (encodeType == 4) {
                postEvent(8007, null);
            }
        } else if (type == 1) {
            if (encodeType == 1) {
                MediaLog.d("MARLOW", "setup Video HardWare Encode");
                postEvent(8004, null);
            } else if (encodeType == 0
                    || encodeType == 2) {
                MediaLog.d("MARLOW", "setup Video Soft Encode");
                postEvent(8005, null);
            }
        }
    }

    @Override
    public void onEncoderSetupFail(int type, int encodeType) {
        if (type == 0) {
            if (encodeType == 8) {
                postEvent(-8006, null);
            } else if (encodeType == 4) {
                postEvent(-8007, null);
            }
        } else if (type == 1) {
            if (encodeType == 1) {
                postEvent(-8004, null);
            } else if (encodeType == 0
                    || encodeType == 2) {
                postEvent(-8005, null);
            }
        }
    }

    @Override
    public void onEncodeFrameFail(int type) {
        // Only type 1 posts here, as -8008. Any other type is silently ignored.
        if (type == 1) {
            postEvent(-8008, null);
        }
    }

    @Override
    public void onEncodeFail(int type) {
        // Type 0 maps to -8010 and type 1 maps to -8009. These differ from the 8010 and 8011 codes
        // that onEncoderStart uses for the same types.
        if (type == 0) {
            postEvent(-8010, null);
        } else if (type == 1) {
            postEvent(-8009, null);
        }
    }

    @Override
    public void onEncoderStart(int type) {
        if (type == 0) {
            postEvent(8010, null);
        } else if (type == 1) {
            postEvent(8011, null);
        }
    }

    @Override
    public void onVideoHWEncoderFailed(int resultCode) {
        // resultCode is ignored, so every failure posts the same 8008.
        postEvent(8008, null);
    }

    @Override
    public void onVideoSW2HWEncoder() {
        postEvent(8009, null);
    }

    @Override
    public void onChangeConfigSuccess(int streamType) {
        // Stream type 0 maps to 8015 and stream type 1 maps to 8014, with negated codes for
        // errors.
        if (streamType == 0) {
            postEvent(8015, null);
        } else if (streamType == 1) {
            postEvent(8014, null);
        }
    }

    @Override
    public void onChangeConfigError(int streamType) {
        if (streamType == 0) {
            postEvent(-8015, null);
        } else if (streamType == 1) {
            postEvent(-8014, null);
        }
    }
}
