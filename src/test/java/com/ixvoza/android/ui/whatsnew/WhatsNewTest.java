/*
 * Fetches what's-new items from the stub through ScreenSteps.api. It checks the pager screen built
 * from those items, and how the items are filtered by roles and segments. The first test shows the
 * pages, clicks on to the intent that was handed in, and expects the given app version to be
 * stored in preferences. The second compares the titles returned for two combinations of roles and
 * segments.
 */
package com.ixvoza.android.ui.whatsnew;

import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.click;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.idleUntil;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ixvoza.android.R;
import com.ixvoza.android.pojo.WhatsNewItem;
import com.ixvoza.android.ui.login.switchaccount.ScreenSteps;
import com.ixvoza.android.ui.settings.SettingsActivity;
import com.valraro.tfutils.prefs.DeepLinkLogger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {

    static final StubServer stub = ScreenSteps.startStub();

    @Before
    public void pointAtStub() {
        ScreenSteps.pointAt(stub);
    }

    @Test
    public void theNewsPagesLeadOnAndRememberTheVersion() throws Exception {
        // The items for the owner role and the consumer segment; the pager must have one page for
        // each of them.
        List<WhatsNewItem> items = ScreenSteps.api().getWhatsNew(Collections.singletonList("owner"),
                Collections.singletonList("consumer")).execute().body().object;
        // The intent the screen opens when the user moves on; SettingsActivity is just a target
        // that is easy to recognise.
        Intent next = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        Activity screen = Robolectric.buildActivity(WhatsNewActivity.class, WhatsNewActivity.createIntent(
                RuntimeEnvironment.getApplication(), next, new ArrayList<>(items), "5.31.1")).setup().visible().get();
        ViewPager pager = screen.findViewById(R.id.whatsnew_pager);
        // The adapter may be set after setup, so it is polled for before the pages are counted.
        assertTrue(idleUntil(() -> pager.getAdapter() != null));
        assertEquals(items.size(), pager.getAdapter().getCount());

        // Clicking the text switcher moves on: the next intent started is the one handed in, and
        // the version passed at creation is written under pref_app_version.
        click(screen.findViewById(R.id.whatsnew_textswitcher));
        assertEquals(SettingsActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("5.31.1", DeepLinkLogger.getString("pref_app_version", null));
    }

    @Test
    public void theNewsHoldsTheItemsForTheRolesAndSegmentsAsked() throws Exception {
        // The roles list may repeat a role; user with the consumer segment gives two titles in
        // this order, while owner with business gives only the first.
        assertEquals(Arrays.asList("A fresh look", "Chat with us"), titles(Arrays.asList("user", "user"), Arrays.asList("consumer")));
        assertEquals(Arrays.asList("A fresh look"), titles(Arrays.asList("owner"), Arrays.asList("business")));
    }

    /**
     * Keeps the titles in the order the API returns them, so the assertions check that order too.
     */
    private static List<String> titles(List<String> roles, List<String> segments) throws Exception {
        List<String> titles = new ArrayList<>();
        for (WhatsNewItem item : ScreenSteps.api().getWhatsNew(roles, segments).execute().body().object) {
            titles.add(item.title);
        }
        return titles;
    }
}
