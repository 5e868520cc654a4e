/*
 * Serves templates of four numeric types through per-type cache handlers. A lookup falls back from
 * the handler's in-memory copy to local files and then to a registry. It records in a shared LRU
 * map the md5 version last resolved for each key. ensureTemplateAvailable and saveTemplate queue
 * work on TemplateFileStore so that disk copies follow the versions the handlers hold. The refresh
 * paths queue deletion of disk copies after a registry refetch.
 */
package com.dalveren.app.ui.home.native_home.template

import android.util.LruCache
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.ApmTracer
import com.dalveren.app.ui.home.native_home.template.base.TemplateDefinition
import com.dalveren.app.ui.home.native_home.template.base.TemplateCache
import com.dalveren.app.ui.home.native_home.template.manger.ByteTemplateCache
import com.dalveren.app.ui.home.native_home.template.manger.HomePageTemplateCache
import com.dalveren.app.ui.home.native_home.template.manger.JsonTemplateCache
import com.dalveren.app.ui.home.native_home.template.manger.NoneTemplateCache
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

object TemplateLoader {

    private val TEMPLATE_TYPES = arrayOf(
        0, 1,
        2,
        3
    )

    /**
     * Maps each template key to its last resolved md5 version. LruCache counts each entry as one
     * by default, so the map holds at most 100 keys and evicts the least recently used.
     */
    internal val templateCache = LruCache<String, String>(100)
    private val preloadTypes = arrayListOf<Int>(
        3, 0
    )

    /**
     * Types outside 0 to 3 give null. Each caller treats that as a skip, a false or a null result.
     */
    private fun resolveHandler(type: Int): TemplateCache? {
        return when (type) {
            1 -> NoneTemplateCache
            2 -> JsonTemplateCache
            3 -> HomePageTemplateCache
            0 -> ByteTemplateCache
            else -> null
        }
    }

    /**
     * Tries the definition the source already holds, then loadLocalTemplate, then the registry template (getRegistryTemplate),
     * and stores whatever was loaded or fetched. Exceptions from the source reach the caller.
     */
    private fun getTemplate(
        source: TemplateCache,
        templateKey: String,
    ): Any {
        val template = source.getCachedTemplate(templateKey)
        var result: TemplateDefinition?
        when {
            // A cached definition whose data is null counts as absent, which is the same state
            // refreshTemplate looks for.
            template != null && template.data != null -> {
                result = template
            }
            else -> {
                result = source.loadLocalTemplate(templateKey)
                if (result != null) {
                    source.updateTemplateCache(definition = result)
                } else {
                    // A miss in both the local files and the registry ends in an
                    // IllegalStateException. loadTemplate passes it on and preload catches it.
                    result = source.getRegistryTemplate(templateKey)
                        ?: throw IllegalStateException("no template $templateKey")
                    source.updateTemplateCache(definition = result)
                }
            }
        }
        // Every successful lookup, cache hits included, updates the key's entry and its recency in
        // the LRU map.
        templateCache.put(result.templateKey, result.templateMd5Version)
        return result.data!!
    }

    /**
     * Acts only on a key the handler caches with null data. It returns false for an uncached key,
     * a key that already has data, or a registry miss, so callers count only real refetches.
     */
    private fun refreshTemplate(
        source: TemplateCache,
        key: String
    ): Boolean {
        source.getCachedTemplate(key)?.let {
            if (it.data == null) {
                val template = source.getRegistryTemplate(key) ?: return false
                source.updateTemplateCache(definition = template)
                templateCache.put(key, template.templateMd5Version)
                return true
            }
        }
        return false
    }

    @Synchronized
    fun preload() {
        if (preloaded) {
            return
        }
        Logger2.debug("template", "start preload")
        ApmTracer.onVvTemplatePreloadStart()
        try {
            // One failing key aborts the rest of the loop and leaves preloaded false. The end
            // trace still runs.
            preloadTypes.forEach { preloadType ->
                resolveHandler(preloadType)?.let {
                    getTemplateKeys(preloadType).forEach { templateKey ->
                        getTemplate(it, templateKey)
                    }

                }

            }
            preloaded = true

        } catch (e: Exception) {
            // A failed preload is retried on the next call
        }
        ApmTracer.onVvTemplatePreloadEnd()
        Logger2.debug("template", "end preload")
    }

    @Volatile
    private var preloaded = false

    /**
     * Returns true when the version is on disk in either root, checking the load root first. Only
     * a handler that already caches the key is reloaded from disk, so nothing new enters memory
     * here.
     */
    fun ensureTemplateAvailable(type: Int, templateKey: String, templateMd5Version: String): Boolean {
        try {
            val handler = resolveHandler(type) ?: return false
            // Template already in the load directory
            if (TemplateFileStore.templateFileExists(
                    false,
                    type,
                    templateKey,
                    templateMd5Version
                )
            ) {
                if (handler.getCachedTemplate(templateKey) != null) {
                    handler.loadLocalTemplate(templateKey)?.let {
                        handler.updateTemplateCache(definition = it)
                    }
                }
                Logger2.debug("template", "isTemplateExist load: $type $templateKey $templateMd5Version")
                templateCache.put(templateKey, templateMd5Version)
                return true

            }
            // Template in the download directory, moved to the load directory
            if (TemplateFileStore.templateFileExists(
                    true,
                    type,
                    templateKey,
                    templateMd5Version
                )
            ) {
                if (handler.getCachedTemplate(templateKey) != null) {
                    handler.loadLocalTemplate(templateKey, true)?.let {
                        handler.updateTemplateCache(definition = it)
                    }
                }
                Logger2.debug("template", "isTemplateExist download: $type $templateKey $templateMd5Version")
                // Null data queues only the move from the download root to the load root.
                TemplateFileStore.storeTemplate(type, templateKey, templateMd5Version, null)
                templateCache.put(templateKey, templateMd5Version)
                return true
            }
        } catch (e: Exception) {
            Logger2.error(e)
        }
        return false
    }

    fun loadTemplate(type: Int, templateKey: String): Any? {
        resolveHandler(type)?.let {
            Logger2.debug("template", "loadTemplate start")
            // An empty key gives null. Otherwise, errors from getTemplate reach the caller.
            return if (templateKey.isEmpty()) null else getTemplate(it, templateKey)
        }
        return null
    }

    fun saveTemplate(
        type: Int,
        templateKey: String,
        templateMd5Version: String,
        data: ByteArray
    ) {
        // The in-memory copy is replaced only if the handler already caches the key. The version
        // is recorded and the bytes are queued for disk either way.
        resolveHandler(type)?.let { handler ->
            handler.getCachedTemplate(templateKey)?.let {
                handler.updateTemplateCache(templateKey, templateMd5Version, data)
            }
            templateCache.put(templateKey, templateMd5Version)
            TemplateFileStore.storeTemplate(type, templateKey, templateMd5Version, data)
        }
    }

    /**
     * Reads only the load root and gives every type a mutable set, which is empty when the type
     * has no directory.
     */
    fun getLocalTemplateKeys(): Map<Int, MutableSet<String>> {
        return HashMap<Int, MutableSet<String>>().apply {
            TEMPLATE_TYPES.forEach {
                put(it, TemplateFileStore.listTemplateKeys(it).toMutableSet())
            }
        }
    }

    fun getTemplateKeys(type: Int): Set<String> {
        return HomeTemplateRegistry.getTemplateKeys(type) + TemplateFileStore.listTemplateKeys(type)
    }

    /**
     * An empty map returns without adding lists to updatedMap. Otherwise each type gets a list.
     * Each key that refreshTemplate refetches is added to that list, and its disk copies in both
     * roots are queued for deletion.
     */
    fun updateTemplates(
        localTemplateKeyMap: Map<Int, Set<String>>,
        updatedMap: ConcurrentHashMap<Int, ArrayList<String>>
    ) {
        if (localTemplateKeyMap.isEmpty()) {
            return
        }
        TEMPLATE_TYPES.forEach { type ->
            if (!updatedMap.containsKey(type)) {
                updatedMap[type] = ArrayList<String>()
            }
            val handler = resolveHandler(type) ?: return@forEach
            localTemplateKeyMap[type]?.let { templateKeys ->
                if (templateKeys.isNotEmpty()) {
                    templateKeys.forEach { templateKey ->
                        if (refreshTemplate(handler, templateKey)) {
                            updatedMap[type]?.add(templateKey)
                            TemplateFileStore.deleteTemplate(type, templateKey)
                        }
                    }
                }
            }
        }
    }

    /**
     * After refreshing every known key, it queues removal of both roots, even when nothing
     * changed. An exception stops the loop, skips the clear and returns the partial map.
     */
    fun refreshAllTemplates(): Map<Int, List<String>> {
        val map = HashMap<Int, ArrayList<String>>()
        try {
            TEMPLATE_TYPES.forEach { type ->
                if (!map.containsKey(type)) {
                    map[type] = arrayListOf()
                }
                resolveHandler(type)?.let {
                    getTemplateKeys(type).forEach { templateKey ->
                        if (refreshTemplate(it, templateKey)) {
                            map[type]?.add(templateKey)
                        }
                    }
                }
            }
            TemplateFileStore.clearTemplates()
        } catch (e: Exception) {
            Logger2.error(e)
        }
        return map
    }

    /**
     * Returns the live map itself, so callers share the entries this object writes.
     */
    fun getTemplateCache(): LruCache<String, String> {
        return templateCache
    }

}
