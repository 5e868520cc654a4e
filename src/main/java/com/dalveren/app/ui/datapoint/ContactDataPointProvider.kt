/*
 * Exposes the single contact data-point source as the only handler in this provider's providers
 * list.
 */
package com.dalveren.app.ui.datapoint

import com.dalveren.addon.datapoint.proto.IDataPointProvider
import com.dalveren.app.ui.datapoint.sources.ContactDataPointSource

class ContactDataPointProvider(contactDataSource: ContactDataPointSource) : IDataPointProvider() {
    override val providers: List<IDataPointProvider.DataPointHandler> = listOf(contactDataSource)
}
