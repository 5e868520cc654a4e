/*
 * A concrete package with no overrides, so it keeps the base React module and the empty web
 * bridge.
 */
package com.dalveren.addon.firebasetracker.impl

import com.dalveren.addon.firebasetracker.AbstractFirebaseTrackerPackage
import com.dalveren.addon.firebasetracker.FirebaseTracker

class FirebaseTrackerImpl(provider: FirebaseTracker) : AbstractFirebaseTrackerPackage(provider)
