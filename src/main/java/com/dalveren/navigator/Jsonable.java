package com.dalveren.navigator;

/**
 * A model that travels as JSON between screens and bridges; it is a {@link JsonModel}.
 */
public abstract class Jsonable extends JsonModel {
}
