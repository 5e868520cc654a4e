/*
 * Concrete addon that inherits both package builders unchanged and passes its controller straight
 * through.
 */
package com.dalveren.addon.share.impl

import com.dalveren.addon.share.BaseShareAddon
import com.dalveren.addon.share.ShareController

class ShareAddonImpl(provider: ShareController): BaseShareAddon(provider)
