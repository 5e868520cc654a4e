package com.dalveren.sz.mediasdk.editpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig

/**
 * Makes the new editor's view models, each from the page name it is given and the job's global
 * config (their one constructor).
 */
class SSZEditPageViewModelFactory(private val subPageName: String, private val globalConfig: SSZMediaGlobalConfig) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(String::class.java, SSZMediaGlobalConfig::class.java)
            .newInstance(subPageName, globalConfig)
    }
}
