package com.dalveren.app.data.viewmodel

import com.ixtefen.sticker.viewmodel.StickerPackViewModel

/** A sticker pack as the chat's sticker panel lists it: the pack and whether the user picked it. */
data class StickerPack(
    val pack: StickerPackViewModel,
    val isSelected: Boolean,
)
