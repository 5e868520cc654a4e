/*
 * Carries a link share's content URL, hashtag and quote, all nullable.
 */
package com.dalveren.sharing.fb

data class FacebookLinkData(val contentUrl: String?, val hashTag: String?, val quote: String?)
