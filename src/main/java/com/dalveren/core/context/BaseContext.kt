/*
 * Holds a context id, a name and a key-to-value config map that outside code can only read. It is
 * changed only by copying it into a Builder with toBuilder, adding entries with withConfig and
 * calling build.
 */
package com.dalveren.core.context

class BaseContext private constructor(
    val id: String,
    private val name: String,
    private val configs: HashMap<String, Any?>
) {

    fun getValue(key: String): Any? {
        return configs[key]
    }

    fun toBuilder(): Builder {
        // The Builder's secondary constructor copies these entries into its own map, so withConfig
        // on the new builder leaves this context's map unchanged.
        return Builder(id, name, configs)
    }

    class Builder {
        private val builderId: String
        private val builderName: String
        private val builderConfigs: HashMap<String, Any?> = HashMap()

        constructor(id: String, name: String, configMap: HashMap<String, Any?>) : this(id, name) {
            builderConfigs.putAll(configMap)
        }

        constructor(id: String, name: String) {
            builderId = id
            builderName = name
        }

        fun build(): BaseContext {
            return BaseContext(builderId, builderName, builderConfigs)
        }

        fun <T> withConfig(configWrapper: ConfigWrapper<T>): Builder {
            // Setting a key again replaces the earlier value. A null config is stored as a null
            // entry, and getValue cannot tell that apart from a missing key.
            builderConfigs[configWrapper.key] = configWrapper.config
            return this
        }
    }
}
