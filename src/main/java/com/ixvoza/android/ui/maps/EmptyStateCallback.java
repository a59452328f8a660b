/*
 * Single action that sheet binders run when their sheet views are absent.
 */
package com.ixvoza.android.ui.maps;

public interface EmptyStateCallback {
    void onAction();
}
