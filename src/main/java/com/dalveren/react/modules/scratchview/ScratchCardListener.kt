package com.dalveren.react.modules.scratchview

/**
 * Told how far the card has been scratched (0 to 1), when scratching starts and when the card
 * counts as scratched off.
 */
interface ScratchCardListener {
    fun onScratchProgressChanged(progress: Float)
    fun onScratchStarted()
    fun onScratchDone()
}
