/*
 * Three lookup tables turn a NotificationSubTab constant into a small int. A table is indexed by
 * the constant's ordinal() and gives 1 for MyNotification, 2 for SellerNotification and 0 for any
 * other constant. All three tables hold the same contents.
 */
package com.dalveren.app.ui.actionbox2.view;

public final class NotificationSubTabSwitchMap {
    /**
     * Sized from values().length so every constant has a slot; this initializer runs before the
     * static block writes into the array.
     */
    public static final int[] $SwitchMap$com$shopee$app$ui$actionbox2$view$NotificationSubTab = new int[NotificationSubTab.values().length];
    public static final int[] $SwitchMap$com$shopee$app$ui$actionbox2$view$NotificationSubTab$;
    public static final int[] $SwitchMap$com$shopee$app$ui$actionbox2$view$NotificationSubTab$$;

    static {
        // Example: if MyNotification has ordinal 0 and SellerNotification ordinal 1, each table
        // starts {1, 2}. Keying by ordinal keeps the results right if the constants are reordered.
        NotificationSubTab myNotification = NotificationSubTab.MyNotification;
        $SwitchMap$com$shopee$app$ui$actionbox2$view$NotificationSubTab[myNotification.ordinal()] = 1;
        NotificationSubTab sellerNotification = NotificationSubTab.SellerNotification;
        $SwitchMap$com$shopee$app$ui$actionbox2$view$NotificationSubTab[sellerNotification.ordinal()] = 2;
        // The second and third tables are created here, not where they are declared, and get the
        // same two entries.
        $SwitchMap$com$shopee$app$ui$actionbox2$view$NotificationSubTab$ = new int[NotificationSubTab.values().length];
        $SwitchMap$com$shopee$app$ui$actionbox2$view$NotificationSubTab$[myNotification.ordinal()] = 1;
        $SwitchMap$com$shopee$app$ui$actionbox2$view$NotificationSubTab$[sellerNotification.ordinal()] = 2;
        $SwitchMap$com$shopee$app$ui$actionbox2$view$NotificationSubTab$$ = new int[NotificationSubTab.values().length];
        $SwitchMap$com$shopee$app$ui$actionbox2$view$NotificationSubTab$$[myNotification.ordinal()] = 1;
        $SwitchMap$com$shopee$app$ui$actionbox2$view$NotificationSubTab$$[sellerNotification.ordinal()] = 2;
    }
}
