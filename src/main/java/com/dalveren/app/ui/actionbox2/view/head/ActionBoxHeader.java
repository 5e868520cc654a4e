package com.dalveren.app.ui.actionbox2.view.head;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo;
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;
import com.dalveren.app.ui.actionbox2.item.FolderItemView;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderItemBase;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders;
import com.dalveren.app.ui.actionbox2.view.head.tracking.ActionBoxHeaderTracker;
import com.ixtefen.android.appkit.tools.ResourceHelper;

import java.util.Iterator;
import java.util.Map;

public interface ActionBoxHeader {
    Map<Integer, FolderItemView> getActionCategoryViewMap();

    View getMEmptyView();

    TextView getMReadAll();

    ActionBoxHeaderTracker getTracker();

    boolean isVisible();

    void setCategoryText(int i, String str);

    void setEmptyViewVisibility(int i);

    void setFolderBadge(FolderNotiBadgeInfo folderNotiBadgeInfo);

    void setNotiBadge(NotiBadgeInfo notiBadgeInfo);

    void setReadAllViewVisibility(int i);

    public static final class ActionBoxHeaderHelper {
        /**
         * True if at least one category view is VISIBLE (0). An empty map gives false.
         */
        public static boolean hasVisibleCategory(ActionBoxHeader actionBoxHeader) {
            Iterator<FolderItemView> it = actionBoxHeader.getActionCategoryViewMap().values().iterator();
            while (it.hasNext()) {
                if (it.next().getVisibility() == 0) {
                    return true;
                }
            }
            return false;
        }

        public static void applyEmptyViewVisibility(ActionBoxHeader actionBoxHeader, int i) {
            actionBoxHeader.getMEmptyView().setVisibility(i);
        }

        public static void applyReadAllVisibility(ActionBoxHeader actionBoxHeader, int i) {
            actionBoxHeader.getMReadAll().setVisibility(i);
        }

        /**
         * An unknown folder type changes nothing. For an enabled folder, empty text falls back to
         * the string resource whose id is the folder's getOrder() value; otherwise str becomes the
         * subtitle. A type with no view in the map is skipped.
         */
        public static void applyCategoryText(ActionBoxHeader actionBoxHeader, int i, String str) {
            NotiFolderItemBase findFolderByType = NotiFolders.INSTANCE.findFolderByType(i);
            if (findFolderByType != null) {
                if (findFolderByType.isEnabled()) {
                    if (TextUtils.isEmpty(str)) {
                        FolderItemView folderItemView = actionBoxHeader.getActionCategoryViewMap().get(Integer.valueOf(i));
                        if (folderItemView != null) {
                            folderItemView.setSubTitle(ResourceHelper.getString(findFolderByType.getOrder()));
                        }
                    } else {
                        FolderItemView folderItemView2 = actionBoxHeader.getActionCategoryViewMap().get(Integer.valueOf(i));
                        if (folderItemView2 != null) {
                            folderItemView2.setSubTitle(str);
                        }
                    }
                } else {
                    // A disabled folder shows only when there is text: empty str sets GONE (8),
                    // otherwise VISIBLE (0) plus the subtitle.
                    FolderItemView folderItemView3 = actionBoxHeader.getActionCategoryViewMap().get(Integer.valueOf(i));
                    if (TextUtils.isEmpty(str)) {
                        if (folderItemView3 != null) {
                            folderItemView3.setVisibility(8);
                        }
                    } else {
                        if (folderItemView3 != null) {
                            folderItemView3.setVisibility(0);
                        }
                        if (folderItemView3 != null) {
                            folderItemView3.setSubTitle(str);
                        }
                    }
                }
            }
        }
    }
}
