/*
 * Handles a dialog button press by parsing the number typed into an EditText and injecting it as a
 * new red dot count. It builds a one-off RefreshInteractor from the view's event bus, follow
 * counter and tab red dot API, overrides onExecute to feed the count to the follow counter and
 * then send the red dot event, and executes it. Any exception thrown inside the try block, such as
 * a parse failure, ends in a toast asking for a valid number.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.content.DialogInterface
import android.widget.EditText
import com.dalveren.app.domain.interactor.home.RefreshInteractor
import com.dalveren.app.AppComponentHolder
import com.dalveren.app.manager.ToastManager

internal class MockRedDotClickListener(private val input: EditText,
        private val view: ForbiddenZoneView) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        try {
            // toLong throws NumberFormatException on blank or non-numeric text, which the catch
            // below turns into a toast; for example "12" gives 12.
            val num = input.text.toString().toLong()
            // Feeds the entered number to the follow counter as a new red dot count
            object : RefreshInteractor(view.eventBus, view.followCounter, view.tabRedDotApi) {
                override fun onExecute() {
                    with(view) {
                        // toInt keeps only the low 32 bits, so a number above Int.MAX_VALUE wraps;
                        // for example 4294967297 becomes 1.
                        followCounter.onReceiveNewRedDot(num.toInt())
                    }
                    // The red dot event is sent only after the follow counter has received the new
                    // count.
                    AppComponentHolder.getInstance().redDotEvent.send()
                }
            }.execute()
        } catch (e: java.lang.Exception) {
            ToastManager.getInstance().showToast("Please input a valid number")
        }
    }
}
