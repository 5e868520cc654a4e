package com.dalveren.sz.drc.interfaces

/**
 * The evidence screen as its presenter sees it; both calls come on the main thread.
 */
interface ChooseEvidenceView {
    fun hideLoading()

    /** Every chosen or shot item has been compressed and uploaded, or has failed. */
    fun onUploadFinished()
}
