/*
 * Wraps an OkHttp interceptor chain to serve as HttpCallFactory call options.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.shopeenetwork.common.http.HttpCallFactory
import okhttp3.Interceptor

internal class ChainAdapter(private var chain: Interceptor.Chain) :
    HttpCallFactory.CallOptions
