/*
 * View that shows a text file as a scrolling list of lines, reading the file on a background
 * thread while a progress bar is visible. When reading finishes, the lines are handed to the main
 * thread and set as a TextLineAdapter. This happens at once if the view is attached, or after its
 * next attach otherwise. A lifecycle observer clears an alive flag on destroy, so a read that
 * finishes after that shows nothing.
 */
package com.dalveren.filepreview.text

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalveren.filepreview.databinding.ListBinding
import java.io.File

class TextPreviewView(
    context: Context,
    lifecycle: Lifecycle,
    file: File
) : FrameLayout(context) {

    /**
     * Written on the main thread by the lifecycle observer and read on the loader thread, hence
     * volatile.
     */
    @Volatile
    private var alive = true

    init {
        val binding = ListBinding.inflate(LayoutInflater.from(context), this)

        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                alive = false
            }
        })

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        binding.progressBar.visibility = View.VISIBLE

        // Each view starts its own thread for the read; only the alive flag, checked after
        // reading, decides whether the result is used.
        val thread = Thread(TextLoadTask(file, binding))
        thread.start()
    }

    private inner class TextLoadTask(
        private val file: File,
        private val binding: ListBinding
    ) : Runnable {

        inner class ShowTextRunnable(
            private val lines: List<String>
        ) : Runnable {
            override fun run() {
                binding.progressBar.visibility = View.GONE
                binding.recyclerView.adapter = TextLineAdapter(lines)
            }
        }

        inner class TextAttachListener(
            private val hostView: View,
            private val lines: List<String>
        ) : View.OnAttachStateChangeListener {

            override fun onViewAttachedToWindow(v: View) {
                // Removes itself first so the rows are set only on the first attach after the
                // read.
                hostView.removeOnAttachStateChangeListener(this)
                post {
                    binding.progressBar.visibility = View.GONE
                    binding.recyclerView.adapter = TextLineAdapter(lines)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        }

        override fun run() {
            try {
                val lines = file.readLines()
                if (alive) {
                    Handler(Looper.getMainLooper()).post {
                        // Checked on the main thread, so the choice between posting now and
                        // waiting for the next attach matches the view's current state.
                        if (ViewCompat.isAttachedToWindow(this@TextPreviewView)) {
                            post(ShowTextRunnable(lines))
                        } else {
                            addOnAttachStateChangeListener(TextAttachListener(this@TextPreviewView, lines))
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w("TextPreviewView", "Could not read text file", e)
                post { binding.progressBar.visibility = View.GONE }
            }
        }
    }
}
