/*
 * Drives the social-accounts screen: it starts link, unlink and sign-in flows for Facebook,
 * Google, Line, Instagram, Twitter and YouTube, and turns their results into updates on a
 * SocialAccountsView. Server-side links are kept in integrationStatusMap, which updateIntegrations
 * fills. Instagram, Twitter and YouTube state sits in their clients and item objects. The
 * linkRequest and profileUpdateRequest fields remember which request is pending, so later response
 * handlers can pick the right message or follow-up and then reset them to null. Changes to what a
 * row displays end in refreshItems, which pushes all six items to the view.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import android.text.TextUtils
import android.util.SparseArray
import com.facebook.react.bridge.UiThreadUtil
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.youtubeaccount.AbstractYoutubeAccount
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccountInfoResponse
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccountListener
import com.dalveren.addon.youtubeaccount.proto.YoutubeErrorCode
import com.dalveren.addon.youtubeaccount.proto.YoutubeSignInListener
import com.dalveren.addon.youtubeaccount.proto.YoutubeUnlinkListener
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.lifecycle.LifecycleManager
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.viewmodel.ShopDetail
import com.dalveren.app.domain.interactor.AccountInteractor
import com.dalveren.app.domain.interactor.ActivityInteractor
import com.dalveren.app.domain.interactor.GetIntegrationLinkListInteractor
import com.dalveren.app.domain.interactor.LoginInteractor
import com.dalveren.app.facebook.FacebookManager
import com.dalveren.app.line.LineAuthProxyActivity
import com.dalveren.app.manager.LoginSessionManager
import com.dalveren.app.manager.notify.GenderAgeInfo
import com.dalveren.app.network.http.data.integration.IntegrationItem
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.BindAccountRequest
import com.dalveren.app.network.request.GetShopRequest
import com.dalveren.app.network.request.SetUserProfileRequest
import com.dalveren.app.network.request.UnbindAccountRequest
import com.dalveren.app.ui.auth.AuthHelper
import com.dalveren.app.ui.auth.account.AccountAuthEvent
import com.dalveren.app.ui.auth2.regional.RegionalConfig
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.ui.setting.account.InstagramInfoInteractor
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.ToastUtils2
import com.dalveren.co.R
import com.dalveren.protocol.shop.AccountIntegrationStatus
import com.dalveren.protocol.shop.AccountIntegrationThirdPartyType
import com.dalveren.social.instagram.InstagramClient
import com.dalveren.social.instagram.auth.InstagramAuth
import com.dalveren.social.twitter.AccessTokenData
import com.dalveren.social.twitter.TwitterClient

/**
 * Also serves as the TwitterClient.AuthListener that connectTwitter passes to requestToken, so
 * Twitter results come back through onTwitterConnected and onTwitterFailed.
 */
class SocialAccountsPresenter(
  private val getFbInfoInteractor: LoginInteractor,
  private val getShopAndUserInfoInteractor: AccountInteractor,
  private val getFbProfilePhotoInteractor: ActivityInteractor,
  private val getInstagramInfoInteractor: InstagramInfoInteractor,
  private val getIntegrationLinkListInteractor: GetIntegrationLinkListInteractor,
  private val lifeCycleManager: LifecycleManager,
  private val loginManager: LoginSessionManager,
  private var user: UserInfo,
  private val instagramClient: InstagramClient,
  private val twitterClient: TwitterClient,
  private val youtubeAccountAddon: AbstractYoutubeAccount,
  val featureToggleManager: FeatureToggleManager
) : BasePresenter2<SocialAccountsView>(), TwitterClient.AuthListener {

  var shopDetail: ShopDetail? = null

  /**
   * Set by the start*Link methods. handleBindResponse and onAccountAuthEvent check which token it
   * carries and then reset it to null.
   */
  private var linkRequest: BindAccountRequest? = null
  /**
   * Holds the unlink request last submitted by a request*Unlink method. onUserInfoUpdated reads
   * its unbind flags to choose the follow-up, and both it and handleProfileUpdateError reset it to
   * null.
   */
  private var profileUpdateRequest: UnbindAccountRequest? = null

  /**
   * Registered in onInit and unregistered in onDestroy.
   */
  private val eventHandler = EventHandler.get(this)

  /**
   * Maps a third-party type value to the username of each integration whose status is VALID. It is
   * rebuilt from scratch on every updateIntegrations call.
   */
  private val integrationStatusMap = SparseArray<String>()

  private val facebookItem = FacebookAccountItem(this, user, loginManager)

  private val googleItem = GoogleAccountItem(this, user, loginManager)

  private val lineItem = LineAccountItem(this, user, loginManager)

  private val instagramItem = InstagramAccountItem(this, instagramClient)

  private val twitterItem = TwitterDataHandler(this, twitterClient)

  private val youtubeItem = YoutubeDataHandler(this)

  /**
   * Same shape as the Line and Facebook handlers below: the screen closes and the whole app logs
   * out only when the user signed in with the provider that was just unlinked.
   */
  private fun handleGoogleLoggedIn() {
    if (user.isGoogleLogin) {
      view.showProgress()
      view.closeActivity()
      ShopeeApplication.get().logout()
    }
  }

  private fun handleLineLoggedIn() {
    if (user.isLineLogin) {
      view.showProgress()
      view.closeActivity()
      ShopeeApplication.get().logout()
    }
  }

  /**
   * Unlike the Google and Line variants, the Facebook manager session is ended even when the user
   * did not sign in with Facebook.
   */
  private fun handleFbLoggedIn() {
    FacebookManager.getInstance().logout()
    if (user.isFbLogin) {
      view.showProgress()
      view.closeActivity()
      ShopeeApplication.get().logout()
    }
  }

  /**
   * The progress shown here is hidden again in updateIntegrations.
   */
  fun fetchIntegrationLinks() {
    view.showProgress()
    getIntegrationLinkListInteractor.execute()
  }

  fun fetchShopAndUserInfo() {
    getShopAndUserInfoInteractor.fetchInfo(user.userId, user.shopId, null)
    GetShopRequest().setShopId(user.shopId)
  }

  /**
   * The result is handled inside UiThreadUtil.runOnUiThread, so youtubeItem and view updates
   * happen on the UI thread. A failure shows a system-error toast and leaves the stored account
   * unchanged.
   */
  fun fetchYoutubeAccountInfo() {
    youtubeAccountAddon.provider.getAccountInfo(object : YoutubeAccountListener {
      override fun onResponse(response: DataResponse2<YoutubeAccountInfoResponse?>) {
        UiThreadUtil.runOnUiThread(Runnable {
          if (response.error == YoutubeErrorCode.SUCCESS.value) {
            youtubeItem.setYoutubeAccount(response.data as YoutubeAccountInfoResponse)
            refreshItems()
          } else {
            ToastUtils2.showResourceError(R.string.sp_system_error)
          }
        })

      }
    })
  }

  fun getGoogleAccountName(): String {
    val googleIntegrationString = integrationStatusMap[AccountIntegrationThirdPartyType.GOOGLE.value]

    // A missing value yields an empty name, and so does one of exactly three characters.
    return if (googleIntegrationString != null && googleIntegrationString.length >= 3) {
      // Drops the three-character prefix stored before the account name.
      googleIntegrationString.substring(3)
    } else {
      ""
    }
  }

  /**
   * Checks run in order, so a non-blank server message always wins over the code. For example,
   * code 5 with errorMsg set shows errorMsg, not the bind-error string.
   */
  fun handleBindResponse(responseCommonData: ResponseCommonData) {
    view.hideProgress()

    when {
      !responseCommonData.errorMsg.isNullOrBlank() -> {
        view.showMessage(responseCommonData.errorMsg)
      }

      responseCommonData.code == -100 -> {
        view.showMessage(ResourceHelper.string(R.string.sp_network_error))
      }

      // Code -4 gives a dialog only for a Line link while the regional list contains the checked
      // code. Every other -4 falls back to the generic system error.
      responseCommonData.code == -4 -> {
        if (linkRequest != null && linkRequest!!.hasLineAccessToken() &&
          RegionalConfig.idRegionCodes.contains("CO")) {
          val info: String = ResourceHelper.string(R.string.sp_dialog_msg_unable_to_link_with_line)
          view.showDialog(info)
        } else {
          view.showMessage(ResourceHelper.string(R.string.sp_system_error))
        }
      }

      responseCommonData.code == 5 -> {
        view.showMessage(ResourceHelper.string(R.string.sp_social_bind_error))
      }

      else -> {
        view.showMessage(ResourceHelper.string(R.string.sp_system_error))
      }
    }

    // Reset on every outcome so that a later auth event does not act on this finished request.
    linkRequest = null
  }

  /**
   * The token check must come before linkRequest is cleared. A Facebook link is the only case that
   * also fetches the profile photo.
   */
  fun onAccountAuthEvent(event: AccountAuthEvent) {
    view.hideProgress()
    fetchIntegrationLinks()
    setUserInfo(event.userInfo)

    if (linkRequest != null && linkRequest!!.hasFbAccessToken()) {
      getFbProfilePhotoInteractor.execute()
    }
    linkRequest = null
  }

  fun loginFacebook() {
    lifeCycleManager.requestImmediateSync()
    FacebookManager.getInstance().login(view.activity)
  }

  fun bindFacebookAccount() {
    AuthHelper.startAuth(view.activity, youtubeItem.isLinked().not())
  }

  fun connectInstagram() {
    instagramClient.authManager().connect(view.activity)
  }

  fun connectLine() {
    LineAuthProxyActivity.start(view.activity)
  }

  /**
   * Does nothing when already authorised.
   */
  fun connectTwitter() {
    if (!twitterClient.isAuthed) twitterClient.requestToken(view.activity, this)
  }

  /**
   * Success stores the account and redraws. A Google-id mismatch shows the server's message, and a
   * user cancel is silent. Any other code shows the generic connect-failed text with the YouTube
   * label.
   */
  fun connectYoutube() {
    youtubeAccountAddon.provider.signIn(view.activity, object : YoutubeSignInListener {
      override fun onResponse(response: DataResponse2<YoutubeAccountInfoResponse?>) {
        UiThreadUtil.runOnUiThread(Runnable {
          val errorCode = response.error
          when (errorCode) {
            YoutubeErrorCode.SUCCESS.value -> {
              youtubeItem.setYoutubeAccount(response.data as YoutubeAccountInfoResponse)
              refreshItems()
            }

            YoutubeErrorCode.GOOGLE_ID_NOT_MATCH.value -> {
              view.showMessage(response.errorMessage)
            }

            YoutubeErrorCode.USER_CANCELLED.value -> {
            }

            else -> {
              view.showMessage(ResourceHelper.string(R.string.sp_connect_to_branch_failed,
                ResourceHelper.string(R.string.sp_label_youtube)))
            }
          }

        })
      }
    })
  }

  /**
   * When Facebook is the sign-in method, the user must confirm first, and the view's dialog then
   * calls requestFbUnlink(true). Otherwise the unlink is submitted at once with forced false.
   */
  fun confirmFbUnlink() {
    if (user.isFbLogin) {
      view.showFbUnlinkDialog()
    } else {
      requestFbUnlink()
    }
  }

  /**
   * Same confirm-or-submit rule as confirmFbUnlink, applied to Google.
   */
  fun confirmGoogleUnlink() {
    if (user.isGoogleLogin) {
      view.showGoogleUnlinkDialog()
    } else {
      requestGoogleUnlink()
    }
  }

  /**
   * Works on the local client only. The Facebook, Google and Line unlinks instead submit an
   * UnbindAccountRequest.
   */
  fun unbindInstagram() {
    instagramClient.clear()
    refreshItems()
  }

  /**
   * Same confirm-or-submit rule as confirmFbUnlink, applied to Line.
   */
  fun confirmLineUnlink() {
    if (user.isLineLogin) {
      view.showLineUnlinkDialog()
    } else {
      requestLineUnlink()
    }
  }

  /**
   * Like unbindInstagram, this only acts on the local client and then redraws.
   */
  fun unbindTwitter() {
    twitterClient.invalidateToken()
    refreshItems()
  }

  /**
   * On success the stored account is set to null before redrawing. A failure keeps it and shows
   * the system error.
   */
  fun unbindYoutube() {
    youtubeAccountAddon.provider.unlink(object : YoutubeUnlinkListener {
      override fun onResponse(response: DataResponse2<JsonUtils?>) {
        UiThreadUtil.runOnUiThread(Runnable {
          if (response.error == YoutubeErrorCode.SUCCESS.value) {
            youtubeItem.setYoutubeAccount(null)
            refreshItems()
          } else {
            view.showMessage(ResourceHelper.string(R.string.sp_system_error))
          }
        })
      }
    })
  }

  /**
   * Fills gaps in the shop profile from genderAgeInfo. A gender of 1 or 2 is kept and any other
   * value, such as 0, is replaced. A null birthday is also replaced. Nothing happens while
   * shopDetail is null.
   */
  fun updateGenderAge(genderAgeInfo: GenderAgeInfo) {
    shopDetail?.run {

      val gender = when (gender) {
        1, 2 -> gender
        else -> genderAgeInfo.gender
      }

      val birthdayTimeStamp = birthdayTimeStamp ?: genderAgeInfo.birthday

      SetUserProfileRequest().update(null, null, null, gender, birthdayTimeStamp)
    }
  }


  /**
   * bindFacebook, bindInstagram and bindLine only set that row's subtitle from the given value and
   * redraw.
   */
  fun bindFacebook(accessToken: String?) {
    facebookItem.subtitle = accessToken
    refreshItems()
  }

  fun showToast(code: Int) {
    view.hideProgress()
    ToastUtils2.showErrorByCode(code)
  }

  /**
   * A null list leaves the map empty. Items whose status is not VALID are dropped, and for a
   * repeated type the later item overwrites the earlier one. The destructuring is positional, so
   * it depends on IntegrationItem's component order.
   */
  fun updateIntegrations(list: MutableList<IntegrationItem>?) {
    view.hideProgress()
    integrationStatusMap.clear()
    list?.forEach { item ->
      val (thirdPartyType, username, isActive) = item
      if (isActive == AccountIntegrationStatus.VALID.value) {
        integrationStatusMap.put(thirdPartyType, username)
      }
    }
    refreshItems()
  }

  fun bindInstagram(token: String?) {
    instagramItem.subtitle = token
    refreshItems()
  }

  fun bindLine(token: String?) {
    lineItem.subtitle = token
    refreshItems()
  }

  /**
   * Clearing profileUpdateRequest means a later onUserInfoUpdated will not treat the failed unlink
   * as done and log the user out.
   */
  fun handleProfileUpdateError(responseCommonData: ResponseCommonData) {

    val message = when {
      !TextUtils.isEmpty(responseCommonData.errorMsg) -> {
        responseCommonData.errorMsg
      }

      responseCommonData.code == -100 -> {
        ResourceHelper.string(R.string.sp_network_error)
      }

      else -> {
        ResourceHelper.string(R.string.sp_unknown_error)
      }
    }

    view.hideProgress()
    view.showMessage(message)
    profileUpdateRequest = null

  }

  fun onUserInfoUpdated(userInfo: UserInfo) {
    view.hideProgress()
    // The Google entry is removed before setUserInfo because that call redraws, so the redraw no
    // longer finds the Google name in the map.
    if (profileUpdateRequest != null && profileUpdateRequest!!.unbindGoogle) {
      integrationStatusMap.remove(AccountIntegrationThirdPartyType.GOOGLE.value)
    }
    setUserInfo(userInfo)
    // At most one follow-up runs, checked in the order Facebook, then Line, then Google. Each one
    // logs out only if the user signed in with that provider.
    if (profileUpdateRequest != null) {
      if (profileUpdateRequest!!.unbindFacebook) {
        handleFbLoggedIn()
      } else if (profileUpdateRequest!!.unbindLine) {
        handleLineLoggedIn()
      } else if (profileUpdateRequest!!.unbindGoogle) {
        handleGoogleLoggedIn()
      }
      profileUpdateRequest = null
    }
  }


  /**
   * Maps codes 1 and 11 to specific texts. Unlike handleProfileUpdateError, it leaves the pending
   * requests untouched and redraws the rows afterwards.
   */
  fun handleUpdateError(responseCommonData: ResponseCommonData) {

    val message = when {
      !TextUtils.isEmpty(responseCommonData.errorMsg) -> {
        responseCommonData.errorMsg
      }

      responseCommonData.code == -100 -> {
        ResourceHelper.string(R.string.sp_network_error)
      }

      responseCommonData.code == 1 -> {
        ResourceHelper.string(R.string.sp_invalid_email_format)
      }

      responseCommonData.code == 11 -> {
        ResourceHelper.string(R.string.sp_duplicate_user_name)
      }

      else -> {
        ResourceHelper.string(R.string.sp_unknown_error)
      }
    }

    view.hideProgress()
    view.showMessage(message)

    refreshItems()

  }

  /**
   * Each start*Link call replaces any pending request, so only the latest token is seen by
   * handleBindResponse and onAccountAuthEvent.
   */
  fun startFbLink(accessToken: String?) {
    linkRequest = BindAccountRequest().apply {
      setFbAccessToken(accessToken)
    }
    view.showProgress()
  }

  fun startGoogleLink(idToken: String?) {
    linkRequest = BindAccountRequest().apply {
      setGoogleIdToken(idToken)
    }
    view.showProgress()
  }

  fun startLineLink(lineToken: String) {
    linkRequest = BindAccountRequest().apply {
      setLineAccessToken(lineToken)
    }
    view.showProgress()
  }

  /**
   * forced is true only from the view's confirm dialog and goes to setUnbindOther. The built
   * request is kept after submit so onUserInfoUpdated knows which provider was unlinked.
   */
  fun requestFbUnlink(forced: Boolean = false) {
    UnbindAccountRequest.UnbindAccountBuilder()
      .setUnbindFacebook(true)
      .setUnbindOther(forced)
      .build()
      .apply {
        submit()
        profileUpdateRequest = this
      }
    view.showProgress()
  }

  fun requestGoogleUnlink(forced: Boolean = false) {
    UnbindAccountRequest.UnbindAccountBuilder()
      .setUnbindGoogle(true)
      .setUnbindOther(forced)
      .build()
      .apply {
        submit()
        profileUpdateRequest = this
      }
    view.showProgress()
  }

  fun requestLineUnlink(forced: Boolean = false) {
    UnbindAccountRequest.UnbindAccountBuilder()
      .setUnbindLine(true)
      .setUnbindOther(forced)
      .build()
      .apply {
        submit()
        profileUpdateRequest = this
      }
    view.showProgress()
  }

  /**
   * The view picks the target row from each item's runtime type.
   */
  fun refreshItems() {
    view.updateItem(facebookItem)
    view.updateItem(googleItem)
    view.updateItem(lineItem)
    view.updateItem(twitterItem)
    view.updateItem(instagramItem)
    view.updateItem(youtubeItem)
  }

  /**
   * Drops the Instagram auth listener set in onInit, since that anonymous object holds a reference
   * to this presenter.
   */
  override fun onDestroy() {
    eventHandler.unregister()
    instagramClient.authManager().setAuthListener(null)
  }

  override fun onInit() {

    eventHandler.register()

    // On success the Instagram profile is synced and the rows are redrawn. Cancel is ignored, and
    // an error shows the connect-failed text with the Instagram label.
    instagramClient.authManager().setAuthListener(object : InstagramAuth.AuthListener {
      override fun onSuccess(token: String) {
        syncInstagramProfile()
        refreshItems()
      }

      override fun onCancel() {

      }

      override fun onError(errorCode: Int, errorMessage: String) {
        view.showMessage(ResourceHelper.string(R.string.sp_connect_to_branch_failed,
          ResourceHelper.string(R.string.sp_label_instagram)))
      }
    })

  }

  override fun onTwitterConnected(data: AccessTokenData) {
    twitterItem.subtitle = data.screenName
    refreshItems()
  }

  /**
   * Failures are only reported through DevAlert, and the user sees no message.
   */
  override fun onTwitterFailed(message: String?) {
    DevAlert.report("TwitterClient", message)
  }

  /**
   * Replaces the presenter's user, so the confirm*Unlink checks and the logout handlers read the
   * latest sign-in flags.
   */
  fun setUserInfo(userInfo: UserInfo) {
    this.user = userInfo
    refreshItems()
  }

  /**
   * When the Facebook manager has no token, both the info fetch and the progress are skipped.
   */
  fun syncFacebookToken() {
    val token = FacebookManager.getInstance().getAccessToken()
    if (!TextUtils.isEmpty(token)) {
      getFbInfoInteractor.fetchInfo(token)
      view.showProgress()
    }
  }

  fun syncInstagramProfile() {
    if (instagramClient.authManager().isConnected) {
      getInstagramInfoInteractor.setInstagramClientAndRun(instagramClient)
    }
  }

}
