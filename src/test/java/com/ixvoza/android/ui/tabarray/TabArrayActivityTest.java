/*
 * Opens the tab-array screen for a subscriber usage API destination and waits until some screen
 * layout inside the pager lists exactly the expected presenters, in order. It then checks that
 * there are at least two tabs, the texts shown on the pager, and how many usage item views it
 * holds. The stub server is started from a static initializer, once for the class.
 */
package com.ixvoza.android.ui.tabarray;

import static com.ixvoza.android.ui.ScreenTestSupport.texts;
import static com.ixvoza.android.ui.ScreenTestSupport.waitFor;
import static com.ixvoza.android.ui.screen.ScreenActivityTest.presenters;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.ScreenTestSupport;
import com.ixvoza.android.ui.screen.ScreenViewLayout;
import com.ixvoza.android.ui.screen.views.usage.UsageItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TabArrayActivityTest {
    static StubServer stub;
    static { try { stub = StubServer.start(); } catch (IOException e) { throw new RuntimeException(e); } }

    @Test
    public void usageShowsTheNumbersAndATabPerNumberWithEveryUsageView() throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        Activity a = ScreenTestSupport.startForResult(TabArrayActivity.class, ScreenTestSupport.intent(
                "{api:{object:'SubscriberScreen',path:'/v3/usage/1001',title:'Usage',section:'usage'}}"));
        ViewPager pager = a.findViewById(R.id.subscriber_array_pager);
        // List equality compares position by position, so the same presenters in another order do
        // not satisfy the wait.
        List<String> expected = Arrays.asList("UsagePresenter", "UsagePerAppPresenter", "LocalTimeTextPresenter",
                "SliderPresenter", "UsageDetailsTeaserPresenter");
        // Page 0 is the list of numbers (TabSelectorView), then a page per number.
        boolean ok = waitFor(() -> ScreenTestSupport.views(pager, ScreenViewLayout.class).stream()
                .anyMatch(layout -> presenters(layout).equals(expected)));
        // If the wait fails, the message is every text in the window, which shows what the screen
        // displayed instead.
        assertTrue(texts(a.getWindow().getDecorView()), ok);
        TabLayout tabs = a.findViewById(R.id.subscriber_array_tablayout);
        // A lower bound rather than an exact count leaves the number of numbers to the stub's
        // data.
        assertTrue(tabs.getTabCount() >= 2);
        String page = texts(pager);
        assertTrue(page, page.contains("Usage details") && page.contains("100 Mbit/s"));
        assertEquals(3, ScreenTestSupport.views(pager, UsageItemView.class).size());
    }
}
