package com.dalveren.app.ui.home.native_home.vvbinding

import com.dalveren.leego.vaf.virtualview.loader.BinaryLoader
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

/**
 * Writes a compiled virtual view template file, the form leego's BinaryLoader reads: the loader's tag, version
 * 1.0.0, the offsets and lengths of the UI and string areas (no expression or extra area), page id 0; the string
 * area (id = the string's hash, UTF-8 bytes) and the UI area (one component: its name and node code). A node is
 * 0, its kind, its int, rp, float, rp-float, string, expression and user-variable attributes, its children, 1.
 * Big-endian throughout.
 */
internal object VVTemplateWriter {
    const val FRAME = 1
    const val GRID = 2
    const val VH = 4
    const val TEXT = 7
    const val IMAGE = 9
    const val SCROLLER = 15
    const val NVH = 20
    const val PAGE = 10002
    const val SLIDER = 10003

    const val MATCH = -1
    const val WRAP = -2

    private const val HEADER_SIZE = 7 + 3 * 2 + 8 * 4 + 2

    /** One node: its kind, number attributes (sizes in rp, design pixels of a 750 wide screen) and text attributes ("${path}" binds data). */
    class Node(val kind: Int) {
        val ints = LinkedHashMap<String, Int>()
        val rps = LinkedHashMap<String, Int>()
        val strings = LinkedHashMap<String, String>()
        val children = ArrayList<Node>()

        fun int(key: String, value: Int) = apply { ints[key] = value }
        fun rp(key: String, value: Int) = apply { ints.remove(key); rps[key] = value }
        fun str(key: String, value: String) = apply { strings[key] = value }
        fun size(width: Int, height: Int) = apply {
            if (width < 0) ints["width"] = width else rps["width"] = width
            if (height < 0) ints["height"] = height else rps["height"] = height
        }
        fun name(name: String) = str("name", name)
        fun add(vararg nodes: Node) = apply { children.addAll(nodes) }
    }

    fun node(kind: Int) = Node(kind)

    /** A text bound to the item's [path]. */
    fun text(path: String, lines: Int = 1) =
        node(TEXT).size(WRAP, WRAP).str("text", "\${$path}").int("lines", lines)

    /** An image of the given size (rp, or MATCH/WRAP) from the item's [path]. */
    fun image(path: String, width: Int, height: Int) = node(IMAGE).size(width, height).str("src", "\${$path}")

    /** A column (or a row) of nodes. */
    fun column(vararg nodes: Node) = node(VH).size(MATCH, WRAP).int("orientation", 1).add(*nodes)
    fun row(vararg nodes: Node) = node(VH).size(MATCH, WRAP).int("orientation", 0).add(*nodes)

    /** A list node of the given kind showing the array at [path], each item by the template its "type" names. */
    fun list(kind: Int, name: String, path: String) = node(kind).size(MATCH, WRAP).name(name).str("data", "\${$path}")

    /** The template file holding one component [name] with the [root] node. */
    fun write(name: String, root: Node): ByteArray {
        val strings = LinkedHashMap<Int, String>()
        val code = ByteArrayOutputStream()
        writeNode(DataOutputStream(code), root, strings)

        val ui = ByteArrayOutputStream()
        DataOutputStream(ui).apply {
            writeInt(1)
            writeText(name)
            writeShort(code.size())
            write(code.toByteArray())
        }
        val str = ByteArrayOutputStream()
        DataOutputStream(str).apply {
            writeInt(strings.size)
            for ((id, value) in strings) {
                writeInt(id)
                writeText(value)
            }
        }
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply {
            writeBytes(BinaryLoader.TAG)
            writeShort(1); writeShort(0); writeShort(0)
            val uiStart = HEADER_SIZE
            val stringStart = uiStart + ui.size()
            writeInt(uiStart); writeInt(ui.size())
            writeInt(stringStart); writeInt(str.size())
            writeInt(stringStart + str.size()); writeInt(0)
            writeInt(stringStart + str.size()); writeInt(0)
            writeShort(0)
            write(ui.toByteArray())
            write(str.toByteArray())
        }
        return out.toByteArray()
    }

    private fun DataOutputStream.writeText(value: String) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        writeShort(bytes.size)
        write(bytes)
    }

    private fun writeNode(out: DataOutputStream, node: Node, strings: MutableMap<Int, String>) {
        out.writeByte(0)
        out.writeShort(node.kind)
        out.writeByte(node.ints.size)
        for ((key, value) in node.ints) { out.writeInt(key.hashCode()); out.writeInt(value) }
        out.writeByte(node.rps.size)
        for ((key, value) in node.rps) { out.writeInt(key.hashCode()); out.writeInt(value) }
        out.writeByte(0)
        out.writeByte(0)
        out.writeByte(node.strings.size)
        for ((key, value) in node.strings) {
            strings[value.hashCode()] = value
            out.writeInt(key.hashCode())
            out.writeInt(value.hashCode())
        }
        out.writeByte(0)
        out.writeByte(0)
        for (child in node.children) writeNode(out, child, strings)
        out.writeByte(1)
    }
}
