package com.dalveren.sz.sspeditor;

/**
 * Stand-in for the SSP editor engine's text clip parameters (a native video editor engine, not
 * served): the text and the style the engine would draw it with. Nothing is drawn here.
 */
public class SSPEditorTextParameter implements Cloneable {
    public String text;
    public String textColorString;
    public String textBgColorString;
    public double textFontSize;
    public String textFontPath;
    public double horizontalMargin;
    public double horizontalPadding;
    public double verticalPadding;
    public double cornerRadius;
    public double shadowRadius;
    public double limitWidth;
    public String shadowColorString;
    public double highlightShadowWidth;
    private boolean fakeBold;

    public boolean isFakeBold() {
        return fakeBold;
    }

    public void setFakeBold(boolean fakeBold) {
        this.fakeBold = fakeBold;
    }

    @Override
    public SSPEditorTextParameter clone() {
        try {
            return (SSPEditorTextParameter) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
