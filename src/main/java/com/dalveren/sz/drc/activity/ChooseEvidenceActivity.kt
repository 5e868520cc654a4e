/*
 * Lets the user pick photo, video or album evidence and returns the outcome to the calling page.
 * On create it shows an action sheet. Camera choices go through a runtime permission request and
 * then launch a capture intent that writes into captureFile; the album choice opens
 * ChoosePhotoActivity. onActivityResult hands the captured file or the picked media, with
 * compressParams, to the presenter under a loading overlay. The presenter reports back through
 * onUploadFinished and hideLoading. Every outcome leaves through navigateWithCode, which pops the
 * page with a response that the presenter builds for a result code.
 */
package com.dalveren.sz.drc.activity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.autotracker.AutoTracker
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.navigator.NavigationUtils
import com.dalveren.sdk.ui.LoadingOverlay
import com.dalveren.sz.drc.AppStrings
import com.dalveren.sz.drc.data.params.MediaCompressParams
import com.dalveren.sz.drc.data.picture.LocalMedia
import com.dalveren.sz.drc.interfaces.ChooseEvidenceContract
import com.dalveren.sz.drc.interfaces.ChooseEvidenceView
import com.dalveren.sz.drc.presenter.ChooseEvidencePresenter
import com.dalveren.sz.drc.utils.ActivityUtils2
import com.dalveren.sz.drc.utils.PermissionUtils
import com.dalveren.sz.drc.utils.datatracking.DrcDataTracking
import com.dalveren.sz.drc.utils.permissions.PermissionHelper
import com.dalveren.sz.drc.view.ActionSheetDialog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File

class ChooseEvidenceActivity : BaseActivity2(), ChooseEvidenceView {
    private var permissionHelper: PermissionHelper? = null
    private var chooseDialog: ActionSheetDialog? = null
    /**
     * Set each time getCaptureUri builds a camera Uri, and read by submitEvidence after the camera
     * returns. This field is the only link between a capture launch and its result.
     */
    private var captureFile: File? = null
    private var presenter: ChooseEvidenceContract? = null
    private var loadingDialog: LoadingOverlay? = null
    /**
     * Stops showLoading from showing the overlay twice and makes onBackPressed ignore presses. It
     * is cleared only by hideLoading.
     */
    private var isLoading = false
    /**
     * Read from the intent during init and passed unchanged to the presenter for both camera and
     * album results.
     */
    private var compressParams: MediaCompressParams? = null

    /**
     * ITEM_CANCEL has no branch here; a cancel is caught by dismissListener instead. The tracking
     * call runs right after the flow starts, whatever the permission outcome turns out to be.
     */
    private val optionListener = object : ActionSheetDialog.OnItemClickListener {
        override fun onItemClick(option: Int) {
            when (option) {
                ITEM_TAKE_PHOTO -> {
                    requestPhotoPermissions()
                    trackEvent("select_upload_from_take_photo")
                }

                ITEM_RECORD_VIDEO -> {
                    requestVideoPermissions()
                    trackEvent("select_upload_from_record_video")
                }

                ITEM_ALBUM -> {
                    openAlbum()
                    trackEvent("select_upload_from_album")
                }
            }
        }
    }

    /**
     * Runs both after an item click and after a cancel or outside touch. A selected value of 0
     * (nothing picked, or a null value) or ITEM_CANCEL pops the page with CODE_CANCEL. Values 1 to
     * 3 leave the page open for the flow that optionListener started.
     */
    private val dismissListener: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener {
        val selected = chooseDialog?.getSelectedValue() ?: 0
        if (selected == 0 || selected == ITEM_CANCEL) {
            navigateWithCode(CODE_CANCEL)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * The presenter and permission helper are created before initChooseDialog shows the sheet,
     * because clicks on the sheet use both. The presenter's initConfig runs only after the sheet
     * is visible.
     */
    private fun init() {
        initCompressParams()
        initPresenter()
        initPermissionHelper()
        initChooseDialog()
        startPresenter()
    }

    private fun initCompressParams() {
        compressParams = getIntentParam(MediaCompressParams::class.java)
    }

    private fun initPresenter() {
        presenter = ChooseEvidencePresenter(this)
        presenter?.initVideoUploader()
    }

    private fun initPermissionHelper() {
        permissionHelper = PermissionHelper(this)
    }

    private fun startPresenter() {
        presenter?.initConfig()
    }

    private fun trackEvent(event: String) {
        DrcDataTracking.trackTargetType(event)
    }

    /**
     * Cancelable and cancel-on-outside-touch are enabled, so tapping outside dismisses the sheet
     * with nothing selected, and dismissListener turns that into CODE_CANCEL.
     */
    private fun initChooseDialog() {
        chooseDialog = ActionSheetDialog(this)
        chooseDialog!!.setCancelable(true)
        chooseDialog!!.setCanceledOnTouchOutside(true)
        chooseDialog!!.addItem(
            ResourceHelper.getString(
                AppStrings.takePhotoTitle
            ), ITEM_TAKE_PHOTO
        )
        chooseDialog!!.addItem(
            ResourceHelper.getString(
                AppStrings.recordVideoTitle
            ), ITEM_RECORD_VIDEO
        )
        chooseDialog!!.addItem(
            ResourceHelper.getString(
                AppStrings.albumTitle
            ), ITEM_ALBUM
        )
        chooseDialog!!.setClickListener(optionListener)
        chooseDialog!!.setOnDismissListener(dismissListener)
        chooseDialog!!.show()
    }

    /**
     * When getPermissionsWithRationale returns an empty map, the camera opens at once without a
     * request. Otherwise the map's keys are requested, and each onNext result is tracked before
     * choosing between takePhoto and onPermissionDenied.
     */
    private fun requestPhotoPermissions() {
        val permissionSet = ArrayList<String>()
        permissionSet.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissionSet.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionSet.add(Manifest.permission.CAMERA)
        val autoViewId = AutoTracker.getPageViewId(this)
        val requestMap: LinkedHashMap<String, Boolean> =
            PermissionUtils.getPermissionsWithRationale(this, permissionSet, autoViewId)
        if (requestMap.size == 0) {
            takePhoto()
            return
        }
        val keyList = PermissionUtils.extractPermissionKeys(requestMap)
        // If permissionHelper is null, or requestPermissions returns null, nothing is launched.
        if (permissionHelper != null) {
            permissionHelper!!.requestPermissions(*keyList.toTypedArray<String>())
                ?.subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(aBoolean: Boolean) {
                        val mAutoViewId = AutoTracker.getPageViewId(this@ChooseEvidenceActivity)
                        PermissionUtils.trackPermissionRequest(
                            this@ChooseEvidenceActivity,
                            keyList,
                            requestMap,
                            mAutoViewId
                        )
                        if (aBoolean) {
                            takePhoto()
                        } else {
                            onPermissionDenied()
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    /**
     * Follows the same flow as requestPhotoPermissions, with RECORD_AUDIO added, so video capture
     * checks four permissions.
     */
    private fun requestVideoPermissions() {
        val permissionSet = ArrayList<String>()
        permissionSet.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissionSet.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionSet.add(Manifest.permission.CAMERA)
        permissionSet.add(Manifest.permission.RECORD_AUDIO)
        val autoViewId = AutoTracker.getPageViewId(this)
        val requestMap: LinkedHashMap<String, Boolean> =
            PermissionUtils.getPermissionsWithRationale(this, permissionSet, autoViewId)
        if (requestMap.size == 0) {
            recordVideo()
            return
        }
        val keyList = PermissionUtils.extractPermissionKeys(requestMap)
        if (permissionHelper != null) {
            permissionHelper!!.requestPermissions(*keyList.toTypedArray<String>())
                ?.subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(aBoolean: Boolean) {
                        val mAutoViewId = AutoTracker.getPageViewId(this@ChooseEvidenceActivity)
                        PermissionUtils.trackPermissionRequest(
                            this@ChooseEvidenceActivity,
                            keyList,
                            requestMap,
                            mAutoViewId
                        )
                        if (aBoolean) {
                            recordVideo()
                        } else {
                            onPermissionDenied()
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    /**
     * The current navigateParams are forwarded to the album page. Its result returns under
     * PHOTOS_LIBRARY_REQUEST_CODE with "code" and "media_list" extras, which handleAlbumResult
     * reads.
     */
    private fun openAlbum() {
        val intent = NavigationUtils.createIntent(this, ChoosePhotoActivity::class.java, navigateParams)
        startActivityForResult(intent, PHOTOS_LIBRARY_REQUEST_CODE)
    }

    /**
     * EXTRA_OUTPUT points the camera app at captureFile, which getCaptureUri sets as a side
     * effect. The result intent is not read for the image; submitEvidence uses captureFile.
     */
    private fun takePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureUri(false))
        startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE)
    }

    private fun recordVideo() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureUri(true))
        startActivityForResult(intent, VIDEO_REQUEST_CODE)
    }

    private fun onPermissionDenied() {
        navigateWithCode(CODE_ERROR)
    }

    private fun getOutputFile(video: Boolean): File? {
        return presenter?.getShootFile(video)
    }

    private fun getFileProviderAuthority(): String {
        return packageName + ".fileprovider"
    }

    private fun getCaptureUri(video: Boolean): Uri? {
        captureFile = getOutputFile(video)
        if (captureFile != null) {
            var takePhotoUri: Uri?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                takePhotoUri = FileProvider.getUriForFile(
                    this,
                    getFileProviderAuthority(), captureFile!!
                )
            } else {
                takePhotoUri = Uri.fromFile(captureFile!!)
            }
            return takePhotoUri
        }
        return null
    }

    /**
     * Every exit path ends here. The presenter builds the response for the code, and popWithData
     * closes the page with its JSON. If the presenter is null, the page is popped with null data.
     */
    private fun navigateWithCode(resultCode: Int) {
        val response = presenter?.getMediaInfoResponse(resultCode)
        ShopeeSdk.getModules().getNavigator().popWithData(this, response?.toJsonObject())
    }

    /**
     * The overlay is shown before the presenter starts work, so back presses are blocked until
     * hideLoading runs.
     */
    private fun submitWithLoading(video: Boolean) {
        showLoading()
        submitEvidence(video)
    }

    private fun submitEvidence(video: Boolean) {
        presenter?.onShootResult(captureFile, compressParams, video)
    }

    /**
     * The overlay is created on first use and reused after that.
     */
    private fun showLoading() {
        if (isLoading) {
            return
        }
        isLoading = true
        if (loadingDialog == null) {
            loadingDialog = LoadingOverlay(this)
            loadingDialog!!.setLinearMode(false)
        }
        loadingDialog!!.show()
    }

    /**
     * Part of ChooseEvidenceView. Resetting isLoading re-enables the back button and lets a later
     * showLoading show the overlay again.
     */
    override fun hideLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.hide()
        }
        isLoading = false
    }

    /**
     * Passing 0 for both animations closes the page without a transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * RESULT_CANCELED from any of the three launches pops the page with CODE_CANCEL before the
     * request code is checked; for example, backing out of the camera returns CODE_CANCEL to the
     * caller. Request codes not listed below are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_CANCELED) {
            navigateWithCode(CODE_CANCEL)
            return
        }
        when (requestCode) {
            TAKE_PHOTO_REQUEST_CODE -> submitWithLoading(false)
            VIDEO_REQUEST_CODE -> submitWithLoading(true)
            PHOTOS_LIBRARY_REQUEST_CODE -> handleAlbumResult(data)
        }
    }

    /**
     * Null data returns without navigating. A missing code extra counts as CODE_CANCEL. CODE_OK
     * with a missing or empty list calls finish without popWithData. CODE_OK with items shows the
     * overlay and passes them to the presenter. For cancel and error, the code is forwarded as is;
     * for example, code 3 leads to navigateWithCode(3). Any other code is ignored.
     */
    private fun handleAlbumResult(data: Intent?) {
        if (data == null) {
            return
        }
        val resultCode = data.getIntExtra(KEY_RESULT_CODE, CODE_CANCEL)
        if (resultCode == CODE_OK) {
            val mediaList = data.getParcelableArrayListExtra<LocalMedia>(KEY_MEDIA_LIST)
            if (mediaList == null || mediaList.isEmpty()) {
                finish()
                return
            }
            showLoading()
            presenter?.onMediaSelected(mediaList, compressParams)
        } else if (resultCode == CODE_CANCEL
            || resultCode == CODE_ERROR
        ) {
            navigateWithCode(resultCode)
        }
    }

    /**
     * Back presses are dropped while an upload is running, so the page cannot close mid-work.
     */
    override fun onBackPressed() {
        if (isLoading) {
            return
        }
        super.onBackPressed()
    }

    /**
     * If the activity is no longer alive, this skips navigation; otherwise it pops with CODE_OK.
     */
    override fun onUploadFinished() {
        if (!ActivityUtils2.isActivityAlive(this)) {
            return
        }
        navigateWithCode(CODE_OK)
    }

    /**
     * Lets the presenter release its work after the activity's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    /**
     * Item values start at 1 because dismissListener reads 0 as "nothing picked". The three
     * request codes tell apart the activities launched for results.
     */
    private companion object {
        const val ITEM_TAKE_PHOTO: Int = 1
        const val ITEM_RECORD_VIDEO: Int = 2
        const val ITEM_ALBUM: Int = 3
        const val ITEM_CANCEL: Int = 4
        const val TAKE_PHOTO_REQUEST_CODE: Int = 100
        const val VIDEO_REQUEST_CODE: Int = 101
        const val PHOTOS_LIBRARY_REQUEST_CODE: Int = 102

        // Result codes shared by the album page and the response sent back
        const val CODE_OK: Int = 1
        const val CODE_CANCEL: Int = 2
        const val CODE_ERROR: Int = 3
        /**
         * Extra keys that the album page's result intent must use.
         */
        private const val KEY_RESULT_CODE = "code"
        private const val KEY_MEDIA_LIST = "media_list"
    }
}
