/*
 * Switches the adapter to two-line mode the first time a holder's text reaches two lines; the
 * update2Line flag stops later runs from repeating it.
 */
package com.dalveren.app.ui.home.native_home.cell

internal class TwoLineCheckRunnable(
        private val adapter: HorizontalRecyclerView.ViewHolderAdapter,
        private val holder: HorizontalRecyclerView.ViewHolder
) : Runnable {
    override fun run() {
        if (holder.textView.lineCount >= 2 && !adapter.update2Line) {
            adapter.update2Line = true
            adapter.update2Lines()
        }
    }

}
