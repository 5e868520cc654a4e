/*
 * Builds two identical tables indexed by ActionStatus ordinal, each giving a case number: LINK
 * maps to 1, UNLINK to 2, and any other constant keeps the array default of 0.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts.cell;

// Ordinal lookup tables for switches over SocialAccountsItemView.ActionStatus.
public final class ActionStatusSwitchMap {
    /**
     * Sizing by values().length means every constant's ordinal is a valid index, so a lookup
     * cannot go out of range even if constants are added.
     */
    public static final int[] $SwitchMap$com$shopee$app$ui$myaccount$SocialAccounts$cell$SocialAccountsItemView$ActionStatus = new int[SocialAccountsItemView.ActionStatus.values().length];
    public static final int[] $SwitchMap$com$shopee$app$ui$myaccount$SocialAccounts$cell$SocialAccountsItemView$ActionStatus$;

    static {
        SocialAccountsItemView.ActionStatus link = SocialAccountsItemView.ActionStatus.LINK;
        $SwitchMap$com$shopee$app$ui$myaccount$SocialAccounts$cell$SocialAccountsItemView$ActionStatus[link.ordinal()] = 1;
        SocialAccountsItemView.ActionStatus unlink = SocialAccountsItemView.ActionStatus.UNLINK;
        $SwitchMap$com$shopee$app$ui$myaccount$SocialAccounts$cell$SocialAccountsItemView$ActionStatus[unlink.ordinal()] = 2;
        // Filled with the same case numbers as the first table.
        $SwitchMap$com$shopee$app$ui$myaccount$SocialAccounts$cell$SocialAccountsItemView$ActionStatus$ = new int[SocialAccountsItemView.ActionStatus.values().length];
        $SwitchMap$com$shopee$app$ui$myaccount$SocialAccounts$cell$SocialAccountsItemView$ActionStatus$[link.ordinal()] = 1;
        $SwitchMap$com$shopee$app$ui$myaccount$SocialAccounts$cell$SocialAccountsItemView$ActionStatus$[unlink.ordinal()] = 2;
    }
}
