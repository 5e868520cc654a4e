/*
 * Three identical lookup tables from InAppUpdateType ordinals to case numbers: IMMEDIATE gives 1
 * and FLEXIBLE 2, and any other constant stays 0. The static block fills all three in order when
 * the class initializes.
 */
package com.dalveren.app.inappupdate.impl;

import com.dalveren.inappupdate.model.InAppUpdateType;

/**
 * Maps {@link InAppUpdateType} ordinals to switch case indices.
 */
public final class InAppUpdateTypeSwitchMap {
  public static final int[] $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType = new int[InAppUpdateType.values().length];
  /**
   * This table and the next one are blank finals, so the static block must assign each exactly
   * once.
   */
  public static final int[] $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType$;
  public static final int[] $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType$$;

  static {
    InAppUpdateType immediateType = InAppUpdateType.IMMEDIATE;
    $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType[immediateType.ordinal()] = 1;
    InAppUpdateType flexibleType = InAppUpdateType.FLEXIBLE;
    $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType[flexibleType.ordinal()] = 2;
    $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType$ = new int[InAppUpdateType.values().length];
    $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType$[immediateType.ordinal()] = 1;
    $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType$[flexibleType.ordinal()] = 2;
    // Each table is a separate array, so writing into one never changes the others.
    $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType$$ = new int[InAppUpdateType.values().length];
    $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType$$[immediateType.ordinal()] = 1;
    $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType$$[flexibleType.ordinal()] = 2;
  }
}
