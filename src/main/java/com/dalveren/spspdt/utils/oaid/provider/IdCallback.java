package com.dalveren.spspdt.utils.oaid.provider;

/**
 * Result sink for IdProvider.fetchId. onSuccess always carries a non-empty id.
 */
public interface IdCallback {


    /**
     *
     * @param id The fetched id
     */
    void onSuccess(String id);

    /**
     *
     * @param supported Whether the device is supported
     * @param cause The cause that you can't fetch the id, may be null
     */
    void onFailure(boolean supported, String cause);
}
