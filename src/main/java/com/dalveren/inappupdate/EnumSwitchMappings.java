/*
 * Holds lookup tables that turn enum constants into small case numbers for switch statements over
 * the in-app update model. Each table is sized to its enum's value count, indexed by ordinal and
 * filled once in the static block. A switch reads table[value.ordinal()] and branches on the
 * number, so case numbering does not depend on declaration order. Constants never assigned keep 0.
 */
package com.dalveren.inappupdate;

import com.dalveren.inappupdate.model.ActivityResult;
import com.dalveren.inappupdate.model.ConfirmationDialogResult;
import com.dalveren.inappupdate.model.InAppUpdateType;

public final class EnumSwitchMappings {
  /**
   * This first ConfirmationDialogResult table is created at its declaration, so the static block
   * can fill it at once: SUCCESS 1, CANCELLED 2, FAILED 3.
   */
  public static final int[] $SwitchMap$com$shopee$inappupdate$model$ConfirmationDialogResult = new int[ConfirmationDialogResult.values().length];
  public static final int[] $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType;
  public static final int[] $SwitchMap$com$shopee$inappupdate$model$ConfirmationDialogResult$;
  public static final int[] $SwitchMap$com$shopee$inappupdate$model$ActivityResult;
  public static final int[] $SwitchMap$com$shopee$inappupdate$model$ConfirmationDialogResult$$;
  public static final int[] $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType$;
  public static final int[] $SwitchMap$com$shopee$inappupdate$model$ActivityResult$;
  
  static {
    // The constants are kept in locals so that the later tables reuse them rather than reading the
    // enum again.
    ConfirmationDialogResult success = ConfirmationDialogResult.SUCCESS;
    $SwitchMap$com$shopee$inappupdate$model$ConfirmationDialogResult[success.ordinal()] = 1;
    ConfirmationDialogResult cancelled = ConfirmationDialogResult.CANCELLED;
    $SwitchMap$com$shopee$inappupdate$model$ConfirmationDialogResult[cancelled.ordinal()] = 2;
    ConfirmationDialogResult failed = ConfirmationDialogResult.FAILED;
    $SwitchMap$com$shopee$inappupdate$model$ConfirmationDialogResult[failed.ordinal()] = 3;
    // In this table FLEXIBLE maps to 1 and IMMEDIATE to 2; the second InAppUpdateType table
    // reverses this.
    $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType = new int[InAppUpdateType.values().length];
    InAppUpdateType flexible = InAppUpdateType.FLEXIBLE;
    $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType[flexible.ordinal()] = 1;
    InAppUpdateType immediate = InAppUpdateType.IMMEDIATE;
    $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType[immediate.ordinal()] = 2;
    // The second and third ConfirmationDialogResult tables repeat the numbering of the first.
    $SwitchMap$com$shopee$inappupdate$model$ConfirmationDialogResult$ = new int[ConfirmationDialogResult.values().length];
    $SwitchMap$com$shopee$inappupdate$model$ConfirmationDialogResult$[success.ordinal()] = 1;
    $SwitchMap$com$shopee$inappupdate$model$ConfirmationDialogResult$[cancelled.ordinal()] = 2;
    $SwitchMap$com$shopee$inappupdate$model$ConfirmationDialogResult$[failed.ordinal()] = 3;
    // Both ActivityResult tables number SUCCESS 1, CANCELLED 2 and UNKNOWN_ERROR 3.
    $SwitchMap$com$shopee$inappupdate$model$ActivityResult = new int[ActivityResult.values().length];
    ActivityResult activitySuccess = ActivityResult.SUCCESS;
    $SwitchMap$com$shopee$inappupdate$model$ActivityResult[activitySuccess.ordinal()] = 1;
    ActivityResult activityCancelled = ActivityResult.CANCELLED;
    $SwitchMap$com$shopee$inappupdate$model$ActivityResult[activityCancelled.ordinal()] = 2;
    ActivityResult unknownError = ActivityResult.UNKNOWN_ERROR;
    $SwitchMap$com$shopee$inappupdate$model$ActivityResult[unknownError.ordinal()] = 3;
    $SwitchMap$com$shopee$inappupdate$model$ConfirmationDialogResult$$ = new int[ConfirmationDialogResult.values().length];
    $SwitchMap$com$shopee$inappupdate$model$ConfirmationDialogResult$$[success.ordinal()] = 1;
    $SwitchMap$com$shopee$inappupdate$model$ConfirmationDialogResult$$[cancelled.ordinal()] = 2;
    $SwitchMap$com$shopee$inappupdate$model$ConfirmationDialogResult$$[failed.ordinal()] = 3;
    // Here IMMEDIATE is 1 and FLEXIBLE is 2, so the same constant gives different numbers
    // depending on which table a switch reads: FLEXIBLE gives 1 from the first table and 2 from
    // this one.
    $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType$ = new int[InAppUpdateType.values().length];
    $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType$[immediate.ordinal()] = 1;
    $SwitchMap$com$shopee$inappupdate$model$InAppUpdateType$[flexible.ordinal()] = 2;
    $SwitchMap$com$shopee$inappupdate$model$ActivityResult$ = new int[ActivityResult.values().length];
    $SwitchMap$com$shopee$inappupdate$model$ActivityResult$[activitySuccess.ordinal()] = 1;
    $SwitchMap$com$shopee$inappupdate$model$ActivityResult$[activityCancelled.ordinal()] = 2;
    $SwitchMap$com$shopee$inappupdate$model$ActivityResult$[unknownError.ordinal()] = 3;
  }
}
