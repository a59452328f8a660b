/*
 * Describes where a GUI element leads: an API path or use case, a sub-world key, metadata pairs, a
 * title, colors and an accessibility text.
 */
package com.ixvoza.android.pojo.gui;

import java.util.ArrayList;

public class GuiDestination {

    public String apiPath;

    public String usecase;

    public String subWorldKey;

    public ArrayList<KeyValuePair> metadata;

    public String title;

    public GuiWorldColors colorInfo;

    public String contentDescription;

    /**
     * Builds the copy field by field. The metadata list is a new ArrayList that still holds the
     * same KeyValuePair objects, and colorInfo is duplicated through its own clone. Null fields
     * stay null.
     */
    @Override
    public GuiDestination clone() {
        GuiDestination guiDestination = new GuiDestination();
        guiDestination.subWorldKey = (null == subWorldKey) ? null : String.valueOf(subWorldKey);
        guiDestination.usecase = (null == usecase) ? null : String.valueOf(usecase);
        guiDestination.metadata = (null == metadata) ? null : new ArrayList<>(metadata);
        guiDestination.title = (null == title) ? null : String.valueOf(title);
        guiDestination.apiPath = (null == apiPath) ? null : String.valueOf(apiPath);
        guiDestination.colorInfo = (null == colorInfo) ? null : colorInfo.clone();
        guiDestination.contentDescription = (null == contentDescription) ? null : String.valueOf(contentDescription);
        return guiDestination;
    }
}
