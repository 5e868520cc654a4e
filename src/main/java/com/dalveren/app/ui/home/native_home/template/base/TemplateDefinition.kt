/*
 * Holds one template's key, version hash, default flag and data, with identity based only on the
 * key and the version.
 */
package com.dalveren.app.ui.home.native_home.template.base

class TemplateDefinition(
    val templateKey: String,
    val templateMd5Version: String,
    val isDefault: Boolean,
    val data: Any?
) {
    /**
     * Only templateKey and templateMd5Version are compared, so two definitions with the same key
     * and version are equal even if their data or isDefault differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TemplateDefinition

        if (templateKey != other.templateKey) return false
        return templateMd5Version == other.templateMd5Version
    }

    /**
     * Built from the same two fields as equals, as 31 × key hash + version hash, so equal
     * definitions always share a hash.
     */
    override fun hashCode(): Int {
        var result = templateKey.hashCode()
        result = 31 * result + templateMd5Version.hashCode()
        return result
    }

    /**
     * Data is printed through its own toString, and null data appends the text null.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("templateKey: ")
            append(templateKey)
            append(" \n")
            append("templateMd5Version: ")
            append(templateMd5Version)
            append('\n')
            append("isDefault:")
            append(isDefault)
            append('\n')
            append("templateData:")
            append(data?.toString())
        }.toString()
    }
}
