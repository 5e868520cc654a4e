package com.dalveren.sz.mediasdk.editpage

/**
 * The edit page's answer to "leave the game?" (a video shot with a coin-game magic): leaving gives
 * up the edits and the score and closes the page; staying keeps both — as [DiscardCallback].
 */
class GameScoreExitCallback(activity: SSZMultipleEditActivity) : DiscardCallback(activity)
