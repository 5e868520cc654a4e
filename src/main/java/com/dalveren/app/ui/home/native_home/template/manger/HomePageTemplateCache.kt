/*
 * Holds a single home page JSON template as cache level 3. The key is ignored by reads and writes,
 * so the last written definition is returned for any key.
 */
package com.dalveren.app.ui.home.native_home.template.manger

import com.dalveren.app.ui.home.native_home.template.HomeTemplateRegistry
import com.dalveren.app.ui.home.native_home.template.base.TemplateCache
import com.dalveren.app.ui.home.native_home.template.base.TemplateDefinition
import org.json.JSONObject

object HomePageTemplateCache : TemplateCache() {
    /**
     * Null until the first writeCache, so readCache returns null before then.
     */
    private var cached: TemplateDefinition? = null
    override fun newEmptyData(): Any {
        return JSONObject()
    }

    override fun readCache(templateKey: String): TemplateDefinition? {
        return cached
    }

    override fun createTemplate(templateKey: String): TemplateDefinition? {
        // Always builds the "home_page" template, whatever key was requested.
        return HomeTemplateRegistry.createHomeTemplate("home_page")
    }

    override fun writeCache(definition: TemplateDefinition) {
        cached = definition
    }

    override fun cacheLevel(): Int {
        return 3
    }
}
