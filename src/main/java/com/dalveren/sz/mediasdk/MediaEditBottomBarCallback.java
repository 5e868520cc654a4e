/*
 * Declares one deprecated callback whose arguments are an Activity, a page name, the list of
 * bottom-bar entries and a tool-usage event.
 */
package com.dalveren.sz.mediasdk;

import android.app.Activity;

import com.dalveren.sz.mediasdk.external.event.SSZMediaPageToolUsageEvent;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.util.List;

public interface MediaEditBottomBarCallback {
    @Deprecated
    void onEditBottomBarShown(Activity activity, String pageName, List<MediaEditBottomBarEntity> editEntities, SSZMediaPageToolUsageEvent event);
}
