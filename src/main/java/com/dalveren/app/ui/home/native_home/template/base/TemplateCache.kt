/*
 * Defines the lookup and store steps that every template cache level shares. Each subclass
 * supplies the storage, the registry fallback, an empty data sample and a level number. Reads go
 * to readCache, and the registry fallback goes to createTemplate. File loads hand the sample and
 * level to TemplateFileStore. Updates either store a given definition or turn raw bytes into one
 * whose data matches the sample's type.
 */
package com.dalveren.app.ui.home.native_home.template.base

import com.dalveren.app.ui.home.native_home.template.TemplateFileStore
import com.dalveren.app.ui.home.native_home.template.utils.TemplateUtils

abstract class TemplateCache {

    fun getCachedTemplate(templateKey: String): TemplateDefinition? {
        return readCache(templateKey)
    }

    fun getRegistryTemplate(templateKey: String): TemplateDefinition? {
        return createTemplate(templateKey)
    }

    /**
     * Passes this level's empty data sample and level number along with the key and default flag,
     * so subclasses differ here only by those two values.
     */
    fun loadLocalTemplate(templateKey: String, isDefault: Boolean = false): TemplateDefinition? {
        return TemplateFileStore.readTemplate(
            isDefault,
            newEmptyData(),
            cacheLevel(),
            templateKey
        )
    }

    /**
     * Called with no arguments it does nothing, since definition is null and data is empty.
     */
    fun updateTemplateCache(
        templateKey: String = "",
        templateMd5Version: String = "",
        data: ByteArray = ByteArray(0),
        definition: TemplateDefinition? = null
    ) {
        // A given definition is only cached when it carries data; raw bytes are not used then
        definition?.let {
            it.data?.let { writeCache(definition) }
            return
        }
        // Empty bytes write nothing, and bytes that fail to convert make toDefinition return null,
        // so they are dropped without notice.
        if (data.isNotEmpty()) {
            val newDefinition =
                TemplateUtils.toDefinition(
                    newEmptyData(),
                    templateKey,
                    templateMd5Version,
                    data
                )
            newDefinition?.let {
                writeCache(it)
            }
        }
    }

    abstract fun readCache(templateKey: String): TemplateDefinition?

    abstract fun createTemplate(templateKey: String): TemplateDefinition?

    abstract fun writeCache(definition: TemplateDefinition)

    /**
     * TemplateUtils.toDefinition checks this sample's runtime type to decide how raw bytes are
     * converted: a JSONObject parses UTF-8 JSON, and a ByteArray keeps the bytes.
     */
    abstract fun newEmptyData(): Any

    abstract fun cacheLevel(): Int
}
