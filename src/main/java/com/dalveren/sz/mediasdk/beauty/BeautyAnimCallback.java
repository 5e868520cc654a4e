/*
 * Receives a beauty panel's show, hide and level-change events.
 */
package com.dalveren.sz.mediasdk.beauty;

public interface BeautyAnimCallback {
    void onShowStart();

    void onShowEnd();

    void onLevelChanged(int levelType, float levelScale);

    void onHideEnd();

    void onHideStart();
}
