/*
 * Contract for loading magic tables: one by id through a LoadCallback, or a list by type through
 * Callback2.
 */
package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable;

import java.util.ArrayList;

public interface MagicTableLoader {

    void loadMagicTable(String id, int limit, int type, LoadCallback callback);

    void loadMagicTableList(int type, int limit, Callback2<ArrayList<SSZMediaMagicTable>> callback);
}
