/*
 * Declares what a host object must supply to views and screens. It extends five nested injector or
 * component interfaces from view classes. It also adds getters for a navigator, an in-app update
 * provider and a permission service, plus three methods that show a file previewer or a preview
 * page or open the home activity.
 */
package com.dalveren.app.activity;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.filepreview.FilePreviewBaseActivity;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.activity.ActivityItemView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.util.Navigator;

public interface ActivityHost extends AvatarView.AvatarViewInjector, ActionBarView2.ActionBarView2Injector, MaterialTabView.MaterialTabViewInjector, ScamPopupView.ScamPopupComponent, OptionRow.OptionRowInjector {

    Navigator getAppUtil();

    ShopeeInAppUpdateProvider getInAppUpdateProvider();

    void showFilePreviewer(FilePreviewView filePreviewView);

    void openHomeActivity(ActivityItemView activityItemView);

    PermissionService getPermissionsHandler();

    void showFilePreviewPage(FilePreviewBaseActivity folder);
}
