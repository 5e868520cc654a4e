/*
 * Acts as cache level 1 and stores nothing: reads always miss, writes are dropped, and lookups
 * rely on HomeTemplateRegistry.newEmptyTemplate or the file store.
 */
package com.dalveren.app.ui.home.native_home.template.manger

import com.dalveren.app.ui.home.native_home.template.HomeTemplateRegistry
import com.dalveren.app.ui.home.native_home.template.base.TemplateCache
import com.dalveren.app.ui.home.native_home.template.base.TemplateDefinition

object NoneTemplateCache : TemplateCache() {
    /**
     * Always null, so callers must use getRegistryTemplate or loadLocalTemplate at this level.
     */
    override fun readCache(templateKey: String): TemplateDefinition? {
        return null
    }

    override fun createTemplate(templateKey: String): TemplateDefinition? {
        return HomeTemplateRegistry.newEmptyTemplate(templateKey)
    }

    override fun writeCache(definition: TemplateDefinition) {
        // Nothing is cached at this level
    }

    /**
     * A byte array sample means bytes given to updateTemplateCache stay raw when converted.
     */
    override fun newEmptyData(): Any {
        return ByteArray(0)
    }

    override fun cacheLevel(): Int {
        return 1
    }
}
