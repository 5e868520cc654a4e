/*
 * Holds nullable uid, sessionId and seed values under matching Gson keys, each with a private
 * setter. Unlike the other types here, it does not extend JsonUtils.
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName

class PlantSeedRequest {
    @SerializedName("uid")
    var uid: String? = null
        private set

    @SerializedName("sessionId")
    var sessionId: String? = null
        private set

    @SerializedName("seed")
    var seed: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        return this === other || other is PlantSeedRequest && uid == other.uid && sessionId == other.sessionId && seed == other.seed
    }

    /**
     * Folds the three field hashes with multiplier 31, counting a null field as 0; with all three
     * fields null the result is 0.
     */
    override fun hashCode(): Int {
        var result = uid?.hashCode() ?: 0
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        result = 31 * result + (seed?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DigitalSignaturePlantSeedRequest(uId=$uid, sessionId=$sessionId, seed=$seed)"
    }
}
