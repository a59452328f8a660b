/*
 * Static helpers that route activity results through a BaseActivity and start or finish
 * activities. popToScreen finishes the current activity with result code 3 and a target screen id.
 * Each caller's handleActivityResult then sets the same data as its own result and finishes, until
 * an activity whose getScreenName equals that id is reached. Other request codes forward the
 * result and finish, show a message, or report changed detail data to the activity.
 * startDetailActivity and startActivityWithTransition add a scene transition only on Lollipop or
 * later with transitions enabled.
 */
package com.ixvoza.android.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.support.OnlineSupportPickerActivity;

public final class ActivityResultHelper {

    /**
     * Returns true when the result was consumed and false when the caller should handle it itself.
     * The pop-to-screen extra is checked first, whatever the request code. When it names the
     * current screen, the other request codes are skipped and only the detailview check at the end
     * applies. Request 3000 with a non-OK result and no chat-active extra, or outside
     * OnlineSupportPickerActivity, also falls through to that check.
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data, BaseActivity activity) {
        if (data != null && data.hasExtra("com.ixvoza.android.pop.to.screen.id")) {
            String currentScreen = activity.getScreenName();
            // Keep popping until the screen with the requested id is reached
            if (currentScreen == null || !currentScreen.equals(data.getStringExtra("com.ixvoza.android.pop.to.screen.id"))) {
                activity.setResult(resultCode, data);
                activity.finish();
                return true;
            }
        } else if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                activity.setResult(resultCode, data);
                activity.finish();
            } else if (resultCode == 2) {
                // Result code 2 shows the message extra as a warning. Any other non-OK result is
                // consumed silently.
                activity.showMessage(data.getCharSequenceExtra("com.ixvoza.android.message"), R.drawable.icon_toast_warning);
            }
            return true;

        } else if (requestCode == 2000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                activity.showInfo(data.getCharSequenceExtra("com.ixvoza.android.message"), R.drawable.icon_toast_success);
            }
            return true;
        } else if (requestCode == 3000) {
            // A chat-active extra, as built by createChatActiveIntent, counts as success even with
            // a non-OK result code. The result is then passed on as RESULT_OK, so the picker's own
            // caller sees success.
            boolean isChatActiveResult = data != null && data.hasExtra("com.ixvoza.android.chat_active");
            if ((resultCode == Activity.RESULT_OK || isChatActiveResult) && activity instanceof OnlineSupportPickerActivity) {
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                return true;
            }
        } else if (requestCode == 6000 || requestCode == 8000) {
            // Requests 6000 and 8000 forward whatever result arrives and close this activity as
            // well.
            activity.setResult(resultCode, data);
            activity.finish();
            return true;
        } else if (requestCode == 5000) {
            // Request 5000 always returns true: OK reloads from the detailview extra, and any
            // other result calls onReady.
            if (resultCode == Activity.RESULT_OK) {
                activity.onDataChanged(data.getStringExtra("com.ixvoza.android.detailview"));
                return true;
            }
            activity.onReady();
            return true;
        }
        // Fallback for unmatched request codes and for the pop-to-screen target itself: a
        // detailview extra triggers onDataChanged.
        if (data != null && data.hasExtra("com.ixvoza.android.detailview")) {
            activity.onDataChanged(data.getStringExtra("com.ixvoza.android.detailview"));
            return true;
        }
        return false;
    }

    /**
     * Tracks and toasts the outcome of an account migration and returns true only for RESULT_OK.
     * RESULT_CANCELED is tracked as cancelled with an info toast. Every other code is tracked as a
     * failure with a warning toast, and both return false.
     */
    public static boolean handleMigrationResult(int resultCode, BaseActivity activity,
                                                AnalyticsTracker analyticsTracker, LocalizationManager localizationManager) {
        if (resultCode == Activity.RESULT_OK) {
            analyticsTracker.trackAction("migration:success", true, new Kvp[0]);
            activity.showToast(
                    localizationManager.getHtml("general.error_message.login.account_migration.successful"),
                    R.drawable.icon_toast_success);
            return true;
        }

        if (resultCode == Activity.RESULT_CANCELED) {
            analyticsTracker.trackAction("migration:cancelled", true, new Kvp[0]);
            activity.showToast(
                    localizationManager.getHtml("general.error_message.login.account_migration.not_completed"),
                    R.drawable.icon_toast_info);
        } else {
            analyticsTracker.trackAction("migration:failure", true, new Kvp[0]);
            activity.showToast(
                    localizationManager.getHtml("general.error_message.login.account_migration.not_successful"),
                    R.drawable.icon_toast_warning);
        }
        return false;
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        // With flags 0, all matching activities are listed; an empty list means no activity can
        // handle the intent.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static void startDetailActivity(Activity context, Intent detailIntent, VFDestination dest) {
        // The request code comes from the destination, so the result later reaches
        // handleActivityResult under that code.
        int requestCode = DestinationNavigator.timeoutFor(dest);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AnimationSettings.isTransitionEnabled(context)) {
            View view = context.findViewById(R.id.detail_container);
            // Without the detail container view or an api on the destination there is no shared
            // element, so the activity starts without transition options.
            if (view == null || dest.api == null) {
                context.startActivityForResult(detailIntent, requestCode);
            } else {
                // The container view is animated as a shared element under the transition name
                // taken from the toolbar string resource.
                context.startActivityForResult(detailIntent, requestCode,
                        ActivityOptions.makeSceneTransitionAnimation(context, view,
                                context.getString(R.string.world_detailview_toolbar)).toBundle());
            }

        } else {
            context.startActivityForResult(detailIntent, requestCode);
        }
    }

    public static void startActivityWithTransition(Intent intent, Context host) {
        // A scene transition needs an Activity, so a plain Context falls back to startActivity
        // without options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AnimationSettings.isTransitionEnabled(host)
                && host instanceof Activity) {
            host.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) host).toBundle());
        } else {
            host.startActivity(intent);
        }
    }

    /**
     * The extra set here lets handleActivityResult treat request 3000 as success even when the
     * result code is not OK.
     */
    public static Intent createChatActiveIntent() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("com.ixvoza.android.chat_active", true);
        return resultIntent;
    }

    /**
     * handleActivityResult reads only the screen id from this data; the refresh flag and toast
     * message ride along unread there. overridePendingTransition(0, 0) after finish suppresses the
     * exit animation, so the chain of finishes is not animated.
     */
    public static void popToScreen(BaseActivity activity, String toScreenId, boolean refreshContent, String message) {
        Intent data = new Intent();
        data.putExtra("com.ixvoza.android.pop.to.screen.id", toScreenId);
        data.putExtra("com.ixvoza.android.pop.to.screen.refresh.content", refreshContent);
        data.putExtra("com.ixvoza.android.pop.to.screen.toast.message", message);
        activity.setResult(3, data);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    public static String getComponentClassName(Intent intent) {
        // Returns null for an intent without an explicit component.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : null;
    }
}
