package com.dalveren.wrapperdata.agora;

import android.util.SparseArray;

import com.dalveren.sszrtc.utils.ErrorMapper;

/**
 * Readable names of the RTC engine's error codes, for reports. Codes of the engine's
 * connection errors (ErrorMapper), local device errors (34xx) and media errors; any other code,
 * such as an HTTP status or a signaling error code, is named with its number.
 */
public final class MMCRtcErrorMap {

    private static final SparseArray<String> NAMES = new SparseArray<>();

    static {
        NAMES.put(ErrorMapper.ERROR_UNKNOWN_HOST, "ERR_UNKNOWN_HOST");
        NAMES.put(ErrorMapper.ERROR_TIMEOUT, "ERR_TIMEOUT");
        NAMES.put(ErrorMapper.ERROR_TLS, "ERR_TLS");
        NAMES.put(ErrorMapper.ERROR_CONNECT_REFUSED, "ERR_CONNECT_REFUSED");
        NAMES.put(ErrorMapper.ERROR_CONNECTION_LOST, "ERR_CONNECTION_LOST");
        NAMES.put(ErrorMapper.ERROR_CONNECT_FAILED, "ERR_CONNECT_FAILED");
        NAMES.put(ErrorMapper.ERROR_UNKNOWN, "ERR_UNKNOWN");
        NAMES.put(ErrorMapper.ERROR_MEDIASOUP, "ERR_MEDIA_ENGINE");
        NAMES.put(3400, "ERR_NO_PERMISSION");
        NAMES.put(3401, "ERR_NO_DEVICE");
        NAMES.put(3402, "ERR_AUDIO_DEVICE");
    }

    private MMCRtcErrorMap() {
    }

    public static String getErrorString(int error) {
        String name = NAMES.get(error);
        return name != null ? name + "(" + error + ")" : "ERR_CODE(" + error + ")";
    }
}
