/*
 * Builds an ACTION_VIEW intent for the destination's "url" value, with FLAG_ACTIVITY_NEW_TASK so a
 * non-activity context can start it.
 */
package com.ixvoza.android.ui.web;

import android.content.Intent;
import android.net.Uri;

import com.ixvoza.android.pojo.VFDestination;

public final class ExternalUrlIntents {

    public static Intent createViewIntent(VFDestination destination) {
        String url = destination.usecase.getValueForKey("url");
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
