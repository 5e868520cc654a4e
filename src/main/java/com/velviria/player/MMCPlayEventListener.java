/*
 * Declares callbacks for playback stages, errors and progress; upload progress arrives in an
 * MMCBundle and network status as string pairs.
 */
package com.velviria.player;

import java.util.HashMap;

public interface MMCPlayEventListener {

    void onPlayPrepare();

    void onLoadSuccess();

    void onPlayBegin();

    void onPlayEnd();

    void onNetworkError();

    void onDisconnect();

    void onDecodeFailed();

    void onPlayError();

    void onUploadProgress(MMCBundle bundle);

    void onPlayProgress();

    void onUploadNetStatus(HashMap<String, String> status);

}
