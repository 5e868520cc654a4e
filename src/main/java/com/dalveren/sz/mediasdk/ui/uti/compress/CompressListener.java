/*
 * Callback that receives a compression outcome: result, tag, message and error code.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress;

public interface CompressListener {
    void onCompressResult(int result, String tag, String msg, int errorCode);
}
