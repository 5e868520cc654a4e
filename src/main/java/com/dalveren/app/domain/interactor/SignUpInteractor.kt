package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.util.NetworkEventBus

/**
 * The sign-up pages' picture step under the name their graph builds: the picture is scaled, saved
 * and posted as IMAGE_PROCESSED, as [ProcessImageInteractor] does for every other page.
 */
class SignUpInteractor(
    eventBus: NetworkEventBus,
    configStore: SettingConfigStore,
) : ProcessImageInteractor(eventBus, configStore)
