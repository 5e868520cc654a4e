package com.dalveren.app.dre

import com.dalveren.app.dre.codepush.debug.CodePushDebugActivity

/** The DRE debug page's list of code-push debug screens is the code-push debug menu. */
typealias CodePushListActivity = CodePushDebugActivity
