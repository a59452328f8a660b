/*
 * Loads the settings from the path in the intent, then builds one switch row for each member,
 * followed by that member's bundle rows. It keeps a ChangeTracker for each member in members, with
 * the matching row at the same index in rows. Each applied choice writes isConnected on the
 * tracked subscriber and recolours its row. Saving sends every member's state to the save
 * destination, undoing rebuilds from the loaded response, and any result that comes back reloads
 * everything. Errors fill the DetailViewLayout.
 */
package com.ixvoza.android.ui.detailview.family;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.messaging.ChangeTracker;
import com.ixvoza.android.pojo.FamilySubscriber;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.FamilyDataSettingsResponse;
import com.ixvoza.android.pojo.response.FamilySubscriberBundle;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.detailview.DetailViewLayout;
import com.ixvoza.android.ui.detailview.items.IconMessagePresenter;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.NetUtils;
import com.valraro.tfnetworkutils.request.RequestHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The family data settings: which members share the group bundle. Members are connected and
 * disconnected with their switches (a disconnect asks first) and the changes are saved together
 * through the save destination, one parameter per member: its postValue with "true" or "false".
 */
public class FamilyDataSettingsActivity extends BaseActivity implements Callback<ApiResponse<FamilyDataSettingsResponse>>,
        View.OnClickListener {

    /**
     * Extra keys written by createIntent and read in onCreate and loadSettings.
     */
    private static final String URL = "com.ixvoza.android.family.apipath";
    private static final String TITLE = "com.ixvoza.android.family.title";
    private static final String COLORS = "com.ixvoza.android.family.colors";

    @BindView(R.id.family_settings_notice)
    ViewGroup mNotice;
    @BindView(R.id.family_settings_members)
    LinearLayout mMembers;
    @BindView(R.id.family_settings_save)
    View mSave;
    @BindView(R.id.family_settings_error)
    DetailViewLayout mError;

    /**
     * Filled by the inject call in onCreate.
     */
    ApiClient apiClient;
    AnalyticsTracker tracker;
    Gson gson;
    LocalizationManager localizer;
    BillingCustomerStore session;

    /**
     * The last loaded response. confirmChanges takes the save destination from it and
     * dismissChanges rebuilds from it, so both need a successful load first.
     */
    private FamilyDataSettingsResponse settings;
    /**
     * Index i in members and in rows belongs to the same subscriber. showSettings fills both lists
     * in step, and applyDialogChoice relies on that to find a member's row.
     */
    private final List<ChangeTracker<FamilySubscriber>> members = new ArrayList<>();
    private final List<FamilyMemberSetupView> rows = new ArrayList<>();
    /**
     * Handle of the latest settings load; onDestroy cancels it.
     */
    private RequestHandle request;

    public static Intent createIntent(Context context, VFDestination destination) {
        Intent intent = new Intent(context, FamilyDataSettingsActivity.class);
        intent.putExtra(URL, destination.usecase.getValueForKey("url"));
        intent.putExtra(TITLE, destination.usecase.getValueForKey("title"));
        intent.putExtra(COLORS, destination.colors);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getComponent().inject(this);
        setContentView(R.layout.activity_family_data_settings);

        gradient = getIntent().getParcelableExtra(COLORS);
        ColorUtils.applyGradient(this, gradient);
        mError.setGradient(gradient);
        setTitle(getIntent().getStringExtra(TITLE));
        mSave.setOnClickListener(FamilyDataClickListener.create(this));
        loadSettings();
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }

    private void loadSettings() {
        // Shows the spinner and hides any earlier error before requesting; both callbacks hide the
        // spinner again.
        setSpinnerVisible(true);
        mError.setVisibility(View.GONE);
        // This activity is passed as the callback, so the result arrives at its onResponse or
        // onFailure.
        request = apiClient.getFamilyDataSettingsAtPath(getIntent().getStringExtra(URL), this);
    }

    @Override
    public void onResponse(Call<ApiResponse<FamilyDataSettingsResponse>> call, Response<ApiResponse<FamilyDataSettingsResponse>> response) {
        setSpinnerVisible(false);
        // An invalid response shows the server's error text if it has one, otherwise the general
        // dashboard text, and offers no retry.
        if (NetUtils.isApiResponseValid(response)) {
            showSettings(response.body().object);
        } else {
            CharSequence message = NetUtils.parseErrorMessage(response, gson);
            showError(localizer.getHtml("general.error_message.dashboard.http_500.title"),
                    TextUtils.isEmpty(message) ? localizer.getDashboardHttp500Text() : message, null);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<FamilyDataSettingsResponse>> call, Throwable t) {
        setSpinnerVisible(false);
        // Only a connection error offers a retry.
        if (NetUtils.isConnectionError(t)) {
            showError(localizer.getHtml("general.error_message.dashboard.no_connection.title"),
                    localizer.getDashboardNoConnectionText(), this);
        } else {
            showError(localizer.getHtml("general.error_message.dashboard.http_500.title"),
                    localizer.getDashboardHttp500Text(), null);
        }
    }

    private void showError(CharSequence title, CharSequence message, View.OnClickListener retryListener) {
        // The error layout is hidden on each load and shown again here; showMessage clears what it
        // held before drawing.
        mError.setVisibility(View.VISIBLE);
        mError.showMessage(title, message, retryListener);
    }

    /**
     * The retry button of the error.
     */
    @Override
    public void onClick(View v) {
        loadSettings();
    }

    /**
     * One row per member, each followed by its group bundles.
     */
    private void showSettings(FamilyDataSettingsResponse response) {
        settings = response;
        setScreenName(response.screenId);
        tracker.trackTracking(response.tracking);

        // Every container is emptied first, so calling this again, as dismissChanges does,
        // rebuilds the screen instead of appending to it.
        mNotice.removeAllViews();
        if (response.pendingChangesNoticeText != null) {
            // The notice is drawn by the same IconMessagePresenter the detail screens use, fed the
            // response's notice item.
            mNotice.addView(new IconMessagePresenter().createView(mNotice, LayoutInflater.from(this),
                    response.pendingChangesNoticeText, gradient, tracker));
        }

        mMembers.removeAllViews();
        members.clear();
        rows.clear();
        if (response.subscribers != null) {
            for (FamilySubscriber subscriber : response.subscribers) {
                // Each tracker wraps the subscriber as loaded; dismissChanges later restores
                // isConnected from its snapshot.
                ChangeTracker<FamilySubscriber> member = new ChangeTracker<>(subscriber);
                FamilyMemberSetupView row = new FamilyMemberSetupView(this, subscriber, FamilyDataToggleListener.create(this, member));
                members.add(member);
                rows.add(row);
                mMembers.addView(row);
                if (subscriber.bundles != null) {
                    for (FamilySubscriberBundle bundle : subscriber.bundles) {
                        // Bundle rows follow their member's row, so mMembers has more children
                        // than rows; use rows, not mMembers, to map a member to its view.
                        mMembers.addView(new FamilyBundleView(this, bundle));
                    }
                }
            }
        }
    }

    /**
     * Connecting a member applies at once; disconnecting asks first.
     */
    void confirmDisconnect(ChangeTracker<FamilySubscriber> member, CompoundButton button, boolean isChecked) {
        // applyDialogChoice is reused with a null dialog and BUTTON_POSITIVE, as if OK had been
        // pressed.
        if (isChecked) {
            applyDialogChoice(member, true, null, DialogInterface.BUTTON_POSITIVE);
        } else {
            // Not cancelable, so the dialog closes only through its OK or Cancel button.
            new AlertDialog.Builder(this)
                    .setTitle(localizer.getString("general.family.settings.disconnect_dialog.title"))
                    .setMessage(localizer.getString("general.family.settings.disconnect_dialog.text"))
                    .setPositiveButton(android.R.string.ok, FamilyDataDialogListener.create(this, member, false))
                    .setNegativeButton(android.R.string.cancel, FamilyDataButtonDialogListener.create(this, button))
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Puts the switch back. Its listener runs again and applies the restored state.
     */
    void revertToggle(CompoundButton button, DialogInterface dialog, int which) {
        // dialog and which are unused here and in the methods below; the parameter lists match a
        // dialog button callback.
        button.setChecked(!button.isChecked());
    }

    /**
     * A member whose state differs from the loaded one shows its label in red.
     */
    void applyDialogChoice(ChangeTracker<FamilySubscriber> member, boolean enabled, DialogInterface dialog, int which) {
        // The subscriber is changed in place, then its row is found at the member's index in
        // members.
        member.getValue().isConnected = enabled;
        rows.get(members.indexOf(member)).updateLabelColor(member.isModified());
    }

    /**
     * The save button: with changes, asks whether to save them or to undo them.
     */
    void handleSettingsClick(View view) {
        // With no modified member, the click does nothing.
        if (isModified()) {
            new AlertDialog.Builder(this)
                    .setTitle(localizer.getString("general.family.settings.save_dialog.title"))
                    .setMessage(localizer.getString("general.family.settings.save_dialog.text"))
                    .setPositiveButton(android.R.string.ok, FamilyDataConfirmListener.create(this))
                    .setNegativeButton(android.R.string.cancel, FamilyDataDismissListener.create(this))
                    .show();
        }
    }

    /**
     * True as soon as one member is modified; an empty list gives false.
     */
    private boolean isModified() {
        for (ChangeTracker<FamilySubscriber> member : members) {
            if (member.isModified()) {
                return true;
            }
        }
        return false;
    }

    void confirmChanges(DialogInterface dialog, int which) {
        // The save destination from the last loaded response is reused, and its
        // updateContainerParameters is overwritten on every save.
        VFDestination destination = settings.saveFamilySubscribersDestination;
        HashMap<String, String> parameters = new HashMap<>();
        for (ChangeTracker<FamilySubscriber> member : members) {
            // Every member is sent, changed or not, keyed by its postValue with "true" or "false";
            // two members with keys p1 and p2, the second turned off, give {p1=true, p2=false}. If
            // two members share a postValue, only the later one's value is kept.
            parameters.put(member.getValue().postValue, String.valueOf(member.getValue().isConnected));
        }
        destination.updateContainerParameters = parameters;
        DestinationNavigator.navigate(destination, gradient, this, tracker);
    }

    /**
     * Puts every member back as loaded.
     */
    void dismissChanges(DialogInterface dialog, int which) {
        for (ChangeTracker<FamilySubscriber> member : members) {
            // Only isConnected is restored from the snapshot; the subscriber's other fields stay
            // as they are.
            member.getValue().isConnected = member.getSnapshot().isConnected;
        }
        // showSettings empties and refills members and rows, so new trackers and rows are built
        // from the loaded response.
        showSettings(settings);
    }

    /**
     * Back from saving (or any screen opened here), the settings are loaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request or result code reloads, except while finishing, when a new load would only
        // start for a screen that is closing.
        if (!isFinishing()) {
            loadSettings();
        }
    }
}
