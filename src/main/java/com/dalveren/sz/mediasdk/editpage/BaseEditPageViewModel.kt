package com.dalveren.sz.mediasdk.editpage

import androidx.lifecycle.ViewModel
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig

/**
 * Base of the new editor's view models: the job they edit (its id and global config), the business
 * it belongs to and the page the user came from, which every report of the page names.
 */
open class BaseEditPageViewModel(val subPageName: String, val globalConfig: SSZMediaGlobalConfig) : ViewModel() {

    val jobId: String = globalConfig.jobId ?: ""

    val businessId: String = globalConfig.generalConfig?.businessId ?: ""
}
