package com.ixvoza.android.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixvoza.android.pojo.UsecaseDestination;
import com.ixvoza.android.pojo.VFDestination;

/**
 * Intents for use cases that leave the app: the dialer, or another app.
 */
final class ExternalIntents {

    private ExternalIntents() {
    }

    /**
     * Opens the dialer with the use case's number filled in; the user still places the call.
     */
    static Intent createCallIntent(Context context, VFDestination destination) {
        String number = destination.usecase.getValueForKey(UsecaseDestination.META_KEY_NUMBER);
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
    }

    /**
     * Opens the use case's app link in the app that handles it, or, when no installed app does, its
     * store page.
     */
    static Intent createExternalAppIntent(Context context, VFDestination destination) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(destination.usecase.getValueForKey(UsecaseDestination.META_KEY_APP_URL)));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(destination.usecase.getValueForKey(UsecaseDestination.META_KEY_STORE_URL)));
        }
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
