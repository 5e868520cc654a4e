/*
 * Runs a full-screen media picker that loads device folders through MediaPicker, lets the user
 * browse them in a popup and pick items in a gallery, then returns the picks as an activity
 * result. onCreate calls init, which reads the optional MediaCompressParams before building any
 * views, because the gallery limit and the video duration cap are read from them. Loader callbacks
 * feed folders into FolderWindow and images into the gallery. Gallery callbacks mirror the
 * selection into selectedMediaList and the bottom bar. Every exit goes through setResultAndFinish,
 * which puts the outcome code in an extra.
 */
package com.dalveren.sz.drc.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import butterknife.ButterKnife
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.sz.drc.AppStrings
import com.dalveren.sz.drc.DimenIds
import com.dalveren.sz.drc.DrawableIds
import com.dalveren.sz.drc.LayoutIds
import com.dalveren.sz.drc.ViewIds
import com.dalveren.sz.drc.data.params.MediaCompressParams
import com.dalveren.sz.drc.data.picture.LocalMedia
import com.dalveren.sz.drc.data.picture.LocalMediaFolder
import com.dalveren.sz.drc.utils.DrcLogger
import com.dalveren.sz.drc.utils.MeasureUtils
import com.dalveren.sz.bizcommon.utils.StringUtils2
import com.dalveren.sz.drc.utils.imageloader.MediaPicker
import com.dalveren.sz.drc.view.FeedStoryGalleryView
import com.dalveren.sz.drc.view.SelectStoryMediaBottomBarView
import com.dalveren.sz.drc.view.folderwindow.FolderWindow
import com.dalveren.sz.szwidget.roboto.RobotoTextView
import java.util.concurrent.TimeUnit

class ChoosePhotoActivity : BaseActivity2() {
    private var imageLoader: MediaPicker? = null
    private var folderWindow: FolderWindow? = null
    private var compressParams: MediaCompressParams? = null
    /**
     * Replaced wholesale on each gallery selection change and sent back under "media_list" on
     * every exit, including cancel and error.
     */
    private val selectedMediaList = ArrayList<LocalMedia>()

    /**
     * FolderWindow is created before the loader starts, so folder callbacks find a non-null window
     * instead of being dropped by the null-safe call.
     */
    private fun setupViews() {
        setupTitle()
        setupGallery()
        setupFolderWindow()
        setupBottomBar()
        initImageLoader()
    }

    private fun setupClickListeners() {
        findViewById<ImageView>(ViewIds.iv_close)?.setOnClickListener {
            setResultAndFinish(RESULT_CANCELLED)
        }

        findViewById<RobotoTextView>(ViewIds.tv_pick_title)?.setOnClickListener {
            toggleFolderWindow()
        }
    }

    private fun setupTitle() {
        findViewById<RobotoTextView>(ViewIds.tv_pick_title)?.setText(ResourceHelper.getString(AppStrings.choose_photo_default_title))

        val drawable = resources.getDrawable(DrawableIds.ic_title_arrow)
        findViewById<RobotoTextView>(ViewIds.tv_pick_title)
            ?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        // setCompoundDrawablePadding takes raw pixels, so this gap is 8 px, not 8 dp.
        findViewById<RobotoTextView>(ViewIds.tv_pick_title)
            ?.setCompoundDrawablePadding(8)
    }

    private fun setupGallery() {
        // Falls back to a limit of 6 selections when no params arrived with the intent.
        val maxCount = compressParams?.maxCount ?: 6
        findViewById<FeedStoryGalleryView>(ViewIds.gallery_view)?.setMaxSelectNum(maxCount)

        findViewById<FeedStoryGalleryView>(ViewIds.gallery_view)
            ?.setGalleryImageSelectedListener(object :
                FeedStoryGalleryView.GalleryImageSelectedListener {
                override fun onSelectionChanged(selectedImages: List<LocalMedia>?) {
                    // Clearing first keeps the list an exact copy of the gallery's selection; a
                    // null or empty list leaves it empty, which confirmSelection treats as a
                    // cancel.
                    selectedMediaList.clear()
                    if (!selectedImages.isNullOrEmpty()) {
                        selectedMediaList.addAll(selectedImages)
                    }
                }

                override fun onImageSelected(selectedImagePosition: Int, localMedia: LocalMedia?) {
                    DrcLogger.logError("ChoosePhotoActivity", "onImageSelected")
                    // The bottom bar is updated per item from these events, separately from
                    // selectedMediaList.
                    findViewById<SelectStoryMediaBottomBarView>(ViewIds.bottom_bar)?.addMedia(localMedia)
                }

                override fun onImageRemoveFromSelected(selectedImagePosition: Int, localMedia: LocalMedia?) {
                    DrcLogger.logError("ChoosePhotoActivity", "onImageRemoveFromSelected")
                    findViewById<SelectStoryMediaBottomBarView>(ViewIds.bottom_bar)?.removeMedia(localMedia)
                }
            })
    }

    private fun setupFolderWindow() {
        folderWindow = FolderWindow(this)
        folderWindow?.setOnFolderSelectListener(object : FolderWindow.FolderSelectListener {
            override fun onFolderSelected(folderPosition: Int, localMediaFolder: LocalMediaFolder) {
                // An empty folder name leaves the previous title in place.
                if (!StringUtils2.isEmpty(localMediaFolder.getName())) {
                    findViewById<RobotoTextView>(ViewIds.tv_pick_title)?.setText(localMediaFolder.getName())
                }

                @Suppress("UNCHECKED_CAST")
                val images = localMediaFolder.getImages() as? ArrayList<LocalMedia>
                if (images.isNullOrEmpty()) {
                    showEmptyView()
                } else {
                    showGalleryView()
                    findViewById<FeedStoryGalleryView>(ViewIds.gallery_view)?.setLocalMediaList(images)
                }
            }
        })
    }

    private fun setupBottomBar() {
        findViewById<SelectStoryMediaBottomBarView>(ViewIds.bottom_bar)?.setNextText(0)
        findViewById<SelectStoryMediaBottomBarView>(ViewIds.bottom_bar)?.refresh()

        findViewById<SelectStoryMediaBottomBarView>(ViewIds.bottom_bar)?.setOnBottomEventCallBack(object :
            SelectStoryMediaBottomBarView.BottomBarEventCallback {
            override fun onNextClick() {
                confirmSelection()
            }
        })
    }

    private fun initImageLoader() {
        // The second argument is passed as null; the video cap is in milliseconds from
        // getMaxDurationMillis.
        imageLoader = MediaPicker(this, null, getMaxDurationMillis()).apply {
            setCallback(object : MediaPicker.MediaPickerCallback {
                // Partial and final folder lists both rebind the window, so the popup fills in
                // while scanning continues.
                override fun onFoldersProgressive(folders: List<LocalMediaFolder>?) {
                    folderWindow?.bindFolders(folders as? ArrayList<LocalMediaFolder>)
                }

                override fun onFoldersLoaded(folders: List<LocalMediaFolder>?) {
                    folderWindow?.bindFolders(folders as? ArrayList<LocalMediaFolder>)
                }

                override fun onImagesProgressive(
                    folderName: String?,
                    images: List<LocalMedia>
                ) {
                    // Each partial image batch switches to the gallery and replaces its list.
                    // onImagesLoaded does nothing, so the gallery keeps the last batch delivered
                    // here.
                    showGalleryView()
                    findViewById<RobotoTextView>(ViewIds.tv_pick_title)?.setText(folderName)

                    findViewById<FeedStoryGalleryView>(ViewIds.gallery_view)
                        ?.setMode(2)

                    findViewById<FeedStoryGalleryView>(ViewIds.gallery_view)
                        ?.setLocalMediaList(images as? ArrayList<LocalMedia>)
                }

                override fun onImagesLoaded(
                    folderName: String?,
                    images: List<LocalMedia>?
                ) {
                    // Not used
                }

                override fun onEmpty() {
                    showEmptyView()
                }

                // Denied permissions end the screen with RESULT_PICK_ERROR, not a cancel.
                override fun onPermissionDenied() {
                    cancelPick()
                }
            })
            // Loading starts only after the callback is attached, so no early event arrives
            // without a listener.
            requestPermissionsAndLoad()
        }
    }

    private fun showEmptyView() {
        findViewById<LinearLayout>(ViewIds.ll_empty)?.visibility = View.VISIBLE
        findViewById<FeedStoryGalleryView>(ViewIds.gallery_view)?.visibility = View.GONE
        findViewById<TextView>(ViewIds.tv_empty)
            ?.setText(ResourceHelper.getString(AppStrings.choose_photo_empty_hint))
        // The bottom bar is refreshed so it redraws alongside the empty state.
        findViewById<SelectStoryMediaBottomBarView>(ViewIds.bottom_bar)?.refresh()
    }

    private fun showGalleryView() {
        findViewById<LinearLayout>(ViewIds.ll_empty)?.visibility = View.GONE
        findViewById<FeedStoryGalleryView>(ViewIds.gallery_view)?.visibility = View.VISIBLE
    }

    private fun toggleFolderWindow() {
        // Does nothing until the loader reports folders. dismiss() returns a non-null Unit, so the
        // elvis branch runs showFolderWindow only when the window is not showing.
        imageLoader?.takeIf { it.hasFolders() }?.let {
            folderWindow?.takeIf { it.isShowing }?.dismiss() ?: showFolderWindow()
        }
    }

    private fun showFolderWindow() {
        // The content is measured first so the popup's size is known before it is positioned
        // against the title.
        folderWindow?.let { window ->
            window.contentView.measure(
                MeasureUtils.getMeasureSpec(window.width),
                MeasureUtils.getMeasureSpec(window.height)
            )

            // The window is shown shifted up and left relative to the title
            val xOffset = -ResourceHelper.getDimensionPixelSize(DimenIds.folder_window_offset_x)
            // Both dimensions are negated. For example, a 12 px resource gives an offset of -12,
            // moving the popup up or left by 12 px.
            val yOffset = -ResourceHelper.getDimensionPixelSize(DimenIds.folder_window_offset_y)

            window.prepareToShow()
            // The popup is anchored below the title view and aligned to its start edge.
            PopupWindowCompat.showAsDropDown(
                window,
                findViewById<RobotoTextView>(ViewIds.tv_pick_title)!!,
                xOffset, yOffset, Gravity.START
            )
        }
    }

    private fun confirmSelection() {
        when {
            // Pressing Next with nothing selected reports a cancel rather than an empty success.
            selectedMediaList.isEmpty() -> setResultAndFinish(RESULT_CANCELLED)
            else -> setResultAndFinish(RESULT_PICK_SUCCESS)
        }
    }

    private fun cancelPick() {
        setResultAndFinish(RESULT_PICK_ERROR)
    }

    private fun init() {
        readCompressParams()
        setupViews()
        setupClickListeners()
    }

    private fun readCompressParams() {
        compressParams = getIntentParam(MediaCompressParams::class.java)
            ?.also { DrcLogger.logError("ChoosePhotoActivity", "h5 to native params:${it.toJsonObject()}") }
    }

    /**
     * The activity result is RESULT_OK on every path, so callers must read the "code" extra for
     * RESULT_PICK_SUCCESS, RESULT_CANCELLED or RESULT_PICK_ERROR.
     */
    private fun setResultAndFinish(resultCode: Int) {
        Intent().apply {
            putExtras(Bundle().apply {
                putParcelableArrayList("media_list", selectedMediaList)
            })
            putExtra("code", resultCode)
        }.also {
            setResult(RESULT_OK, it)
            finish()
        }
    }

    private fun getMaxDurationMillis(): Long {
        // Defaults to 30 seconds; for example, 30 becomes 30000 ms for MediaPicker.
        val maxVideoDuration = compressParams?.maxVideoDuration ?: 30
        return TimeUnit.SECONDS.toMillis(maxVideoDuration.toLong())
    }

    /**
     * Back is reported as a cancel; super is not called because setResultAndFinish already
     * finishes.
     */
    override fun onBackPressed() {
        setResultAndFinish(RESULT_CANCELLED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_choose_photo)
        // Binding happens after setContentView and before init, so the views exist when setup
        // begins.
        ButterKnife.bind(this)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The gallery view is released when the activity is destroyed.
        findViewById<FeedStoryGalleryView>(ViewIds.gallery_view)?.release()
    }
}

/**
 * These values go in the "code" extra and are separate from the platform result code.
 */
const val RESULT_PICK_SUCCESS = 1
const val RESULT_CANCELLED    = 2
const val RESULT_PICK_ERROR   = 3
