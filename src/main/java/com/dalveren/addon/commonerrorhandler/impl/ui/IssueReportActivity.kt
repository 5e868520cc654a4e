/*
 * Hosts an issue-report screen where the user picks a feature and an issue type, writes feedback
 * and attaches image or video files that upload in the background. onCreate builds the view
 * binding by hand, derives a feedback id, reads the error details and an optional prefilled report
 * from the launching intent, and wires listeners. Attachments flow from the system picker into
 * onActivityResult, which checks the size, stores the file through the presenter's file store,
 * adds a grid item and starts the upload. The lazily created presenter captures feedbackId on
 * first use, so it must not be touched before onCreate assigns that id. Item changes are posted to
 * the UI thread through small runnables.
 */
package com.dalveren.addon.commonerrorhandler.impl.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.addon.common.JsonUtil
import com.dalveren.addon.commonerrorhandler.ErrorInfo
import com.dalveren.addon.commonerrorhandler.impl.data.ReportRepository
import com.dalveren.addon.commonerrorhandler.impl.databinding.ActivityIssueReportBinding
import com.dalveren.addon.commonerrorhandler.impl.databinding.ToolbarBinding
import com.dalveren.addon.commonerrorhandler.impl.proto.ReportRequest
import com.dalveren.addon.commonerrorhandler.impl.ui.file.FileItem
import com.dalveren.addon.commonerrorhandler.impl.ui.file.FileItemType
import com.dalveren.addon.commonerrorhandler.impl.ui.file.FileListAdapter
import com.dalveren.addon.commonerrorhandler.impl.ui.file.FileOperation
import com.dalveren.addon.commonerrorhandler.impl.ui.file.UploadStatus
import com.dalveren.addon.commonerrorhandler.impl.ui.view.DialogSelectableOption
import com.dalveren.addon.commonerrorhandler.impl.ui.view.ErrorInfoViewModel
import com.dalveren.addon.commonerrorhandler.impl.ui.view.FeedbackCounter
import com.dalveren.addon.commonerrorhandler.impl.util.AppInfoProvider
import com.dalveren.addon.commonerrorhandler.impl.util.ColorUtil
import com.dalveren.co.R
import com.dalveren.commonbase.ContextProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.design.toast.Toast
import com.dalveren.sdk.util.ViewFinder
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class IssueReportActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun updateSubmitButton(activity: IssueReportActivity) {
            // Turns the report button to active colors only once both selections are non-empty; it
            // never restores the inactive look, so clearing a selection later leaves the button
            // styled as active.
            if (activity.selectedIssueType.isNotEmpty() && activity.selectedFeature.isNotEmpty()) {
                activity.binding.tvReport.apply {
                    setTextColor(ColorUtil.getColor(activity, R.color.white))
                    setBackgroundColor(ColorUtil.getColor(activity, R.color.primary))
                }
            }
        }
    }

    /**
     * Resolved on first use; the non-null assertion makes the screen crash if no ReportRepository
     * is registered with the service router.
     */
    private val repository by lazy(mode = LazyThreadSafetyMode.NONE) {
        ServiceRouter.instance.getService(ReportRepository::class.java)!!
    }

    /**
     * Lazy, so it reads feedbackId at first access; touching it before onCreate sets the id would
     * build the presenter with an empty id.
     */
    val presenter by lazy(mode = LazyThreadSafetyMode.NONE) {
        IssueReportPresenter(this, feedbackId, repository)
    }

    private var selectedFeature = ""
    private var selectedIssueType = ""

    private var feedbackId = ""

    private lateinit var binding: ActivityIssueReportBinding

    lateinit var feedbackCounter: FeedbackCounter
    lateinit var fileList: FileListAdapter

    /**
     * Lets a registered ContextProvider wrap the base context; if none is registered or it returns
     * null, the original context is kept.
     */
    override fun attachBaseContext(newBase: Context) {
        var context = newBase

        val contextProvider = ServiceRouter.instance.getService(ContextProvider::class.java)
        if (contextProvider != null) {
            val customContext = contextProvider.wrap(newBase)

            if (customContext != null) {
                context = customContext
            }
        }

        super.attachBaseContext(context)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only handles successful results for request code 1, the code used when launching the
        // picker in the ADD operation.
        if (resultCode != Activity.RESULT_OK || requestCode != 1 || data == null) {
            return
        }

        val reportPresenter = presenter
        val uri = data.data ?: return
        val presenterActivity = reportPresenter.activity

        // Measures the picked file: direct file paths use File.length, content URIs ask the
        // content resolver for the descriptor's stat size, and any other scheme counts as 0.
        val length = when (uri.scheme) {
            "file" -> File(uri.path).length()
            "content" -> {
                // Any Exception while opening or measuring yields 0, which makes the file be
                // ignored below; a thrown Error is not caught here and propagates.
                try {
                    val descriptor = presenterActivity.contentResolver.openFileDescriptor(uri, "r")
                    // If reading the size fails, including the assertion failing on a null
                    // descriptor, the descriptor is closed first and the original error rethrown
                    // with any close error attached as suppressed.
                    val size = try {
                        descriptor!!.statSize
                    } catch (e: Throwable) {
                        if (descriptor != null) {
                            try {
                                descriptor.close()
                            } catch (closeError: Throwable) {
                                e.addSuppressed(closeError)
                            }
                        }
                        throw e
                    }
                    try {
                        descriptor?.close()
                    } catch (e: Exception) {
                        // A failed close does not change the measured size
                    }
                    size
                } catch (e: Exception) {
                    0L
                }
            }
            else -> 0L
        }

        // Files above 4.5 MiB are rejected
        if (length > 4718592L) {
            val message = presenterActivity.resources.getString(R.string.text_file_size_exceeds_limit)
            Toast(message, R.drawable.ic_notice_error).show()
        } else if (length > 0L) {
            // Copies the picked content into the presenter's store; the returned id keys both the
            // grid item and the upload task.
            val fileId = reportPresenter.fileStore.importFile(presenterActivity.applicationContext, uri)
            val file = reportPresenter.fileStore.getFile(fileId)
            if (file != null) {
                val item = FileItem(FileItemType.MEDIA_FILE, file.absolutePath, UploadStatus.UPLOADING, fileId)
                presenterActivity.runOnUiThread(AddFileItemRunnable(item, presenterActivity))
                reportPresenter.uploader.upload(fileId, file)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Builds the error thrown when a required view is absent, naming the missing resource for
        // easier diagnosis.
        fun missingView(parent: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // The binding is assembled by looking up each view by id; every lookup throws if its view
        // is missing, so layout changes must keep all these ids.
        val rootView = layoutInflater.inflate(R.layout.issue_report_layout, null, false)
        val actionBarView = ViewFinder.findChildViewById(rootView, R.id.actionBar) as View?
            ?: throw missingView(rootView, R.id.actionBar)
        // Header container and title are only checked for presence; their references are not kept.
        ViewFinder.findChildViewById(actionBarView, R.id.header_container) as LinearLayout?
            ?: throw missingView(actionBarView, R.id.header_container)
        val homeBtn = ViewFinder.findChildViewById(actionBarView, R.id.home_btn) as ImageButton?
            ?: throw missingView(actionBarView, R.id.home_btn)
        ViewFinder.findChildViewById(actionBarView, R.id.title_text) as AppCompatTextView?
            ?: throw missingView(actionBarView, R.id.title_text)
        val toolbarBinding = ToolbarBinding(homeBtn)
        val blankSpace = ViewFinder.findChildViewById(rootView, R.id.blankSpaceUntilEndOfScreen) as View?
            ?: throw missingView(rootView, R.id.blankSpaceUntilEndOfScreen)
        val etFeedback = ViewFinder.findChildViewById(rootView, R.id.etFeedback) as EditText?
            ?: throw missingView(rootView, R.id.etFeedback)
        val issueFeatureSelection =
            ViewFinder.findChildViewById(rootView, R.id.issueFeatureSelection) as DialogSelectableOption?
                ?: throw missingView(rootView, R.id.issueFeatureSelection)
        val issueTypeSelection =
            ViewFinder.findChildViewById(rootView, R.id.issueTypeSelection) as DialogSelectableOption?
                ?: throw missingView(rootView, R.id.issueTypeSelection)
        val rvFileList = ViewFinder.findChildViewById(rootView, R.id.rvFileList) as RecyclerView?
            ?: throw missingView(rootView, R.id.rvFileList)
        val tvReport = ViewFinder.findChildViewById(rootView, R.id.tvReport) as TextView?
            ?: throw missingView(rootView, R.id.tvReport)
        val tvTextCount = ViewFinder.findChildViewById(rootView, R.id.tvTextCount) as TextView?
            ?: throw missingView(rootView, R.id.tvTextCount)

        binding = ActivityIssueReportBinding(
            rootView as LinearLayout,
            toolbarBinding,
            blankSpace,
            etFeedback,
            issueFeatureSelection,
            issueTypeSelection,
            rvFileList,
            tvReport,
            tvTextCount
        )
        setContentView(rootView)

        // A missing or unparseable request extra falls back to an empty ReportRequest.
        val request = JsonUtil.fromJson(intent.getStringExtra("request"), ReportRequest::class.java)
            ?: ReportRequest()

        val time = System.currentTimeMillis()

        // The id is the current time in milliseconds plus an optional app-provided suffix,
        // URL-encoded with every plus sign replaced by 0; for example time 1234 with suffix a b
        // gives 1234a+b after encoding and 1234a0b after the replacement.
        feedbackId = try {
            URLEncoder.encode(
                time.toString() + (AppInfoProvider.idSuffixProvider?.invoke(application) ?: ""),
                "UTF-8"
            ).replace("\\+".toRegex(), "0")
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException(e)
        }

        // Android 13 and later use the typed extra lookup; the assertion makes the screen crash
        // when no errorInfo extra is supplied.
        val errorInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("errorInfo", ErrorInfo::class.java)
        } else {
            intent.getSerializableExtra("errorInfo") as ErrorInfo?
        }!!
        val errorInfoViewModel = ErrorInfoViewModel(errorInfo)
        val report = request.report

        // The list starts with a single add-slot item; the callback receives the operation and the
        // position of the item it applies to.
        fileList = FileListAdapter(this, mutableListOf(FileItem(FileItemType.ADD_SLOT))) { operation, position ->
            val fileItem = fileList.get(position)
            when (operation) {
                FileOperation.ADD -> {
                    // Chooses media read permissions on Android 13 and later, read storage on 10
                    // to 12, and write storage below 10.
                    val permissions = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                        else -> arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }

                    if (EasyPermissions.hasPermissions(this, *permissions)) {
                        // Request code 1 here must match the check in onActivityResult, otherwise
                        // the picked file is dropped.
                        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).apply {
                            type = "image/*, video/*"
                            action = Intent.ACTION_GET_CONTENT
                            addCategory(Intent.CATEGORY_OPENABLE)
                            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
                        }, 1)
                    } else {
                        // Permission request code 1 is routed back through
                        // onRequestPermissionsResult to EasyPermissions.
                        EasyPermissions.requestPermissions(this, getString(R.string.rationale_ask), 1, *permissions)
                    }
                }
                FileOperation.REMOVE -> {
                    val reportPresenter = presenter
                    // Cancels the upload only if a task is still registered under this id,
                    // removing it from the task map so it cannot be cancelled twice.
                    reportPresenter.uploader.uploadTasks.remove(fileItem.id)?.cancel()
                    reportPresenter.fileStore.deleteFile(fileItem.id)
                    val presenterActivity = reportPresenter.activity
                    presenterActivity.runOnUiThread(RemoveFileItemRunnable(presenterActivity, fileItem))
                }
                FileOperation.RETRY -> {
                    val reportPresenter = presenter
                    // Restarts the upload from the stored file path under the same id, then
                    // updates the item on the UI thread.
                    reportPresenter.uploader.upload(fileItem.id, File(fileItem.path))
                    val presenterActivity = reportPresenter.activity
                    presenterActivity.runOnUiThread(RetryFileItemRunnable(presenterActivity, fileItem))
                }
                else -> {
                    // Do nothing
                }
            }
        }

        // Set up RecyclerView
        binding.rvFileList.layoutManager = GridLayoutManager(this, 4)
        binding.rvFileList.adapter = fileList
        feedbackCounter = FeedbackCounter(binding.etFeedback, binding.tvTextCount)

        // The toolbar home button uses SubmitClickListener with the error view model.
        binding.actionBar.homeBtn.setOnClickListener(SubmitClickListener(this, errorInfoViewModel))
        binding.issueTypeSelection.setSelectListener { value ->
            selectedFeature = value
            updateSubmitButton(this)
        }
        binding.issueFeatureSelection.setSelectListener { value ->
            selectedIssueType = value
            updateSubmitButton(this)
        }
        binding.tvReport.setOnClickListener(
            SendClickListener(
                this,
                errorInfo,
                errorInfoViewModel
            )
        )
        // With a non-empty prefilled report, the sixth issue-type option is preselected when it
        // exists, and the report text is saved as a text attachment and uploaded.
        if (!TextUtils.isEmpty(report)) {
            binding.issueTypeSelection.select(binding.issueTypeSelection.options.getOrNull(5) ?: "")
            val reportPresenter = presenter
            val fileId = reportPresenter.fileStore.saveReport(report!!)
            // A returned id of 0 is treated as a failed save and nothing is attached.
            if (fileId != 0L) {
                val file = reportPresenter.fileStore.getFile(fileId)
                if (file != null) {
                    reportPresenter.uploader.upload(fileId, file)
                    val presenterActivity = reportPresenter.activity
                    val item = FileItem(FileItemType.TEXT_FILE, file.absolutePath, UploadStatus.UPLOADING, fileId)
                    presenterActivity.runOnUiThread(AddFileItemRunnable(item, presenterActivity))
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards results so EasyPermissions can process the grant or denial.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Posts the status change to the UI thread, so it can be called from a background upload
     * thread.
     */
    fun updateFileStatus(fileId: Long, status: UploadStatus, progress: Int, uploadedBytes: Long) {
        this.runOnUiThread(FileStatusRunnable(this, status, progress, uploadedBytes, fileId))
    }
}
