/*
 * Caches a whitelist of strings from the server for one minute and answers lookups from it,
 * downloading it again through PhoneValidationApi when a lookup misses or a request finds the
 * cache empty or expired. Fetches are merged: listeners queue in pendingListeners while one call
 * is in flight, and all of them receive RESPONSE whether it succeeds or fails.
 */
package com.dalveren.phonenumber

import java.util.concurrent.CopyOnWriteArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PhoneWhitelistManager(private val api: PhoneValidationApi) {

    /**
     * Cleared and refilled after each successful response; empty until the first one.
     */
    val whitelist: MutableList<String> = arrayListOf()

    private var lastFetchTime = 0L
    private var fetching = false
    private val pendingListeners = CopyOnWriteArrayList<ValidationListener>()

    /**
     * lastFetchTime starts at 0 and only moves on success, so the cache counts as expired until a
     * fetch succeeds.
     */
    private fun isCacheExpired() = System.currentTimeMillis() - lastFetchTime > 60 * 1_000

    /**
     * Substring match: an entry "852555" matches the key "85255551578".
     */
    private fun isPhoneWhitelisted(phoneNumber: String): Boolean {
        return whitelist.any { phoneNumber.contains(it) }
    }

    /**
     * With doFetch false this only reads the cache and never calls the listener. With doFetch
     * true, a miss on an expired cache is answered with RESPONSE after the fetch rather than VALID
     * or INVALID, so the caller must check again.
     */
    fun isWhitelisted(phoneNumber: String, doFetch: Boolean, listener: ValidationListener?): Boolean {
        if (isPhoneWhitelisted(phoneNumber)) {
            if (doFetch) {
                listener?.onResult(CheckNumberValidData(CheckNumberValidData.Result.VALID))
            }
            return true
        }
        if (doFetch) {
            if (isCacheExpired()) {
                fetchWhitelist(listener)
            } else {
                listener?.onResult(CheckNumberValidData(CheckNumberValidData.Result.INVALID))
            }
        }
        return false
    }

    fun requestWhitelist(listener: ValidationListener) {
        // An empty list is always fetched again, even right after a fetch.
        if (whitelist.isNotEmpty() && !isCacheExpired()) {
            listener.onResult(CheckNumberValidData(CheckNumberValidData.Result.RESPONSE))
        } else {
            fetchWhitelist(listener)
        }
    }

    private fun fetchWhitelist(listener: ValidationListener?) {
        if (listener != null) {
            pendingListeners.add(listener)
        }
        // The fetch in flight will call every queued listener, so no second call is made.
        if (fetching) {
            return
        }
        fetching = true
        api.whitelist().enqueue(object : Callback<WhitelistResponse> {

            override fun onResponse(
                call: Call<WhitelistResponse>,
                response: Response<WhitelistResponse>,
            ) {
                response.body()?.let {
                    if (it.isSuccess()) {
                        whitelist.clear()
                        it.data?.whitelist?.let { list -> whitelist.addAll(list) }
                        lastFetchTime = System.currentTimeMillis()
                    }
                }
                // Listeners are copied and the queue cleared, and fetching is reset, before any
                // callback runs, so a callback can start a new fetch without its listener being
                // dropped.
                val listeners = pendingListeners.toList()
                pendingListeners.clear()
                fetching = false
                for (pending in listeners) {
                    pending.onResult(CheckNumberValidData(CheckNumberValidData.Result.RESPONSE))
                }
            }

            override fun onFailure(call: Call<WhitelistResponse>, t: Throwable) {
                val listeners = pendingListeners.toList()
                pendingListeners.clear()
                fetching = false
                for (pending in listeners) {
                    pending.onResult(CheckNumberValidData(CheckNumberValidData.Result.RESPONSE))
                }
            }
        })
    }
}
