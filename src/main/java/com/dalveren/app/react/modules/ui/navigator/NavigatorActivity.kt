package com.dalveren.app.react.modules.ui.navigator

/**
 * A screen that opens routes for the pages it shows: a DRE page's navigation bridge, when it has
 * no helper of its own, makes a [NavigateHelper] over it.
 */
interface NavigatorActivity
