/*
 * Holds the optional description and image sent to the Pinterest app.
 */
package com.dalveren.sharing.pintrest

import com.dalveren.sharing.model.ShareImage

data class PinterestAppShareData(val text: String? = null, val image: ShareImage?)
