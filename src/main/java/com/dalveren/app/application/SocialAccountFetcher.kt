/*
 * Answers SocialAccountController login requests for Google by listening to an integration list
 * and reporting the name from the first valid Google entry. Only GOOGLE is handled; any other
 * account type fails at once with YoutubeErrorCode.ERROR. login passes the caller's callback to
 * requestIntegrations, which wraps it in an IntegrationLinkListener and sets it on one shared
 * GetIntegrationLinkListInteractor, so a later login replaces the listener from an earlier one.
 */
package com.dalveren.app.application

import com.dalveren.addon.socialaccount.LinkedSocialAccountInfo
import com.dalveren.addon.socialaccount.SocialAccountCallback
import com.dalveren.addon.socialaccount.SocialAccountController
import com.dalveren.addon.socialaccount.SocialAccountType
import com.dalveren.addon.youtubeaccount.proto.YoutubeErrorCode
import com.dalveren.app.domain.interactor.GetIntegrationLinkListInteractor
import com.dalveren.app.network.http.api.IntegrationApi
import com.dalveren.app.network.http.data.integration.IntegrationItem
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R
import com.dalveren.protocol.shop.AccountIntegrationStatus
import com.dalveren.protocol.shop.AccountIntegrationThirdPartyType
import com.ixtefen.android.appkit.tools.ResourceHelper

class SocialAccountFetcher(private val dataEventBus: NetworkEventBus, private val api: IntegrationApi) :
    SocialAccountController {

    private val integrationInteractor = GetIntegrationLinkListInteractor(dataEventBus, api)

    private fun requestIntegrations(listener: SocialAccountCallback) {
        val interactorListener = object : GetIntegrationLinkListInteractor.IntegrationLinkListener {
            override fun onSuccess(integrationItemList: MutableList<IntegrationItem>?) {
                // A null list is reported as a failure, while an empty list falls through to a
                // success with an empty name.
                if (integrationItemList == null) {
                    listener.onFailure(YoutubeErrorCode.ERROR.value, "integrationItemList is null!")
                } else {
                    for (itegrationItem in integrationItemList) {
                        // component1, component3 and component2 are the item's first three
                        // data-class components; only an item whose first matches GOOGLE and whose
                        // third matches VALID is used, and the loop stops at the first such item.
                        if (itegrationItem.component1() == AccountIntegrationThirdPartyType.GOOGLE.value &&
                            itegrationItem.component3() == AccountIntegrationStatus.VALID.value
                        ) {
                            // Drops the first three characters, e.g. "abcJane" gives "Jane"; a
                            // value of exactly three characters gives "", and a shorter one takes
                            // the else branch and also gives "".
                            val name = if (itegrationItem.component2().length >= 3) {
                                itegrationItem.component2().substring(3)
                            } else {
                                ""
                            }
                            listener.onSuccess(LinkedSocialAccountInfo(name, null, null))
                            return
                        } else {
                            continue
                        }
                    }
                    // Reached when no valid Google item exists, so the caller still gets
                    // onSuccess, with an empty name.
                    listener.onSuccess(LinkedSocialAccountInfo("", null, null))
                }
            }

            // The interactor's error code is not passed on; every failure reaches the caller as
            // ERROR with the fixed message "Failed".
            override fun onFailure(errorCode: Int) {
                listener.onFailure(YoutubeErrorCode.ERROR.value, "Failed")
            }
        }
        integrationInteractor.setListener(interactorListener)
    }

    override fun getAccessToken(data: LinkedSocialAccountInfo): String = ResourceHelper.string(R.string.sp_error_require_link_same_google_account)

    override fun login(accountType: SocialAccountType, listener: SocialAccountCallback) {
        when (accountType) {
            SocialAccountType.GOOGLE -> requestIntegrations(listener)
            else -> listener.onFailure(YoutubeErrorCode.ERROR.value, "Haven't support to fetch this accountType yet!")
        }
    }
}
