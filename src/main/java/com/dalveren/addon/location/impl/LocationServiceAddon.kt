/*
 * Wires a LocationProvider built from the given services listener into LocationAddon together with
 * the permissions addon.
 */
package com.dalveren.addon.location.impl

import com.dalveren.addon.location.LocationAddon
import com.dalveren.addon.location.impl.proto.LocationProvider as LocationServicesListener
import com.dalveren.addon.permissions.PermissionsAddon

class LocationServiceAddon(permissionAddon: PermissionsAddon, listener: LocationServicesListener) : LocationAddon(LocationProvider(listener), permissionAddon)
