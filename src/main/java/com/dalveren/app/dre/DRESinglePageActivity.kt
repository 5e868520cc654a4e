package com.dalveren.app.dre

import androidx.appcompat.app.AppCompatActivity
import com.dalveren.app.react.modules.ui.navigator.NavigateHelper

/**
 * The base of a screen that shows one DRE page. The page's navigation bridge opens routes, web
 * and React pages through the screen's own helper, made on first use.
 */
abstract class DRESinglePageActivity : AppCompatActivity() {
    val sNavigateHelper: NavigateHelper by lazy(LazyThreadSafetyMode.NONE) { NavigateHelper(this) }
}
