/*
 * Caller hooks that receive classified errors and supply the business action and scene.
 */
package com.dalveren.bke.lib.authcenter;

public interface AuthCenterCallback {

    void handleErrorCode(String code, String msg, String nick_name);

    String getBizAction();

    String getBizScene();
}
