/*
 * Holds one outdated template's key, expected MD5 version, download URL and type; the order of its
 * components matches the destructuring in the download loop.
 */
package com.dalveren.app.ui.home.native_home.service

data class TemplateOnlineInfo(
    val templateKey: String,
    val templateMd5Version: String,
    val templateUrl: String,
    val templateType: Int
) {
    override fun toString(): String {
        return "TemplateOnlineInfoItem(templateKey=$templateKey, templateMd5Version=$templateMd5Version, templateUrl=$templateUrl, templateType=$templateType)"
    }
}
