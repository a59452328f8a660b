/*
 * Runs a donation screen that measures a download and then moves on to a result screen. Tapping
 * start hides cancel, slides the start button away and drains the wave view's water level to zero.
 * It then slides in the stop button and only after that starts a DonationDownloader, whose
 * progress callbacks refill the wave on the UI thread. The downloader is rebuilt on each resume
 * and cancelled on pause, stop tap, connection loss or a back press while downloading. When the
 * wave view reports its animation finished, the byte count, submit url and text go to
 * DonationResultActivity, and result code 9001 coming back closes this screen too.
 */
package com.ixvoza.android.ui.donation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valraro.tfutils.utils.DialogUtils;
import com.valraro.tfutils.utils.DimensionUtils;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.network.connectionManager.ConnectionMonitor;
import com.ixvoza.android.components.network.connectionManager.NetworkChangedReceiver;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.MsisdnResponse;
import com.ixvoza.android.ui.BaseActivity;

import javax.inject.Inject;

public class DonationActivity extends BaseActivity implements ConnectionMonitor.ConnectionListener, WaveView.AnimationFinishedListener, DonationProgressListener {

    @BindView(R.id.donation_start)
    View mStart;

    @BindView(R.id.donation_stop)
    View mStop;

    @BindView(R.id.donation_wave)
    WaveView mWaveView;

    @BindView(R.id.donation_cancel)
    View mCancel;

    /**
     * Only onPause sets this, and nothing resets it, so every resume after the first pause jumps
     * straight to the result screen.
     */
    private boolean resumeAfterPause;
    private DonationDownloader downloader;
    /**
     * Only startDownloading sets this, and nothing resets it, so once start is tapped, back
     * cancels the downloader instead of finishing.
     */
    private boolean downloading;

    @Inject VodafoneApiService downloadService;
    @Inject LocalizationManager stringProvider;
    @Inject AnalyticsTracker tracker;
    @Inject ConnectionMonitor connectionMonitor;

    private MsisdnResponse msisdnResponse;
    private NetworkChangedReceiver networkReceiver;

    public static Intent createIntent(Context context, MsisdnResponse response) {
        Intent intent = new Intent(context, DonationActivity.class);
        // onCreate reads the extra back under this exact key, so both strings must stay identical.
        intent.putExtra("KEY_MSISDN_REPONSE", response);

        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation);
        // Injection has to come before the tracker call on the next line, which would otherwise
        // use a null field.
        AppComponentHolder.getComponent().inject(this);
        tracker.trackPage("donatie_teller", "dashboard", new Kvp[0]);

        msisdnResponse = getIntent().getParcelableExtra("KEY_MSISDN_REPONSE");

        // Parks the stop button 100 dp below its place; animateStopButtonOut later slides it back
        // to a translation of zero.
        mStop.setTranslationY(DimensionUtils.dpToPx(this, 100.0F));
        mWaveView.setAnimationFinishedListener(this);
    }

    @Override protected void onResume() {
        super.onResume();
        // Coming back after a pause ends the donation and moves on to the result screen
        if (resumeAfterPause) {
            // At this point downloader still refers to the instance cancelled in onPause, because
            // it is replaced only on the next line, so the result screen gets that instance's byte
            // count.
            onAnimationFinished();
        }
        // A fresh downloader is made on every resume, with this activity receiving its progress
        // and failure callbacks.
        downloader = new DonationDownloader(this, msisdnResponse);
        connectionMonitor.setListener(this);
    }

    @Override protected void onStart() {
        super.onStart();
        registerNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        // Listens for both connectivity changes and Wi-Fi state changes; onStop unregisters this
        // receiver.
        final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkReceiver = new NetworkChangedReceiver();
        registerReceiver(networkReceiver, intentFilter);
    }

    @OnClick(R.id.donation_start)
    void startDownloading() {
        tracker.trackAction("donatie_teller_start_donatie", new Kvp[0]);

        downloading = true;
        mCancel.animate().alpha(0.0F).setDuration(300L).start();
        // Disabled as well as faded, so the now invisible cancel button cannot close the screen
        // mid-donation.
        mCancel.setEnabled(false);

        mStart.animate().translationY(DimensionUtils.dpToPx(this, 100.0F)).setDuration(300L).setListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The drain starts from whatever level the wave view currently shows, and only
                // after the start button has fully slid away.
                animateWaterLevel(mWaveView.getWaterLevelRatio());
            }
        });
    }

    @Override public void onBackPressed() {
        if (downloading) {
            stopDownloading();
        } else {
            finish();
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // Cancelling and detaching the connection listener stops callbacks from reaching a paused
        // screen, and the flag makes the next resume go to the result screen.
        downloader.cancel();
        connectionMonitor.clearListener();
        resumeAfterPause = true;
    }

    @Override protected void onStop() {
        super.onStop();
        // Pairs with registerNetworkReceiver, which runs in onStart.
        unregisterReceiver(networkReceiver);
    }

    @OnClick(R.id.donation_stop)
    void stopDownloading() {
        tracker.trackAction("donatie_teller_stop_donatie_handmatig", new Kvp[0]);
        // Only cancels the downloader; this method itself neither leaves the screen nor changes
        // the downloading flag.
        downloader.cancel();
    }

    @OnClick(R.id.donation_cancel)
    void onCancelClicked() {
        finish();
    }

    @Override public void onProgress(final long bytesDownloaded, final float ratio) {
        // Posting to the UI thread lets the downloader report progress from any thread while the
        // views are touched only on the main thread.
        runOnUiThread(new Runnable() {
            @Override public void run() {
                mWaveView.setWaterLevelRatio(ratio);
                mWaveView.setBytesDownloaded(bytesDownloaded);
            }
        });
    }

    @Override public void showLoader() {
        tracker.trackAction("donatie_teller_stop_donatie_max", new Kvp[0]);
        // Passes true to stopWaves, whereas the failure callback passes false.
        mWaveView.stopWaves(true);
    }

    @Override public void onDownloadFailed() {
        mWaveView.stopWaves(false);
    }

    @Override public void onNoDownloadUrl() {
        tracker.trackAction("donatie_teller_stop_donatie_connection", new Kvp[0]);
        // 9001 is the same code that onActivityResult treats as a signal to close, and that
        // DonationResultActivity returns on back.
        setResult(9001);
        DialogUtils.showDialog(this, stringProvider.getString("general.donatie_teller.url_error_title"),
                stringProvider.getString("general.donatie_teller.url_error"),
                stringProvider.getString("general.app.verplichte_update.vooraankoninging.cancel_button"));
    }

    // Lowers the water level step by step until it is empty, then brings in the stop button
    private void animateWaterLevel(final float ratio) {
        // Each step lowers the ratio by 0.001 and waits 5 ms, so draining from 1.0 takes about
        // 1001 steps, or at least about 5 seconds; once the ratio drops below zero, the stop
        // button comes in.
        if (ratio >= 0) {
            mWaveView.postDelayed(new Runnable() {
                @Override public void run() {
                    mWaveView.setWaterLevelRatio(ratio);
                    animateWaterLevel(ratio - .001f);
                }
            }, 5);
        } else {
            animateStopButtonOut();
        }
    }

    private void animateStopButtonOut() {
        mStop.animate()
                .translationY(0)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The download starts only once the stop button is fully on screen, so the
                        // user can always stop it.
                        downloader.start();
                    }
                });
    }

    @Override public void onConnectionChanged(boolean connectionLost) {
        // Only a loss cancels the downloader; a regained connection does not restart it.
        if (connectionLost) {
            downloader.cancel();
        }
    }

    @Override public void onAnimationFinished() {
        // Request code 666 is never checked; onActivityResult acts on the result code alone.
        startActivityForResult(
                DonationResultActivity.createIntent(this,
                        downloader.getBytesDownloaded(),
                        msisdnResponse.donationSubmitUrl,
                        msisdnResponse.text),
                666);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 9001 result is passed on to this screen's caller and closes this screen as well; any
        // other result leaves it open.
        if (resultCode == 9001) {
            setResult(resultCode);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
