/*
 * Stand-in for beetalklib's file upload callback (com.beetalklib.network.file.client.i, a shrunk
 * name), which no registry serves: a(uploaded, total) reports progress.
 */
package com.beetalklib.network.file.client;

public interface i {
    void a(int uploaded, int total);

    void onError(int errorCode);

    void onFinish();
}
