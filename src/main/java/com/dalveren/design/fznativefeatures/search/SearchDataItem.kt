/*
 * One search entry: key is matched, displayName shown, position reported on click.
 */
package com.dalveren.design.fznativefeatures.search

data class SearchDataItem(
    val key: String,
    val position: Int,
    val displayName: String
)
