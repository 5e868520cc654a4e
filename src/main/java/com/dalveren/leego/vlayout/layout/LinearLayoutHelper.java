package com.dalveren.leego.vlayout.layout;

/** Stacks the card's items one under another (the default). */
public class LinearLayoutHelper extends LayoutHelper {
}
