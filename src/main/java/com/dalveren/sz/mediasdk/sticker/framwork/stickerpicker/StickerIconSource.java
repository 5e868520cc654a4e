package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import java.util.List;

/**
 * 表情细节源，表情选择器通过本接口拉取表情列表
 */
public interface StickerIconSource {
    /**
     * 获取表情作为表情选择的数据源
     */
    List<StickerIcon> getStickerIcons();
}
