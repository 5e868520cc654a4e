package com.dalveren.leego.support;

import android.view.View;

import com.dalveren.leego.dataparser.concrete.Card;

/** Draws a card's background: the engine hands it the card's background view when the card shows. */
public abstract class CardSupport {
    public abstract void onBindBackgroundView(View backgroundView, Card card);
}
