package com.dalveren.bke.lib.net.cancel;

/** A running request that its screen can cancel (a back press during loading, or the screen closing). */
public interface CancelRequest {

    void cancel();
}
