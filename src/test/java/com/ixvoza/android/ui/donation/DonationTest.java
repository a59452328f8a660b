/*
 * Robolectric tests of the data donation flow against a StubServer started when the class loads.
 * The first test waits for the terms screen to show the resolved number and accepts the terms so
 * the continue button starts DonationActivity. That screen's start button streams the donation and
 * starts the result screen with the downloaded byte count, and backing out of it gives result code
 * 9001. The second test stops the server to check that the terms screen offers a retry, then
 * restarts it.
 */
package com.ixvoza.android.ui.donation;

import static com.ixvoza.android.ui.ScreenTestSupport.texts;
import static com.ixvoza.android.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DonationTest {
    static StubServer stub;
    static { try { stub = StubServer.start(); } catch (IOException e) { throw new RuntimeException(e); } }

    /**
     * The meta entries give the terms screen its url, title and conditionsUrl; both tests open the
     * screen with this same intent.
     */
    private static Intent termsIntent() {
        return ScreenTestSupport.intent("{usecase:{type:'mbdonation',meta:["
                + "{key:'url',value:'/v3/msisdn/resolve/v3/donation/1001'},{key:'title',value:'Donate data'},{key:'conditionsUrl',value:'/web/conditions.html'}]}}");
    }

    @Test
    public void termsResolveTheNumberThenTheDonationStreamsAndIsReported() throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        Activity terms = ScreenTestSupport.startForResult(DonationTermsActivity.class, termsIntent());
        // Waits until the number the backend resolved shows on the terms screen.
        assertTrue(texts(terms.getWindow().getDecorView()), waitFor(() -> texts(terms.getWindow().getDecorView()).contains("0612300001")));
        // Continue stays disabled until the accept switch is checked.
        assertFalse(terms.findViewById(R.id.donation_terms_continue_button).isEnabled());
        ((CompoundButton) ScreenTestSupport.views(terms.findViewById(R.id.donation_terms_accept_terms), CompoundButton.class).get(0)).setChecked(true);
        terms.findViewById(R.id.donation_terms_continue_button).performClick();
        waitFor(() -> true);
        // If continuing started nothing for result, this throws a NullPointerException.
        Intent donation = shadowOf(terms).getNextStartedActivityForResult().intent;
        assertEquals(DonationActivity.class.getName(), donation.getComponent().getClassName());

        Activity donating = Robolectric.buildActivity(DonationActivity.class, donation).setup().get();
        donating.findViewById(R.id.donation_start).performClick();
        assertTrue(waitFor(() -> shadowOf(donating).peekNextStartedActivityForResult() != null));
        Intent result = shadowOf(donating).getNextStartedActivityForResult().intent;
        // 3145728 bytes is 3 × 1024 × 1024; getLongExtra returns 0 when the extra is missing,
        // which also fails.
        assertEquals(3145728, result.getLongExtra("KEY_BYTES_DOWNLOADED", 0));

        Activity done = Robolectric.buildActivity(DonationResultActivity.class, result).setup().get();
        done.onBackPressed();
        assertEquals(9001, shadowOf(done).getResultCode());
    }

    @Test
    public void termsOfferARetryWhenTheBackendCannotBeReached() throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        // Stopping the server makes the terms screen's requests fail.
        stub.stop();
        try {
            Activity terms = ScreenTestSupport.startForResult(DonationTermsActivity.class, termsIntent());
            View retry = terms.findViewById(R.id.donation_terms_retry_button);
            assertTrue(texts(terms.getWindow().getDecorView()), waitFor(() -> retry.getVisibility() == View.VISIBLE));
        } finally {
            // The finally block starts a new server and stores it in the static field, so later
            // tests in this class still reach a running backend even if the assertion failed.
            stub = StubServer.start();
        }
    }
}
