/*
 * Sets up a TangramEngine to render virtual views. Construction registers each byte-array template
 * from HomeTemplateRegistry, a click event processor, an image loader adapter, a CellSupport and
 * the bean classes, then has the section header delegate register its event handlers. Engine calls
 * about a cell's lifecycle reach VirtualViewCellSupport. It routes each call to the
 * VirtualViewCell stored under the cell's stringType in the shared companion map, and uses the
 * default CellSupport behavior for every other type. Image requests from virtual views go through
 * ImageLoaderAdapter to NativeImageLoader, and listener adapters carry the results back.
 */
package com.dalveren.app.ui.home.native_home.engine

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.dalveren.app.ui.home.native_home.NativeImageLoader
import com.dalveren.app.ui.home.native_home.cell.virtualview.CategoryCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.CutlineCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.DealNearbyCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.DigitalProductCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.FeaturedCollectionCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.FoodOrderStatusCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.FoodOrderStatusCell2
import com.dalveren.app.ui.home.native_home.cell.virtualview.GroupBuyCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.ShopeeFoodCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.ShopeeLiveCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.ShopeeMallCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.SkinnyBannerCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.TopProductCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.TrendingSearchCell
import com.dalveren.app.ui.home.native_home.cell.virtualview.VirtualViewCell
import com.dalveren.app.ui.home.native_home.comps.ComponentConfigure
import com.dalveren.app.ui.home.native_home.engine.delegate.FeedSectionHeaderDelegate
import com.dalveren.app.ui.home.native_home.template.HomeTemplateRegistry
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker2
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.support.CellSupport
import com.dalveren.leego.util.ImageLoaderListener
import com.dalveren.leego.util.Size
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.Helper.ImageLoader
import com.dalveren.leego.vaf.virtualview.core.IBean
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase

class VirtualViewEngine(engine: TangramEngine) {

    private val sectionHeaderDelegate = FeedSectionHeaderDelegate(engine)

    private val tangramEngine = engine
    /**
     * Fetched once from the engine's services. registerEventProcessor, setImageLoader and
     * registerBeans all act on this context, and it is assigned before the init block below runs
     * because Kotlin runs initializers in declaration order.
     */
    private val vafContext: VafContext = engine.getService(VafContext::class.java)

    private fun registerTemplates() {
        // Only templates whose data is a ByteArray are registered. Entries holding any other data
        // type, or null, are skipped without a log.
        for (template in HomeTemplateRegistry.getTemplates().values) {
            (template.data as? ByteArray)?.run {
                registerTemplate(template.templateKey, this)
            }
        }
    }

    private fun registerBeans() {
        for (entry in beanClasses) {
            vafContext.beanManager.register(entry.key, entry.value)
        }
    }

    private fun registerCellSupport() {
        tangramEngine.register(CellSupport::class.java, VirtualViewCellSupport())
    }

    private fun registerEventProcessor() {
        // Registered for event type 0. A null event counts as handled. An event whose view bean
        // has a non-empty action is also handled: the action is opened as a URL unless its scheme
        // is in customSchemes, and the click is tracked in both cases. Any other event returns
        // false, so it stays unhandled.
        vafContext.eventManager.register(0, object : IEventProcessor {
            override fun process(data: EventData?): Boolean {
                if (data == null) {
                    return true
                }
                data.mVB?.action?.takeIf { !it.isNullOrEmpty() }?.run {
                    // urls with a custom scheme are not opened here
                    if (!hasCustomScheme(toString())) {
                        ComponentConfigure.openUrl(toString())
                    }
                    HomeTracker2.trackUbtClick(data)
                    return true
                }
                return false
            }
        })
    }

    private fun setImageLoader() {
        vafContext.setImageLoaderAdapter(ImageLoaderAdapter())
    }

    /**
     * Runs once per instance. refreshHeaders is public, so callers can register the header
     * handlers again later.
     */
    init {
        registerTemplates()
        registerEventProcessor()
        setImageLoader()
        registerCellSupport()
        registerBeans()
        refreshHeaders()
    }

    private fun hasCustomScheme(url: String): Boolean {
        // Uri.parse does not validate its input. A string with no scheme, such as "home/deals",
        // gives a null scheme. Null is not in customSchemes, so such an action is opened as a URL.
        val uri = Uri.parse(url)
        return customSchemes.contains(uri.scheme)
    }

    fun getVirtualViewCells(): Map<String, VirtualViewCell> = virtualViewCells

    fun registerTemplate(type: String, data: ByteArray) {
        tangramEngine.registerVirtualViewTemplate(type, data)
    }

    fun refreshHeaders() {
        sectionHeaderDelegate.registerEventHandlers()
    }

    /**
     * Each override looks up the cell's stringType in the shared virtualViewCells map. Types in
     * the map get their VirtualViewCell's behavior, and every other type gets the base CellSupport
     * behavior.
     */
    class VirtualViewCellSupport : CellSupport() {
        override fun bindView(cell: BaseCell<*>, view: View) {
            if (virtualViewCells.containsKey(cell.stringType)) {
                virtualViewCells[cell.stringType]?.bindView(cell, view)
            } else {
                super.bindView(cell, view)
            }
        }

        override fun isValid(cell: BaseCell<*>): Boolean {
            if (virtualViewCells.containsKey(cell.stringType)) {
                // A mapped type leaves validity to its cell. An unmapped type is always valid, so
                // only mapped types can be rejected here.
                return virtualViewCells[cell.stringType]?.isValid(cell) ?: false
            }
            return true
        }

        override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
            if (virtualViewCells.containsKey(cell.stringType)) {
                virtualViewCells[cell.stringType]?.onBindViewException(cell, view, e)
            } else {
                super.onBindViewException(cell, view, e)
            }
        }

        override fun onCellRemoved(cell: BaseCell<*>) {
            if (virtualViewCells.containsKey(cell.stringType)) {
                virtualViewCells[cell.stringType]?.onCellRemoved(cell)
            } else {
                super.onCellRemoved(cell)
            }
        }

        override fun postBindView(cell: BaseCell<*>, view: View) {
            if (virtualViewCells.containsKey(cell.stringType)) {
                virtualViewCells[cell.stringType]?.postBindView(cell, view)
            } else {
                super.postBindView(cell, view)
            }
        }

        override fun unBindView(cell: BaseCell<*>, view: View) {
            if (virtualViewCells.containsKey(cell.stringType)) {
                virtualViewCells[cell.stringType]?.unBindView(cell, view)
            } else {
                super.unBindView(cell, view)
            }
        }
    }

    class ImageLoaderAdapter : ImageLoader.IImageLoaderAdapter {

        override fun bindImage(s: String?, base: ImageBase?, width: Int, height: Int) {
            // A size is passed on only when both dimensions are positive. For example, 300 by 0
            // yields null, so no override size is sent.
            val overrideSize = if (width > 0 && height > 0) Size(width, height) else null
            // The view's native view must be an ImageView or null, or the cast throws
            // ClassCastException. ImageBaseListener then applies the loaded drawable back to the
            // same ImageBase.
            NativeImageLoader.loadImage(s, base?.nativeView as ImageView?, -1, -1, overrideSize,
                    ImageBaseListener(base), base)
        }

        override fun getBitmap(s: String?, width: Int, height: Int, listener: ImageLoader.Listener?) {
            val overrideSize = if (width > 0 && height > 0) Size(width, height) else null

            // No target view is given here, so the result reaches the caller only through the
            // wrapped listener.
            NativeImageLoader.loadImageUrl(s, null, -1, -1, overrideSize,
                    LoaderListenerAdapter(listener))
        }

        class ImageBaseListener(private val base: ImageBase?) : ImageLoaderListener {
            override fun onSuccess(drawable: Drawable?) {
                // Only a successful load changes the view. Start, progress, cancel and failure do
                // nothing, so a failed load leaves the image as it was.
                base?.setImageDrawable(drawable, true)
            }

            override fun onCancel() {}

            override fun onStart() {}

            override fun onProgressUpdate(v: Float) {}

            override fun onFailure() {}
        }

        class LoaderListenerAdapter(private val listener: ImageLoader.Listener?) : ImageLoaderListener {
            override fun onStart() {}

            override fun onSuccess(drawable: Drawable?) {
                listener?.onImageLoadSuccess(drawable)
            }

            override fun onCancel() {}

            /**
             * Only success and failure are passed on. A listener waiting on a cancelled load gets
             * no callback.
             */
            override fun onFailure() {
                listener?.onImageLoadFailed()
            }

            override fun onProgressUpdate(v: Float) {}
        }

    }

    companion object {
        private var eventName = "event"
        /**
         * Keys are cell stringType values. This map lives in the companion, so every engine
         * instance shares it, and it drives all routing in VirtualViewCellSupport. Each cell
         * object is created once, so one instance serves every cell of its type.
         */
        private val virtualViewCells: Map<String/*STY*/, VirtualViewCell> = mapOf(
            "deal_nearby" to DealNearbyCell(),
            "group_buy" to GroupBuyCell(),
            "cutline" to CutlineCell(),
            "top_product" to TopProductCell(),
            "category" to CategoryCell(),
            "shopee_food" to ShopeeFoodCell(),
            "digital_product" to DigitalProductCell(),
            "shopee_mall" to ShopeeMallCell(),
            "food_order_status" to if ("CO" == "VN") FoodOrderStatusCell() else FoodOrderStatusCell2(),
            "collection" to FeaturedCollectionCell(),
            "live_streaming" to ShopeeLiveCell(),
            "trending_search" to TrendingSearchCell(),
            "skinny_banner" to SkinnyBannerCell()
        )
        private val beanClasses: Map<String, Class<out IBean>> = mapOf()
        /**
         * Actions with these schemes are tracked by the event processor but never opened. The
         * single entry equals the initial value of eventName.
         */
        private val customSchemes = listOf("event")

        fun getEventName(): String {
            return eventName
        }
    }
}
