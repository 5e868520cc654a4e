package com.dalveren.inappcall.fz

import com.dalveren.inappcall.di.AppContainer
import com.dalveren.plugins.callinterface.CallFeatureInterface

/** The call features, registered with the service router where calls are switched on. */
object CallFeatureRegistry : CallFeatureInterface {
    override fun isInCall(): Boolean =
        AppContainer.components.sessionManager().activeSession()?.isFinished() == false
}
