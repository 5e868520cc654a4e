package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.base.BaseItemInfo;

/**
 * The model of a text sticker: its text and style besides the position a {@link StickerVm}
 * holds. colorInfo/colorInfoIds are the ";"-separated colour spans that
 * {@code TextColorSpans.applyColorSpans} reads. Its view may be dragged within the sticker container.
 */
public class TextEditInfo extends StickerVm implements BaseItemInfo {

    private String text;
    private int fontColorId;
    private int backgroundColorId;
    private boolean highLight;
    private int textSize;
    private int width;
    private int height;
    private String colorInfo;
    private String colorInfoIds;
    /** The text's font as FontManager numbers them; 0 is the regular face. */
    private int fontId;

    public TextEditInfo() {
        setType(StickerType.Text.code);
    }

    public TextEditInfo(String text, int fontColorId, int backgroundColorId, boolean highLight, int textSize) {
        this();
        this.text = text;
        this.fontColorId = fontColorId;
        this.backgroundColorId = backgroundColorId;
        this.highLight = highLight;
        this.textSize = textSize;
    }

    /**
     * A copy that stands for the same sticker (same objectId and place), so the edited text can
     * replace the one it came from.
     */
    public TextEditInfo(TextEditInfo other) {
        this(other.text, other.fontColorId, other.backgroundColorId, other.highLight, other.textSize);
        objectId = other.objectId;
        pivotXPos = other.pivotXPos;
        pivotYPos = other.pivotYPos;
        scale = other.scale;
        fix_scale = other.fix_scale;
        angle = other.angle;
        tranZ = other.tranZ;
        accumulate = other.accumulate;
        needAccumulate = other.needAccumulate;
        hasInit = other.hasInit;
        uiWidth = other.uiWidth;
        uiHeight = other.uiHeight;
        halfUiWidth = other.halfUiWidth;
        halfUiHeight = other.halfUiHeight;
        containerWidth = other.containerWidth;
        containerHeight = other.containerHeight;
        measuredWidth = other.measuredWidth;
        measuredHeight = other.measuredHeight;
        id = other.id;
        type = other.type;
        controlVisibile = other.controlVisibile;
        defaultVisibile = other.defaultVisibile;
        width = other.width;
        height = other.height;
        colorInfo = other.colorInfo;
        colorInfoIds = other.colorInfoIds;
        fontId = other.fontId;
        restoreTransient(other);
    }

    public int getFontId() {
        return fontId;
    }

    public void setFontId(int fontId) {
        this.fontId = fontId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getFontColorId() {
        return fontColorId;
    }

    public void setFontColorId(int fontColorId) {
        this.fontColorId = fontColorId;
    }

    public int getBackgroundColorId() {
        return backgroundColorId;
    }

    public void setBackgroundColorId(int backgroundColorId) {
        this.backgroundColorId = backgroundColorId;
    }

    public boolean isHighLight() {
        return highLight;
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getColorInfo() {
        return colorInfo;
    }

    public String getColorInfoIds() {
        return colorInfoIds;
    }

    @Override
    public int getParentWidth() {
        return getContainerWidth();
    }

    @Override
    public int getParentHeight() {
        return getContainerHeight();
    }

    @Override
    public String getTag() {
        return objectId;
    }
}
