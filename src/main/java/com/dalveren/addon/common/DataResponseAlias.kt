package com.dalveren.addon.common

/**
 * The older name of [DataResponse2]: both names stand for the same answer type.
 */
typealias DataResponse<T> = DataResponse2<T>
