/*
 * Frame-layout subclass that chains every constructor to the three-argument one and holds a
 * nullable disposable field and a view-model setter.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.widget

import android.content.Context
import android.util.AttributeSet
import com.dalveren.sz.mediasdk.trim.timelinetrim.layout.SSZTrimFrameLayout
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data.SSZTimelineViewModel
import io.reactivex.disposables.b_2

class SSZSegmentContainer : SSZTrimFrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The shorter constructors pass null attrs and a zero style attribute here.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var disposable: b_2? = null

    fun setViewModel(viewModel: SSZTimelineViewModel) {
    }
}
