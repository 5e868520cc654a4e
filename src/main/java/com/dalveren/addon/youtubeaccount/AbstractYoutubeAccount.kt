/*
 * Holds the YoutubeAccountApi provider that each subclass passes in when constructed.
 */
package com.dalveren.addon.youtubeaccount

abstract class AbstractYoutubeAccount(
    val provider: YoutubeAccountApi
)
