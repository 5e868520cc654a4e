package com.dalveren.app.web.protocol;

/**
 * One variation (model) of an item as a page hands it to the buy panel: its name and how many
 * pieces are left (none left: it cannot be picked).
 */
public class Variant {
    public String modelName;
    public int modelStock;
}
