/*
 * Moves APM work onto the IO dispatcher: report builds a Data there and sends it under its task
 * name, skipping null results, while dispatch only runs a block.
 */
package com.dalveren.hamster.sg.report

import beeshop.apm.protocol.DataOuterClass
import com.dalveren.hamster.base.apm_thread.HamsterDispatcher

object Reporter {

    fun report(taskName: String, block: () -> DataOuterClass.Data?) {
        HamsterDispatcher.executeByIO {
            block()?.apply {
                send(taskName)
            }
        }
    }

    fun dispatch(block: () -> Unit) {
        HamsterDispatcher.executeByIO(block)
    }

}
