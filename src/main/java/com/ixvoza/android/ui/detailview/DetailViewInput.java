package com.ixvoza.android.ui.detailview;

/**
 * A form field among the detail views: FormActivity collects getTitle and getText of each one that
 * belongs to a requested data source into the parameters it submits.
 */
public interface DetailViewInput {

    String getTitle();

    String getText();
}
