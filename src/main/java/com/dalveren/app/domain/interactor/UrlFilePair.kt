/*
 * Pairs a URL with a local file path in an immutable holder that has no behaviour.
 */
package com.dalveren.app.domain.interactor

class UrlFilePair(val url: String, val filePath: String)
