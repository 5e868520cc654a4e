/*
 * Keeps raw byte-array templates in memory as cache level 0, holding up to 100 definitions by key
 * in an LRU cache. Misses fall back to HomeTemplateRegistry.getTemplate.
 */
package com.dalveren.app.ui.home.native_home.template.manger

import android.util.LruCache
import com.dalveren.app.ui.home.native_home.template.HomeTemplateRegistry
import com.dalveren.app.ui.home.native_home.template.base.TemplateCache
import com.dalveren.app.ui.home.native_home.template.base.TemplateDefinition

object ByteTemplateCache : TemplateCache() {
    /**
     * LruCache counts each entry as size 1 by default, so it holds 100 definitions and evicts the
     * least recently used one on overflow.
     */
    private val cache = LruCache<String, TemplateDefinition>(100)
    override fun readCache(templateKey: String): TemplateDefinition? {
        return cache[templateKey]
    }

    override fun createTemplate(templateKey: String): TemplateDefinition? {
        return HomeTemplateRegistry.getTemplate(templateKey)
    }

    override fun writeCache(definition: TemplateDefinition) {
        // A later write for the same key replaces the earlier definition.
        cache.put(definition.templateKey, definition)
    }

    /**
     * An empty byte array makes toDefinition keep converted bytes unchanged.
     */
    override fun newEmptyData(): Any {
        return ByteArray(0)
    }

    override fun cacheLevel(): Int {
        return 0
    }
}
