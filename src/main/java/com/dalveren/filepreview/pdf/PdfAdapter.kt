/*
 * Shows one RecyclerView row per PDF page, taking each page's aspect ratio and bitmap from the
 * controller. Binding first sizes the row from a known ratio, so the row has a height before its
 * bitmap arrives. It then requests a bitmap at the row width; that callback can run on the
 * controller's worker thread, so every view change goes through post. A bitmap is shown only if
 * the holder still sits at the requested position, and recycling clears the image.
 */
package com.dalveren.filepreview.pdf

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.filepreview.PreviewDrawables
import com.dalveren.filepreview.databinding.ItemPdfPageBinding

internal class PdfAdapter(
    private val controller: PdfRenderController
) : RecyclerView.Adapter<PdfAdapter.PageViewHolder>() {

    /**
     * Stays 0 until the first page holder is created, and is refreshed with each new holder.
     */
    private var itemWidth = 0

    /**
     * Pixel inset on each side, set in onAttachedToRecyclerView and subtracted twice from the
     * parent width; e.g. parent 1080 and padding 24 give itemWidth 1032.
     */
    private var sidePadding = 0


    /**
     * The row width is recomputed from the parent's current width each time a holder is created,
     * so later bitmap requests use the latest value.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageViewHolder(
            ItemPdfPageBinding
                .inflate(
                    LayoutInflater
                        .from(
                            parent.context
                        ),
                    parent,
                    false
                )
        ).also { itemWidth = parent.width - 2 * sidePadding }


    override fun onBindViewHolder(
        holder: PageViewHolder,
        position: Int
    ) {

        // Null while the page is unmeasured; the row then keeps whatever ratio it had until a
        // bitmap sets one.
        holder.bindAspectRatio(
            controller
                .aspectRatio(
                    position
                )
        )
        // A cache hit calls back at once on this thread; otherwise the page is rendered and
        // delivered on the controller's worker thread. A null bitmap leaves the holder as it is.
        controller.requestBitmap(
            position, itemWidth
        ) { bitmap ->

            if (bitmap != null) {


                val itemView = holder.itemView

                // When the view is detached, binding waits for the next attach, so the position
                // check runs against the holder's position at that moment.
                if (ViewCompat.isAttachedToWindow(itemView)) {

                    // While rendering ran, the holder may have been rebound to another page;
                    // comparing adapterPosition drops bitmaps meant for a position it no longer
                    // shows.
                    if (holder.adapterPosition == position) {

                        holder
                            .bindBitmap(
                                bitmap
                            )
                    }

                } else {

                    // Deliver the bitmap once the view is attached again
                    itemView
                        .addOnAttachStateChangeListener(
                            object : View
                            .OnAttachStateChangeListener {

                                override fun onViewAttachedToWindow(view: View) {

                                    // Removed first so the listener fires only once and a later
                                    // attach cannot bind this bitmap again.
                                    itemView
                                        .removeOnAttachStateChangeListener(
                                            this
                                        )


                                    if (holder.adapterPosition == position) {

                                        holder.bindBitmap(
                                            bitmap
                                        )
                                    }
                                }


                                override fun onViewDetachedFromWindow(view: View) = Unit
                            }
                        )
                }
            }
        }
    }


    /**
     * Clearing the image keeps a reused holder from showing the previous page; the bitmap itself
     * stays in the controller's cache.
     */
    override fun onViewRecycled(holder: PageViewHolder) {

        super.onViewRecycled(
            holder
        )
        holder.bindBitmap(
            null
        )
    }


    override fun getItemCount() =
        controller.pageCount()


    override fun onAttachedToRecyclerView(
        recyclerView: RecyclerView
    ) {

        super.onAttachedToRecyclerView(
            recyclerView
        )

        // Read here so it is set before layout creates the first holder, which uses it for
        // itemWidth.
        sidePadding =
                    recyclerView.context.resources.getDimensionPixelSize(
                        PreviewDrawables.placeholder
                    )
    }


    internal class PageViewHolder(
        private val binding: ItemPdfPageBinding
    ) : RecyclerView
    .ViewHolder(
        binding.root
    ) {

        private val pageImage =
            binding.page


        fun bindAspectRatio(
            ratio: Float?
        ) {

            // A null ratio is ignored and leaves the current sizing in place.
            if (ratio != null) {

                pageImage.post {
                    pageImage
                        .setAspectRatio(
                            ratio
                        )
                }
            }
        }


        // Null clears the image but keeps the last ratio; a bitmap resets the ratio from its own
        // pixels, e.g. 1032×1460 gives about 0.707.
        fun bindBitmap(
            bitmap: Bitmap?
        ) {

            pageImage.post {

                if (bitmap != null) {

                    pageImage
                        .setAspectRatio(

                            bitmap.width
                                .toFloat() /

                                    bitmap.height
                        )
                }

                pageImage
                    .setImageBitmap(
                        bitmap
                    )
            }
        }
    }
}
