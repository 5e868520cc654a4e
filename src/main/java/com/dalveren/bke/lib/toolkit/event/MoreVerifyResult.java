package com.dalveren.bke.lib.toolkit.event;

/**
 * EventBus event with the outcome of a further verification the bank asked for: the scene that asked
 * and the error message (empty when it passed).
 */
public class MoreVerifyResult {

    public final String scene;

    public final String errormsg;

    public MoreVerifyResult(String scene, String errormsg) {
        this.scene = scene;
        this.errormsg = errormsg;
    }
}
