/*
 * Describes one path step by page, module, element and a hash of the event params, and builds the
 * pre-source handed to the next node.
 */
package com.dalveren.userpath

import com.dalveren.ubt.model.PreSource
import com.dalveren.ubt.model.UbtEvent
import java.util.UUID

class UserPathNode(model: UbtEvent) {
    private var pageName: String = ""
    private var moduleName: String = ""
    private var elementName: String = ""
    /**
     * The id is unique per instance and left out of equals and hashCode, so two nodes from the
     * same screen and params compare equal despite different ids.
     */
    val nodeId: String = UUID.randomUUID().toString() + System.currentTimeMillis().toString()
    private val paramsHash: Int
    var preSource: PreSource? = null
    var replaced: Boolean = false

    init {
        pageName = model.pageName
        moduleName = model.moduleName
        elementName = model.elementName
        val params = model.params?.toMutableMap() ?: mutableMapOf()
        // The view_common entry is dropped before hashing, so events that differ only in it give
        // the same node; null params hash as an empty map.
        params.remove("view_common")
        paramsHash = params.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserPathNode

        if (pageName != other.pageName) return false
        if (moduleName != other.moduleName) return false
        if (elementName != other.elementName) return false
        if (paramsHash != other.paramsHash) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pageName.hashCode()
        result = 31 * result + moduleName.hashCode()
        result = 31 * result + elementName.hashCode()
        result = 31 * result + paramsHash
        return result
    }

    fun toPreSource(): PreSource {
        return PreSource(nodeId, pageName, moduleName, elementName)
    }
}
