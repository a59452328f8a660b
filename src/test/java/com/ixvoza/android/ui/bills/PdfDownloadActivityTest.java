/*
 * Drives the PDF download screen against a local stub server. Each test signs in, starts the
 * screen for a result with a downloadpdf use case naming a server path, waits for it to finish,
 * then checks the result code and what it left behind. A bill the stub has is expected to be
 * written to the cache and handed to a PDF viewer. A path the stub lacks is expected to finish
 * with a message extra.
 */
package com.ixvoza.android.ui.bills;

import static com.ixvoza.android.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixvoza.android.ui.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PdfDownloadActivityTest {
    static StubServer stub;
    static { try { stub = StubServer.start(); } catch (IOException e) { throw new RuntimeException(e); } }

    /**
     * The path is spliced unescaped into the destination string, so it must not contain a single
     * quote. The method returns only once the activity is finishing; a timeout fails the assertion
     * instead.
     */
    static Activity download(String path) throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        Activity a = ScreenTestSupport.startForResult(PdfDownloadActivity.class, ScreenTestSupport.intent(
                "{usecase:{type:'downloadpdf',meta:[{key:'url',value:'" + path + "'},{key:'title',value:'Bill'}]}}"));
        assertTrue(waitFor(a::isFinishing));
        return a;
    }

    @Test
    public void theBillIsSavedAndOpenedInAViewer() throws Exception {
        Activity a = download("/v3/bills/1001/2024-05.pdf");
        // Code 1, not RESULT_OK (-1), is what a successful download finishes with.
        assertEquals(1, shadowOf(a).getResultCode());
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        File saved = new File(a.getCacheDir(), "rekening.pdf");
        // ISO-8859-1 maps each byte to one char, so the %PDF header can be checked on binary
        // content without decoding errors.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void aMissingBillFinishesWithTheError() throws Exception {
        Activity a = download("/v3/bills/1001/1999-01.pdf");
        // The 1999 bill is not on the stub, so the screen finishes with code 2 and carries the
        // error text in the message extra.
        assertEquals(2, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().hasExtra("com.ixvoza.android.message"));
    }
}
