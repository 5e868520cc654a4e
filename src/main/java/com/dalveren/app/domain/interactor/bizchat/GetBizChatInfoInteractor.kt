/*
 * Loads the driver details of a biz chat conversation, first from the local participant store and
 * then from the server, and reports each result as a BizChatInfo. doInBackground publishes the
 * stored participant on bizChatLocalInfoLoaded if one exists. It then calls getBizChatInfo, and
 * DriverInfoMapper applies a valid response to the participant. The participant is saved and
 * published on bizChatRemoteInfoLoaded. Either step can be skipped, so listeners may get one, both
 * or neither result for the same requestId.
 */
package com.dalveren.app.domain.interactor.bizchat

import com.dalveren.app.application.AppComponent
import com.dalveren.app.data.store.bizchat.BizChatParticipantStore
import com.dalveren.app.data.viewmodel.bizchat.BizChatInfo
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatParticipant
import com.dalveren.app.domain.data.bizchat.BizChatInfoMapper
import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.network.http.api.BizChatApi
import com.dalveren.app.network.http.data.bizchat.BizConvInfoData
import com.dalveren.app.network.http.data.bizchat.BizConvInfoOption
import com.dalveren.app.network.http.data.bizchat.GetBizChatInfoRequest
import com.dalveren.app.network.http.data.bizchat.GetBizChatInfoResponse
import com.dalveren.app.network.http.data.bizchat.ShopeeFoodOption
import com.dalveren.app.util.NetworkEventBus
import retrofit2.Response

class GetBizChatInfoInteractor(
    eventBus: NetworkEventBus,
    private val bizChatApi: BizChatApi,
    private val participantStore: BizChatParticipantStore
) : DebouncedInteractor<GetBizChatInfoInteractor.GetInfoRequest>(
    eventBus
) {

    data class GetInfoRequest(
        val requestId: Int,
        val bizId: Int,
        val convId: Long
    ) : DebouncedInteractor.DebounceTask(
        "GetBizChatConversationInfoInteractor" + requestId + bizId + convId,
        "GetBizChatInfoInteractor_SERIAL",
        0,
        false
    ) {
        override fun toString(): String =
            "Data(requestId=" + requestId + ", bizId=" + bizId + ", convId=" + convId + ")"
    }

    data class GetInfoResult(
        val requestId: Int,
        val chatInfo: BizChatInfo
    ) {
        override fun toString(): String =
            "Result(requestId=" + requestId + ", chatInfo=" + chatInfo + ")"
    }

    /**
     * Works on the stored participant for convId, or on a new one carrying convId and bizId when
     * none exists. It returns null without saving when the response lacks any driver field.
     */
    private fun updateParticipant(bizId: Int, convId: Long, data: BizConvInfoData): BizChatInfo? {
        val driverInfoMapper = DriverInfoMapper()
        val (successUpdate, participant) =
            participantStore.getParticipantByChatId(convId)
                ?.let { Pair(driverInfoMapper.applyDriverInfo(data, it), it) }
                ?: DBBizChatParticipant().apply {
                    setConvId(convId)
                    setBizId(bizId)
                }.let { Pair(driverInfoMapper.applyDriverInfo(data, it), it) }
        // A failed mapping leaves the store untouched, so a participant that was only just built
        // is never persisted.
        if (!successUpdate) {
            return null
        }
        participantStore.saveParticipant(participant)
        return BizChatInfo().also {
            BizChatInfoMapper.copyParticipantToBizChatInfo(participant, it)
        }
    }

    /**
     * Returns null when nothing is stored for the conversation, which skips the local event.
     */
    private fun getLocalChatInfo(convId: Long): BizChatInfo? {
        return participantStore.getParticipantByChatId(convId)?.let {
            BizChatInfo().also { chatInfo ->
                BizChatInfoMapper.copyParticipantToBizChatInfo(it, chatInfo)
            }
        }
    }

    /**
     * This is a blocking call. convId is sent as a string, and the option values are fixed at true
     * and false for every request.
     */
    private fun fetchChatInfo(bizId: Int, convId: Long): Response<GetBizChatInfoResponse> {
        return bizChatApi.getBizChatInfo(
            GetBizChatInfoRequest(
                convId.toString(),
                bizId,
                BizConvInfoOption(ShopeeFoodOption(true, false))
            )
        ).execute()
    }

    /**
     * Writes the driver id, name, avatar URL and phone number only when all four are non-null,
     * then returns true. In every other case it writes nothing and returns false, so a partial set
     * is never stored.
     */
    class DriverInfoMapper {
        fun applyDriverInfo(
            data: BizConvInfoData,
            dbParticipant: DBBizChatParticipant
        ): Boolean {
            data.bizConvInfoContent?.shopeeFoodBizConvInfo?.let { info ->
                val driverId = info.shopeeFoodDriverId
                if (driverId != null) {
                    info.driverInfo?.let {
                        val name = it.name
                        if (name != null) {
                            val avatarUrl = it.avatarUrl
                            if (avatarUrl != null) {
                                val phoneNumber = it.phoneNumber
                                if (phoneNumber != null) {
                                    dbParticipant.run {
                                        setDriverId(driverId)
                                        setName(name)
                                        setAvatarUrl(avatarUrl)
                                        setPhoneNumber(phoneNumber)
                                    }
                                    return true
                                }
                            }
                        }
                    }
                }
            }
            return false
        }
    }

    override fun doInBackground(data: GetInfoRequest) {

        getLocalChatInfo(data.convId)?.let {
            AppComponent.events().bizChatLocalInfoLoaded.apply {
                b(GetInfoResult(data.requestId, it))
                a()
            }
        }

        try {
            val response = fetchChatInfo(data.bizId, data.convId)
            val body = response.body()
            // An HTTP failure, a missing body, a false success flag or missing data ends the task
            // with at most the local result published.
            if (!response.isSuccessful ||
                body == null ||
                !body.isSuccess ||
                body.data == null
            ) {
                return
            }
            updateParticipant(data.bizId, data.convId, body.data!!)?.also {
                AppComponent.events().bizChatRemoteInfoLoaded.apply {
                    b(GetInfoResult(data.requestId, it))
                    a()
                }
            }
        } catch (e: Throwable) {
            // Exceptions from the network call, the mapper or the store are logged and swallowed.
            com.ixtefen.android.appkit.logging.Logger2.d(e)
        }
    }
}
