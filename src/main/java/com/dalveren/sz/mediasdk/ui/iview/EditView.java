package com.dalveren.sz.mediasdk.ui.iview;

/**
 * The edit page of a job as others reach it through {@code SSZMediaManager.getEditView}.
 */
public interface EditView {

    /** Shows or hides the page's loading state, e.g. while media are being checked. */
    void setLoading(boolean loading);
}
