package com.dalveren.leego.structure.cell;

import com.dalveren.leego.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

/** The one cell of a banner card ("container-banner"): it holds the card's items, shown as pages by a BannerView. */
public class BannerCell extends BaseCell {
    public static final String TYPE = "container-banner";

    public final List<BaseCell> mCells = new ArrayList<>();
}
