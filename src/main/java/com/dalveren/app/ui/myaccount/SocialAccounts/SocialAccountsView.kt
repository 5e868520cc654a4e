/*
 * Hosts the social-accounts screen as a FrameLayout whose dependencies, including its presenter,
 * are injected from the component its Context provides. initPresenter attaches the presenter and
 * starts the initial fetches. From then on the presenter drives the view through its open methods,
 * and updateItem routes each account item to its row by type. The confirm dialogs call back into
 * the presenter with forced unlinks.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.ToastUtils2
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.app.ui.dialog.DialogHelper
import javax.inject.Inject

open class SocialAccountsView(context: Context) : FrameLayout(context) {

  @Inject
  open lateinit var navigator: Navigator

  @Inject
  open lateinit var presenter: SocialAccountsPresenter

  @Inject
  open lateinit var progress: LoadingOverlay

  @Inject
  open lateinit var activity: Activity

  @Inject
  open lateinit var scope: PresenterScope

  /**
   * The Context must implement Provider2 and return a SocialAccountsComponent2, or the casts
   * throw. Injection happens here, so the lateinit fields are set before any other method runs.
   */
  init {
    (context as Provider2<*>)
      .get2()
      .let { component -> component as SocialAccountsComponent2 }
      .injectView(this)
  }

  open fun closeActivity() {
    activity.finish()
  }

  open fun hideProgress() {
    progress.hide()
  }

  open fun showMessage(message: String?) {
    ToastUtils2.showErrorMessage(message)
  }

  /**
   * Registering and attaching must come before the fetches, because fetchIntegrationLinks and
   * syncFacebookToken call back into the view right away. The closing refreshItems draws every row
   * from the current state before any reply arrives.
   */
  open fun initPresenter() {
    scope.register(presenter)
    presenter.attach(this)
    presenter.fetchShopAndUserInfo()
    presenter.fetchIntegrationLinks()
    presenter.syncFacebookToken()
    presenter.syncInstagramProfile()
    presenter.fetchYoutubeAccountInfo()
    presenter.refreshItems()
  }

  /**
   * Only the positive button acts, calling the unlink with forced true. The Google and Line
   * dialogs below follow the same pattern.
   */
  open fun showFbUnlinkDialog() {
    DialogHelper.showConfirmDialog(context, 0, R.string.sp_logout_fb_unlink_info, 0, R.string.sp_label_ok, object : MaterialDialog.ButtonCallback() {
      override fun onPositive(dialog: MaterialDialog) {
        presenter.requestFbUnlink(true)
      }

      override fun onNegative(dialog: MaterialDialog) {
      }
    })
  }

  open fun showGoogleUnlinkDialog() {
    DialogHelper.showConfirmDialog(context, 0, R.string.sp_logout_google_unlink_info, 0, R.string.sp_label_ok, object : MaterialDialog.ButtonCallback() {
      override fun onPositive(dialog: MaterialDialog) {
        presenter.requestGoogleUnlink(true)
      }

      override fun onNegative(dialog: MaterialDialog) {
      }
    })
  }

  open fun showLineUnlinkDialog() {
    DialogHelper.showConfirmDialog(context, 0, R.string.sp_logout_line_unlink_info, 0, R.string.sp_label_ok, object : MaterialDialog.ButtonCallback() {
      override fun onPositive(dialog: MaterialDialog) {
        presenter.requestLineUnlink(true)
      }

      override fun onNegative(dialog: MaterialDialog) {
      }
    })
  }

  open fun showDialog(message: String) {
    DialogHelper.showMessageDialog(activity, null, message, 0, R.string.sp_label_ok)
  }

  open fun showProgress() {
    progress.show()
  }

  /**
   * requireViewById throws if the row id is absent from the layout. An item of any other
   * SocialAccountItem type is ignored.
   */
  open fun updateItem(data: SocialAccountItem) {
    when (data) {

      is FacebookAccountItem -> {
        requireViewById<SocialAccountsItemView>(R.id.facebookAccount).bindDataHandler(data)
      }

      is InstagramAccountItem -> {
        requireViewById<SocialAccountsItemView>(R.id.instagramAccount).bindDataHandler(data)
      }

      is LineAccountItem -> {
        requireViewById<SocialAccountsItemView>(R.id.lineAccount).bindDataHandler(data)
      }

      is TwitterDataHandler -> {
        requireViewById<SocialAccountsItemView>(R.id.twitterAccount).bindDataHandler(data)
      }

      is GoogleAccountItem -> {
        requireViewById<SocialAccountsItemView>(R.id.googleAccount).bindDataHandler(data)
      }

      is YoutubeDataHandler -> {
        requireViewById<SocialAccountsItemView>(R.id.youtubeAccount).bindDataHandler(data)
      }
    }
  }

}
