/*
 * Holds a title, a subtitle and three string arrays for permissions and their two sets of texts,
 * all public and also reachable through getters and setters. The getters return the stored arrays
 * themselves, so a caller's change to an array shows through. Nothing here checks the arrays'
 * lengths against each other.
 */
package com.dalveren.bke.lib.compactmodule.rn.permission;

public class PermissionSettingRequest {
    public String title;
    public String subTitle;
    public String[] permissions;
    public String[] permissionEnabledTexts;
    public String[] permissionEnableTexts;

    public String[] getPermissionEnableTexts() {
        return permissionEnableTexts;
    }

    public String[] getPermissionEnabledTexts() {
        return permissionEnabledTexts;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setPermissionEnableTexts(String[] permissionEnableTexts) {
        this.permissionEnableTexts = permissionEnableTexts;
    }

    public void setPermissionEnabledTexts(String[] permissionEnabledTexts) {
        this.permissionEnabledTexts = permissionEnabledTexts;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
