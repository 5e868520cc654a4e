/*
 * Keeps the path of viewed pages as a stack of nodes and fills each tracking event with its node
 * id and where it came from. Views push a node or rewind to an equal node already on the path,
 * while clicks and other events only read the top node. A click is also held so that the next
 * pushed view takes it as pre-source.
 */
package com.dalveren.userpath

import com.dalveren.ubt.model.PreSource
import com.dalveren.ubt.model.UbtEvent

object UserPathManager {
    // Node of the last click; the next appended view node takes its pre-source from it
    private var pendingNode: UserPathNode? = null

    private const val FIRST_NODE_ID = "PATH_ROOT_FIRST"

    private val firstPreSource by lazy { PreSource(FIRST_NODE_ID, FIRST_NODE_ID, FIRST_NODE_ID, FIRST_NODE_ID) }

    private const val MAX_SIZE = 250

    private val nodes = ArrayList<UserPathNode>()

    private val indexByHash = mutableMapOf<Int, Int>()

    /**
     * Index of the top node, where -1 means the path is empty; entries above it may be left over
     * from a rewind.
     */
    private var currentIndex = -1

    private fun appendNode(node: UserPathNode) {
        val hash = node.hashCode()
        // A pushed view takes the last click as its pre-source, and the first node of an empty
        // path takes the root pre-source; any other node has none.
        node.preSource = when {
            pendingNode != null -> pendingNode!!.toPreSource()
            currentIndex == -1 -> firstPreSource
            else -> null
        }
        node.replaced = false
        // After a rewind the list can be longer than the path, so the slot above the top is
        // overwritten: with A, B, C and a rewind to B, the next view D replaces C at index 2.
        if (currentIndex >= nodes.size - 1) {
            nodes.add(node)
        } else {
            nodes[currentIndex + 1] = node
        }
        indexByHash[hash] = ++currentIndex
    }

    private fun fillModel(model: UbtEvent, node: UserPathNode) {
        val preSourceNodeId: String
        val preSource: PreSource?
        val replaced: Boolean
        // Clicks and other events point at the top view node, or at the root when the path is
        // empty, and never change the path.
        if (currentIndex != -1) {
            preSourceNodeId = nodes[currentIndex].nodeId
            preSource = nodes[currentIndex].preSource
            replaced = nodes[currentIndex].replaced
        } else {
            preSourceNodeId = FIRST_NODE_ID
            preSource = firstPreSource
            replaced = false
        }
        model.preSourceId = preSourceNodeId
        model.replaced = replaced
        model.nodeId = node.nodeId
        model.preSource = preSource
    }

    private fun handleClick(model: UbtEvent) {
        val newNode = UserPathNode(model)
        fillModel(model, newNode)
        pendingNode = newNode
    }

    private fun handleOther(model: UbtEvent) {
        val newNode = UserPathNode(model)
        fillModel(model, newNode)
    }

    private fun handleView(model: UbtEvent) {
        val newNode = UserPathNode(model)
        val hash = newNode.hashCode()
        if (currentIndex >= nodes.size) reset()
        if (indexByHash.containsKey(hash)) {
            rewindTo(newNode)
        } else {
            // Once the list holds 250 entries, counting the left-over ones, the path starts again
            // from empty.
            if (nodes.size >= MAX_SIZE) reset()
            appendNode(newNode)
        }
        // The pre-source id is the node just below the new top, or the root when the node sits at
        // index 0.
        model.preSourceId = if (currentIndex != 0) nodes[currentIndex - 1].nodeId else FIRST_NODE_ID
        model.replaced = newNode.replaced
        model.nodeId = newNode.nodeId
        model.preSource = newNode.preSource
        pendingNode = null
    }

    // Drops the nodes back to the earlier occurrence of the same node and puts the new node in its place
    private fun rewindTo(newNode: UserPathNode) {
        val hash = newNode.hashCode()
        indexByHash[hash]?.let { removeToIndex ->
            if (currentIndex >= nodes.size || removeToIndex < 0) {
                reset()
                return@let
            }
            // Removes the hash entries from the top down to the matched node, inclusive, so later
            // views cannot rewind into the dropped part.
            for (i in currentIndex downTo removeToIndex) {
                indexByHash.remove(nodes[i].hashCode())
            }
            newNode.preSource = nodes[removeToIndex].preSource
            newNode.replaced = true
            currentIndex = removeToIndex
            nodes[removeToIndex] = newNode
            indexByHash[hash] = currentIndex
        }
    }

    fun reset() {
        indexByHash.clear()
        nodes.clear()
        pendingNode = null
        currentIndex = -1
    }

    fun dispatchModel(model: UbtEvent) {
        when(model.eventType){
            "view" -> handleView(model)
            "click" -> handleClick(model)
            else -> handleOther(model)
        }
    }
}
