/*
 * Holds settings for a view-visibility ability: an enable flag, a minimum view time, and
 * visible-percent thresholds with optional separate start and end bounds. Values are read from a
 * PropertyMap by integer keys, either into a new instance through create, which falls back to a
 * source config field by field, or in place through update. The getters resolve each bound against
 * the shared threshold, and isEnableVisible checks that the start bound is not below the end
 * bound.
 */
package com.dalveren.leego.renderv3.vaf.virtualview.template.gaia.template

import com.dalveren.leego.renderv3.vaf.virtualview.template.creator.PropertyMap

data class GXDreViewAbilityConfig(
    var enable: Boolean = false,
    var minimumViewTime: Int? = 500,
    var visiblePercentThreshold: Int? = null,
    var startVisiblePercentThreshold: Int? = null,
    var endVisiblePercentThreshold: Int? = null

) {

    /**
     * Resolves the end bound to its own value, else the shared threshold, else 0. For example, end
     * null and shared 40 gives 40.
     */
    fun getEndVisiblePercentValue(): Int? {
        return endVisiblePercentThreshold ?: visiblePercentThreshold ?: 0
    }

    fun getStartVisiblePercentValue(): Int? {
        return startVisiblePercentThreshold ?: visiblePercentThreshold ?: 0
    }

    fun isEnableVisible(): Boolean {
        // With a shared threshold, a missing bound stands in for it, so start 60, shared 50, end
        // null compares 60 >= 50 and returns true. With only the shared threshold set, the result
        // is true.
        return when {
            visiblePercentThreshold != null -> {
                when {
                    startVisiblePercentThreshold != null && endVisiblePercentThreshold != null -> {
                        startVisiblePercentThreshold!! >= endVisiblePercentThreshold!!
                    }

                    startVisiblePercentThreshold != null -> {
                        startVisiblePercentThreshold!! >= visiblePercentThreshold!!
                    }

                    endVisiblePercentThreshold != null -> {
                        visiblePercentThreshold!! >= endVisiblePercentThreshold!!
                    }

                    else -> true
                }
            }

            else -> {
                // Without a shared threshold, both bounds must be given, so start 20 and end 30
                // returns false, and a missing bound also returns false.
                when {
                    startVisiblePercentThreshold != null && endVisiblePercentThreshold != null -> {
                        startVisiblePercentThreshold!! >= endVisiblePercentThreshold!!
                    }

                    else -> false
                }
            }
        }
    }

    companion object {
        /**
         * Builds a new config where each key present in data wins and each absent key copies
         * srcConfig's value; srcConfig itself is left unchanged.
         */
        fun create(
            srcConfig: GXDreViewAbilityConfig,
            data: PropertyMap,
        ): GXDreViewAbilityConfig {

            val minimumViewTime = data.getInteger(623333878)
                ?: srcConfig.minimumViewTime

            val visiblePercentThreshold = data.getInteger(579113032)
                ?: srcConfig.visiblePercentThreshold

            val startVisiblePercentThreshold =
                data.getInteger(94263965)
                    ?: srcConfig.startVisiblePercentThreshold

            val endVisiblePercentThreshold =
                data.getInteger(-1615263274)
                    ?: srcConfig.endVisiblePercentThreshold

            val enable = data.getBoolean(-1298848381) ?: srcConfig.enable

            return GXDreViewAbilityConfig(
                enable,
                minimumViewTime,
                visiblePercentThreshold,
                startVisiblePercentThreshold,
                endVisiblePercentThreshold
            )
        }
    }

    /**
     * Mutates this instance in place, overwriting only the integer fields whose keys are present
     * in extendCssData.
     */
    fun update(extendCssData: PropertyMap) {
        extendCssData.getInteger(623333878)?.let {
            this.minimumViewTime = it.toInt()
        }

        extendCssData.getInteger(579113032)?.let {
            this.visiblePercentThreshold = it.toInt()
        }

        extendCssData.getInteger(94263965)?.let {
            this.startVisiblePercentThreshold = it.toInt()
        }

        extendCssData.getInteger(-1615263274)?.let {
            this.endVisiblePercentThreshold = it.toInt()
        }
    }
}
