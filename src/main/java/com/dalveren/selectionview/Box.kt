package com.dalveren.selectionview

data class Box(
    val boxId: Int,
    var top: Int,
    var left: Int,
    var width: Int,
    var height: Int,
) {
    companion object {
        /**
         * One shared instance with id -1 and zero size, so every getEmpty call returns the same
         * object.
         */
        private val EMPTY = Box(-1, 0, 0, 0, 0)

        fun getEmpty() = EMPTY
    }
}
