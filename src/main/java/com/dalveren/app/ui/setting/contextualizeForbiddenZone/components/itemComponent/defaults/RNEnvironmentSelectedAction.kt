/*
 * A no-argument callback that, when invoked, passes the owner component's data to
 * RNEnvironmentHelper.applyEnvironment.
 */
package com.dalveren.app.ui.setting.contextualizeForbiddenZone.components.itemComponent.defaults

class RNEnvironmentSelectedAction(private val owner: RNFeatureBranchListComponent): Function0<Unit> {
    override fun invoke() {
        RNEnvironmentHelper.applyEnvironment(owner.data)
    }
}
