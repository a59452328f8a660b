/*
 * Shows the closing screen of a donation and reports the downloaded byte count to a submit url.
 * The intent carries the byte count, the url and the display text. Each resume sends the report
 * through ApiClient with a spinner showing, until a response arrives, and onStop cancels any
 * request still in flight. Closing by button, up arrow or back sets result 9001 and finishes.
 */
package com.ixvoza.android.ui.donation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.util.TextBinder;

import com.valraro.tfnetworkutils.request.RequestHandle;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DonationResultActivity extends BaseActivity implements Callback<ApiResponse<Object>> {

    @BindView(R.id.donation_final_text)
    TextView mText;

    @Inject LocalizationManager stringProvider;
    @Inject ApiClient networkService;
    @Inject AnalyticsTracker tracker;

    private RequestHandle downloadRequest;
    private boolean bytesReported;

    public static Intent createIntent(Context context, long bytesDownloaded, String donationPushUrl, String text) {
        Intent intent = new Intent(context, DonationResultActivity.class);
        intent.putExtra("KEY_BYTES_DOWNLOADED", bytesDownloaded);
        intent.putExtra("KEY_SUBMIT_URL", donationPushUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("TEXT", text);

        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_result);
        AppComponentHolder.getComponent().inject(this);
        tracker.trackPage("donatie_afsluiting", "dashboard", new Kvp[0]);
        setTitle(stringProvider.getHtml("general.donatie_afsluiting.title"));
        TextBinder.setText(mText, getIntent().getStringExtra("TEXT"));
    }

    @OnClick(R.id.donation_final_button)
    void onButtonClick() {
        tracker.trackAction("donatie_afsluiting_sluiten", new Kvp[0]);
        onBackPressed();
    }

    @Override protected void onResume() {
        super.onResume();
        // Sends the submission until a reply has been received for it.
        if (!bytesReported) {
            showLoader();
        }
    }

    @Override protected void onStop() {
        super.onStop();
        if (downloadRequest != null) {
            // Cancelling a request that has not been answered leaves bytesReported false, so the
            // report is resent when the screen resumes.
            downloadRequest.cancel();
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onBackPressed() {
        // 9001 makes DonationActivity's onActivityResult finish too, so the whole donation flow
        // closes.
        setResult(9001);
        finish();
    }

    // Shows the spinner and reports the downloaded amount to the submit url
    public void showLoader() {
        setSpinnerVisible(true);
        String donationPushUrl = getIntent().getStringExtra("KEY_SUBMIT_URL");
        long bytesDownloaded = getIntent().getLongExtra("KEY_BYTES_DOWNLOADED", 0);
        // A missing extra gives 0 bytes. The long is cast to int, so counts above
        // Integer.MAX_VALUE wrap: 3,000,000,000 bytes is sent as -1,294,967,296.
        downloadRequest = networkService.reportBytesReceived(donationPushUrl, (int) bytesDownloaded, this);
    }

    @Override public void onResponse(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
        // Retrofit calls onResponse for any HTTP reply, error statuses included, so any reply
        // counts as reported.
        bytesReported = true;
        setSpinnerVisible(false);
    }

    @Override public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
        setSpinnerVisible(false);
    }
}
