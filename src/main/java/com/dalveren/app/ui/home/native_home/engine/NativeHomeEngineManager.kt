/*
 * Manages the home page layout engine from creation to teardown. init() builds an engine builder
 * with the home cell types registered, then builds the engine and registers its click, error, card
 * background and banner supports. attachView() creates the parent InterceptingRecyclerView inside
 * a NestedScrollCoordinator and binds the engine to it, so init must run first or nothing gets
 * bound. destroy() releases the creators, the engine and the views, and sets isDestroyed
 * permanently. The settling flag, written by the list's scroll listener, is read by
 * InterceptingRecyclerView to decide where touches go.
 */
package com.dalveren.app.ui.home.native_home.engine

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.apm.ApmTracer
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.app.ui.home.native_home.LifeCycleDispatcher
import com.dalveren.app.ui.home.native_home.NestedScrollCoordinator
import com.dalveren.app.ui.home.native_home.cell.BottomCorSimpleImgView
import com.dalveren.app.ui.home.native_home.cell.CampaignTopCell
import com.dalveren.app.ui.home.native_home.cell.FixHomeCampaignView
import com.dalveren.app.ui.home.native_home.cell.FlashSalesCell
import com.dalveren.app.ui.home.native_home.cell.HomeCampaignSectionHeader
import com.dalveren.app.ui.home.native_home.cell.HomeSquareCell
import com.dalveren.app.ui.home.native_home.cell.HorizontalRecyclerView
import com.dalveren.app.ui.home.native_home.cell.NativeHomeSectionHeader
import com.dalveren.app.ui.home.native_home.cell.SearchBarCell
import com.dalveren.app.ui.home.native_home.cell.SimpleImgView
import com.dalveren.app.ui.home.native_home.cell.WalletBarViewContainer
import com.dalveren.app.ui.home.native_home.cell.nested_recycle.NestedRecyclerViewHolderCreator
import com.dalveren.app.ui.home.native_home.cell.rn.RNFloatingWindowCreator
import com.dalveren.app.ui.home.native_home.engine.delegate.LeegoImpressionDelegate
import com.dalveren.app.ui.home.native_home.support.HomeCellClickSupport
import com.dalveren.app.ui.home.native_home.support.InternalErrorHandler
import com.dalveren.app.util.DisposableBag
import com.dalveren.co.R
import com.dalveren.leego.TangramBuilder
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.dataparser.concrete.Card
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.support.BannerSupport
import com.dalveren.leego.support.CardSupport
import com.dalveren.leego.support.InternalErrorSupport
import com.dalveren.leego.vlayout.extend.PerformanceMonitor
import java.lang.ref.WeakReference

class NativeHomeEngineManager {
    var engine: TangramEngine? = null
        private set

    var engineWrapper: VirtualViewEngine? = null
        private set

    private var engineBuilder: TangramBuilder.InnerBuilder? = null

    private var rnFloatingWindowCreator: RNFloatingWindowCreator? = null

    var nestedRecyclerViewHolderCreator: NestedRecyclerViewHolderCreator? = null
        private set

    var nativeHomeContainer: NestedScrollCoordinator? = null
        private set

    var recyclerView: RecyclerView? = null
        private set

    /**
     * Volatile, so a read on another thread sees the write from attachView. Nothing here resets it
     * to false, not even destroy.
     */
    @Volatile
    var isBound: Boolean = false
        private set

    /**
     * Set only at the end of destroy and never cleared. After that, attachView builds nothing and
     * InterceptingRecyclerView intercepts every touch.
     */
    var isDestroyed: Boolean = false
        private set

    var dataCallback: ((List<Card>, isForceRefresh: Boolean, loadMore: Boolean) -> Unit)? = null

    private val impressionDelegate = LeegoImpressionDelegate()

    /**
     * True only while the parent list is in SCROLL_STATE_SETTLING. It is updated by the scroll
     * listener added in attachView.
     */
    internal var settling: Boolean = false

    /**
     * Holds the banner selection subscription made in initEngine. It is cleared by
     * disposeSubscriptions but not by destroy.
     */
    val disposables = DisposableBag()

    private val pendingActions = ArrayList<() -> Unit>()

    /**
     * Depends on buildEngineBuilder. With a null builder, engine stays null and the safe calls
     * below do nothing, but the banner subscription is still created and added.
     */
    private fun initEngine() {
        engine = engineBuilder?.build()
        engine?.let {
            registerEngine(it)
        }

        engineWrapper = engine?.let { VirtualViewEngine(it) }

        engine?.addSimpleClickSupport(HomeCellClickSupport())
        engine?.register(InternalErrorSupport::class.java, InternalErrorHandler())
        // Registering under CardSupport routes card background binding through
        // CardBackgroundSupport.
        engine?.register(CardSupport::class.java, CardBackgroundSupport())
        engine?.layoutManager?.setFixOffset(0, 0, 0, 0)

        val mBannerSupport = BannerSupport()
        engine?.register(BannerSupport::class.java, mBannerSupport)

        // Each selected position of the "landing_page_banners_1" banner goes to PositionConsumer
        // for impression tracking.
        val disposable =
            mBannerSupport.observeSelected("landing_page_banners_1").subscribe(PositionConsumer)
        disposables.add(disposable)
    }

    /**
     * Gives both cell creators the coordinator and lifecycle dispatcher. attachView calls this
     * once the coordinator exists.
     */
    private fun bindCreatorParents(
        parentView: NestedScrollCoordinator,
        lifeCycleObserver: LifeCycleDispatcher
    ) {
        rnFloatingWindowCreator?.parentView = parentView
        rnFloatingWindowCreator?.lifeCycleObserver = lifeCycleObserver
        nestedRecyclerViewHolderCreator?.parentView = parentView
        nestedRecyclerViewHolderCreator?.lifeCycleObserver = lifeCycleObserver
    }

    /**
     * Existing creators are reused, so a second init keeps the same instances; destroy nulls them,
     * so a later init makes new ones. The string keys are the cell types that card data uses to
     * pick a view class. The two creator-backed types register BaseCell together with a custom
     * creator.
     */
    private fun buildEngineBuilder() {
        if (nestedRecyclerViewHolderCreator == null) {
            nestedRecyclerViewHolderCreator = NestedRecyclerViewHolderCreator()
        }

        if (rnFloatingWindowCreator == null) {
            rnFloatingWindowCreator = RNFloatingWindowCreator()
        }

        val builder = TangramBuilder.newInnerBuilder(ShopeeApplication.get())

        builder.setPerformanceMonitor(PerformanceMonitor())
        builder.registerCell("10", SimpleImgView::class.java)
        builder.registerCell("11", BottomCorSimpleImgView::class.java)
        rnFloatingWindowCreator?.let {
            builder.registerCell("ReactNative", BaseCell::class.java, it)
        }
        builder.registerCell("fixHomeCampaign", FixHomeCampaignView::class.java)
        // 搜索框
        builder.registerCell("SearchBar", SearchBarCell::class.java)
        builder.registerCell("HomeSquare", HomeSquareCell::class.java)
        // flash sale feature
        builder.registerCell("FreshSales", FlashSalesCell::class.java)

        nestedRecyclerViewHolderCreator?.let {
            builder.registerCell("childRecyclerView", BaseCell::class.java, it)
        }
        builder.registerCell("sectionHeader", NativeHomeSectionHeader::class.java)
        builder.registerCell("CampaignSectionHeader", HomeCampaignSectionHeader::class.java)
        builder.registerCell("HRV", HorizontalRecyclerView::class.java)
        builder.registerCell("walletBarView", WalletBarViewContainer::class.java)
        builder.registerCell("TYPE_CAMPAIGN_TOP", CampaignTopCell::class.java)

        engineBuilder = builder
    }

    fun disposeSubscriptions() {
        disposables.clear()
    }

    /**
     * Teardown order is: creator views first, then the engine, whose destroy exceptions are
     * swallowed, then the coordinator and list, which drop their adapter, layout manager and
     * scroll listeners, and finally impression tracking. Subscriptions survive this step, so call
     * disposeSubscriptions separately.
     */
    fun destroy() {
        rnFloatingWindowCreator?.destroyRNView()
        nestedRecyclerViewHolderCreator?.destroyRNView()
        engine?.unbindView()
        try {
            engine?.destroy()
        } catch (e: Exception) {
        }

        engine = null
        engineBuilder = null
        engineWrapper = null
        rnFloatingWindowCreator = null
        nestedRecyclerViewHolderCreator = null

        nativeHomeContainer?.isEnabled = false
        nativeHomeContainer?.releaseRecyclerViews()
        nativeHomeContainer?.removeAllViews()
        nativeHomeContainer = null

        recyclerView?.isEnabled = false
        recyclerView?.adapter = null
        recyclerView?.layoutManager = null
        recyclerView?.clearOnScrollListeners()
        recyclerView = null
        isDestroyed = true

        clearImpressions()
    }

    /**
     * Runs the actions in insertion order, then clears the list. An action that adds to the list
     * during the loop makes the ArrayList iterator throw ConcurrentModificationException.
     */
    fun runPendingActions() {
        pendingActions.forEach {
            it.invoke()
        }
        pendingActions.clear()
    }

    fun hasEngine(): Boolean {
        return engine != null
    }

    fun init() {
        buildEngineBuilder()
        initEngine()
    }

    /**
     * The APM start and end markers bracket both builder construction and engine construction.
     */
    fun initWithTrace() {
        ApmTracer.onNativeHomeEngineInitStart()
        init()
        ApmTracer.onNativeHomeEngineInitEnd()
    }

    /**
     * Nothing is built if the context is gone, if the manager is destroyed, or if the context is a
     * BaseActivity3 that is destroyed or finishing; in those cases isBound keeps its old value.
     * The floating container tag is read from the previous coordinator before a new one is made,
     * so on a first attach it is null. InterceptingRecyclerView therefore looks it up again at
     * touch time.
     */
    fun attachView(
        weakCtx: WeakReference<Context>?,
        lifeCycleObserver: LifeCycleDispatcher,
    ) {
        var shouldAttach = false
        val rnFloatingContainer: ViewGroup? =
            nativeHomeContainer?.getTag(R.id.rn_floating_window) as? ViewGroup
        weakCtx?.get()?.let {
            // Since && binds tighter than ||, this reads as (BaseActivity3 and DESTROYED) or
            // (BaseActivity3 and finishing).
            if (it is BaseActivity3 && it.lifecycle?.currentState == Lifecycle.State.DESTROYED || (it as? BaseActivity3)?.isFinishing == true) {
                shouldAttach = false
            } else  if (!isDestroyed){
                shouldAttach = true
                recyclerView = InterceptingRecyclerView(
                    it,
                    this, rnFloatingContainer,
                    lifeCycleObserver
                )
                recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int
                    ) {
                        // Any state other than SETTLING, including DRAGGING and IDLE, clears the
                        // flag.
                        settling = newState == RecyclerView.SCROLL_STATE_SETTLING
                    }
                })
                recyclerView?.let { pv ->
                    pv.setMotionEventSplittingEnabled(false)
                    pv.setBackgroundColor(Style.parseColor("#f5f5f5"))
                    pv.tag = "Parent RecyclerView"
                    pv.setHasFixedSize(true)
                }
                nativeHomeContainer = NestedScrollCoordinator(it)
                nativeHomeContainer?.addView(
                    recyclerView,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                    )
                )

                // The coordinator identifies the parent list by the tag string set above, and the
                // cast requires that tag to stay a String.
                nativeHomeContainer?.setParentRecyclerViewId(recyclerView?.tag as String)
                nativeHomeContainer?.let { container -> bindCreatorParents(container, lifeCycleObserver) }
                // If init was never called, engine is null and the list is left unbound, yet
                // isBound still becomes true.
                recyclerView?.let { engine?.bindView(it) }
            }
        }

        if (shouldAttach) {
            isBound = true
        }
    }


    /**
     * Impression tracking follows this engine until clearImpressions unregisters it.
     */
    fun registerEngine(engine: TangramEngine) {
        impressionDelegate.register(engine)
    }

    fun clearImpressions() {
        impressionDelegate.unregister()
    }
}
