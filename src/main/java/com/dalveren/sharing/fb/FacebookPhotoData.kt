/*
 * Carries the single optional image for a photo share.
 */
package com.dalveren.sharing.fb

import com.dalveren.sharing.model.ShareImage

data class FacebookPhotoData(val image: ShareImage?)
