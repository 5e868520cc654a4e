/*
 * Supplies AbstractYoutubeAccount with a GoogleYoutubeAccount provider, built from the given app
 * context and social account controller.
 */
package com.dalveren.addon.youtubeaccount.impl

import android.content.Context
import com.dalveren.addon.socialaccount.SocialAccountController
import com.dalveren.addon.youtubeaccount.AbstractYoutubeAccount

class YoutubeAccountImpl(
    appContext: Context,
    socialAccountRequest: SocialAccountController
) : AbstractYoutubeAccount(GoogleYoutubeAccount(appContext, socialAccountRequest))
