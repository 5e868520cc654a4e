/*
 * Two identical lookup tables from UpdateType ordinals to case numbers: FORCE gives 1, FLEXIBLE 2,
 * SKIP 3, and any constant not listed stays 0. Both tables are filled once, when the class
 * initializes.
 */
package com.dalveren.app.inappupdate.addon;

import com.dalveren.inappupdate.store.model.UpdateType;

/**
 * Maps {@link UpdateType} ordinals to switch case indices.
 */
public final class UpdateTypeSwitchMap {
  public static final int[] $SwitchMap$com$shopee$inappupdate$store$model$UpdateType = new int[UpdateType.values().length];
  /**
   * Declared final without an initializer, so the static block below must assign it exactly once.
   */
  public static final int[] $SwitchMap$com$shopee$inappupdate$store$model$UpdateType$;

  static {
    UpdateType forceType = UpdateType.FORCE;
    $SwitchMap$com$shopee$inappupdate$store$model$UpdateType[forceType.ordinal()] = 1;
    UpdateType flexibleType = UpdateType.FLEXIBLE;
    $SwitchMap$com$shopee$inappupdate$store$model$UpdateType[flexibleType.ordinal()] = 2;
    UpdateType skipType = UpdateType.SKIP;
    $SwitchMap$com$shopee$inappupdate$store$model$UpdateType[skipType.ordinal()] = 3;
    // Sized like the first table, so indexing with any UpdateType ordinal stays in bounds.
    $SwitchMap$com$shopee$inappupdate$store$model$UpdateType$ = new int[UpdateType.values().length];
    $SwitchMap$com$shopee$inappupdate$store$model$UpdateType$[forceType.ordinal()] = 1;
    $SwitchMap$com$shopee$inappupdate$store$model$UpdateType$[flexibleType.ordinal()] = 2;
    $SwitchMap$com$shopee$inappupdate$store$model$UpdateType$[skipType.ordinal()] = 3;
  }
}
