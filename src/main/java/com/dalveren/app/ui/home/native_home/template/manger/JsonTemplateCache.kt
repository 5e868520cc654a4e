/*
 * Caches JSON templates in memory as cache level 2, up to 20 definitions by key in an LRU cache.
 * Misses use HomeTemplateRegistry.newBlankTemplate, and the JSONObject sample makes byte updates
 * parse as UTF-8 JSON.
 */
package com.dalveren.app.ui.home.native_home.template.manger

import android.util.LruCache
import com.dalveren.app.ui.home.native_home.template.HomeTemplateRegistry
import com.dalveren.app.ui.home.native_home.template.base.TemplateCache
import com.dalveren.app.ui.home.native_home.template.base.TemplateDefinition
import org.json.JSONObject

object JsonTemplateCache : TemplateCache() {
    /**
     * Each entry counts as size 1 by default, so at most 20 are kept, and the least recently used
     * is dropped first.
     */
    private val cache = LruCache<String, TemplateDefinition>(20)
    override fun newEmptyData(): Any {
        return JSONObject()
    }
    override fun readCache(templateKey: String): TemplateDefinition? {
        return cache[templateKey]
    }

    override fun createTemplate(templateKey: String): TemplateDefinition? {
        return HomeTemplateRegistry.newBlankTemplate(templateKey)
    }

    override fun writeCache(definition: TemplateDefinition) {
        // Entries are keyed by the definition's own templateKey, so a definition passed to
        // updateTemplateCache is stored under that key.
        cache.put(definition.templateKey, definition)
    }

    override fun cacheLevel(): Int {
        return 2
    }
}
