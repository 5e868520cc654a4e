/*
 * Holds an int array indexed by GetMediaMessageIdInteractor.Type ordinals, filled once when the
 * class loads, that turns each type into a fixed small number.
 */
package com.dalveren.app.domain.interactor.chat;

/** Maps {@link GetMediaMessageIdInteractor.Type} constants to switch case indices. */
public final class MediaTypeSwitchMap {

  /**
   * Sized to the count of Type constants; any constant not set below keeps Java's default of 0.
   */
  public static final int[] $SwitchMap$com$shopee$app$domain$interactor$chat$GetMediaMessageIdInteractor$Type =
      new int[GetMediaMessageIdInteractor.Type.values().length];

  static {
    $SwitchMap$com$shopee$app$domain$interactor$chat$GetMediaMessageIdInteractor$Type[
        GetMediaMessageIdInteractor.Type.NEWER_AND_OLDER.ordinal()] = 1;
    $SwitchMap$com$shopee$app$domain$interactor$chat$GetMediaMessageIdInteractor$Type[
        GetMediaMessageIdInteractor.Type.OLDER.ordinal()] = 2;
    $SwitchMap$com$shopee$app$domain$interactor$chat$GetMediaMessageIdInteractor$Type[
        GetMediaMessageIdInteractor.Type.NEWER.ordinal()] = 3;
  }
}
