/*
 * Frame layout that loads a PDF file through PdfRenderController and lists its pages in a
 * RecyclerView, with a page counter on top. showPreview checks that the file exists, creates the
 * controller and starts loading. The load callback can arrive on the worker thread, so hiding the
 * progress bar and building the list are posted, while onError and onSuccess are called straight
 * from the callback. When the view is registered as a lifecycle observer, ON_DESTROY cancels the
 * counter's hide timer and closes the controller.
 */
package com.dalveren.filepreview.pdf

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.filepreview.PreviewStyles
import com.dalveren.filepreview.databinding.PdfPreviewBinding
import java.io.File

public open class PdfPreviewView constructor(
    context: Context,
    file: File? = null,
) : FrameLayout(context), LifecycleObserver {

    private val binding = PdfPreviewBinding.inflate(LayoutInflater.from(context), this)

    private lateinit var controller: PdfRenderController

    /**
     * Main-looper handler, so the delayed hide runs on the UI thread and can be cancelled as a
     * group.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        // Without a file nothing loads; a subclass can call showPreview later.
        if (file != null) {
            showPreview(file)
        }
    }

    /**
     * The defaults mean a load failure arrives as code 1 with the exception text; a missing file
     * arrives as code 2 with no message.
     */
    protected open fun onError(code: Int = 1, msg: String? = null) {
        com.ixtefen.android.appkit.logging.Logger2.debug("[PdfPreview] onError: $code-$msg")
    }

    protected open fun onSuccess() {
        com.ixtefen.android.appkit.logging.Logger2.debug("[PdfPreview] onSuccess")
    }


    protected fun showPreview(file: File) {
        if (!file.exists()) {
            onError(code = 2)
            return
        }
        // Each call builds a new controller and replaces the field that setupViews and onDestroy
        // read.
        controller = PdfRenderController(file)
        controller.load { result ->
            post { binding.progressBar.visibility = View.GONE }
            if (result.isFailure) {
                val err = result.exceptionOrNull()
                onError(msg = err?.toString())
                return@load
            }
            post {
                setupViews()
            }
            onSuccess()
        }
    }


    private fun setupViews() {
        binding.recyclerView.adapter = PdfAdapter(controller)
        binding.pageIndicator.visibility = View.VISIBLE
        // The counter starts at page 1 of pageCount.
        binding.pageIndicator.text = context.getString(PreviewStyles.previewTheme, 1, controller.pageCount())
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                binding.pageIndicator.visibility = View.VISIBLE
                // The last fully visible page is preferred; when none fits entirely, e.g. a page
                // taller than the screen, the last partly visible one is used.
                val pos = manager.findLastCompletelyVisibleItemPosition().let { if (it != RecyclerView.NO_POSITION) { it } else { manager.findLastVisibleItemPosition() } }
                if (pos != RecyclerView.NO_POSITION) {
                    binding.pageIndicator.text = context.getString(PreviewStyles.previewTheme, pos + 1, controller.pageCount())
                    // Hide the page indicator shortly after scrolling stops
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({ binding.pageIndicator.visibility = View.INVISIBLE }, 1500)
                }
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        // The controller is lateinit and stays unset when the file was missing or showPreview was
        // never called.
        if (::controller.isInitialized) {
            controller.close()
        }
    }
}
