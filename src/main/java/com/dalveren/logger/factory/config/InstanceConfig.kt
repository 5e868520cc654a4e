package com.dalveren.logger.factory.config

/**
 * Holds a module name and a file path, both empty by default.
 */
data class InstanceConfig(
    val moduleName: String = "",
    val filePath: String = ""
) {
    companion object {
        val DEFAULT = InstanceConfig()
    }
}
