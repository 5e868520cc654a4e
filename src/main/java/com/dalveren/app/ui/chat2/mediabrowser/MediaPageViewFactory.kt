package com.dalveren.app.ui.chat2.mediabrowser

import android.content.Context
import com.dalveren.app.ui.chat2.mediabrowser.base.BaseMediaPage
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaImagePage
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaMoreItemView
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaUnsupportedItemView
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaVideoItemView
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaMoreData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaVideoData

/**
 * Factory class responsible for creating appropriate view pages for different types of media content.
 * Uses a factory pattern to create views based on the media data type.
 */
class MediaPageViewFactory {
    /**
     * Interface defining the contract for creating media-specific view pages.
     */
    fun interface PageViewCreator {
        /**
         * Creates a view page for displaying specific media content.
         * @param context The Context in which the view should be created
         * @return A BaseMediaPage instance appropriate for the media type
         */
        fun createPageView(context: Context): BaseMediaPage
    }

    /**
     * Creates and returns an appropriate PageViewCreator based on the type of media data.
     * @param mediaData The media data object that determines which type of page view to create
     * @return A PageViewCreator implementation appropriate for the media type
     */
    fun createPageView(mediaData: ChatMediaData): PageViewCreator {
        // The branch is chosen by the runtime type of mediaData, and the first matching branch
        // wins. Any other ChatMediaData subtype falls through to the unsupported page. Every call
        // returns a new creator.
        return when (mediaData) {
            is ChatMediaImageData -> ImagePageCreator()
            is ChatMediaVideoData -> VideoPageCreator()
            is ChatMediaMoreData -> ProductPageCreator()
            else -> DefaultPageCreator()
        }
    }

    /**
     * Creates a page view for displaying image content.
     */
    private class ImagePageCreator : PageViewCreator {
        /**
         * Each call builds a new page view, and nothing is cached or reused across calls.
         */
        override fun createPageView(context: Context): BaseMediaPage {
            return MediaImagePage(context)
        }
    }

    /**
     * Creates a page view for displaying video content.
     */
    private class VideoPageCreator : PageViewCreator {
        override fun createPageView(context: Context): BaseMediaPage {
            return MediaVideoItemView(context)
        }
    }

    /**
     * Creates a page view for "more" media data.
     */
    private class ProductPageCreator : PageViewCreator {
        /**
         * The "more" data gets a MediaMoreItemView, even though the class is named for products.
         */
        override fun createPageView(context: Context): BaseMediaPage {
            return MediaMoreItemView(context)
        }
    }

    /**
     * Creates a default page view for unsupported media types.
     */
    private class DefaultPageCreator : PageViewCreator {
        override fun createPageView(context: Context): BaseMediaPage {
            return MediaUnsupportedItemView(context)
        }
    }
}
