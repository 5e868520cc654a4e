package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;

import java.util.ArrayList;

/**
 * The answer to one magic table's request ({@link MagicTableLoader#loadMagicTable}): the effects of
 * that table (tab), or the failure.
 */
public interface LoadCallback {

    void onSuccess(ArrayList<SSZMediaMagicEffectEntity> effects);

    void onFailed(int code, String msg);
}
