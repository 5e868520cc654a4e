package com.dalveren.app.chat.stickybanner.model

/** What a chat room's sticky banner shows: the banner's data, of the kind its view draws. */
class StickyBannerModel<T>(val data: T)
