/*
 * Robolectric tests of the tab detail screen against a StubServer started when the class loads.
 * For the support path, the first test waits for the first tab's content in the pager, then checks
 * there are two tabs, the first titled Contact. It then moves the pager to the second page, whose
 * questions must load with no error text. An unknown path must put some text in the screen's error
 * view.
 */
package com.ixvoza.android.ui.detailview.tabdetail;

import static com.ixvoza.android.ui.ScreenTestSupport.texts;
import static com.ixvoza.android.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TabDetailViewActivityTest {
    static StubServer stub;
    static { try { stub = StubServer.start(); } catch (IOException e) { throw new RuntimeException(e); } }

    @Test
    public void supportShowsItsTabsAndTheirDetailViews() throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        Activity a = ScreenTestSupport.startForResult(TabDetailViewActivity.class, ScreenTestSupport.intent(
                "{api:{object:'TabDetailView',path:'/v3/support/1001',title:'Support',section:'support'}}"));
        TabLayout tabs = a.findViewById(R.id.tabdetail_tablayout);
        ViewPager pager = a.findViewById(R.id.tabdetail_pager);
        // The tabs are counted only after the first page's text appears, since the tab layout is
        // filled from the same loaded response.
        assertTrue(texts(a.getWindow().getDecorView()), waitFor(() -> texts(pager).contains("We are here every day")));
        assertEquals(2, tabs.getTabCount());
        assertEquals("Contact", String.valueOf(tabs.getTabAt(0).getText()));
        // Page index 1 is the second tab.
        pager.setCurrentItem(1);
        // the FAQ tab loads its questions from its contentUrl
        assertTrue(texts(pager), waitFor(() -> texts(pager).contains("How do I read my bill?")));
        // "Oops" must not appear anywhere in the pager once the second page has loaded.
        assertFalse(texts(pager), texts(pager).contains("Oops"));
    }

    @Test
    public void anUnknownPathShowsTheError() throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        Activity a = ScreenTestSupport.startForResult(TabDetailViewActivity.class, ScreenTestSupport.intent(
                "{api:{object:'TabDetailView',path:'/v3/nothing/here',title:'Support',section:'support'}}"));
        // Any non-empty error text passes; its wording is not checked.
        assertTrue(waitFor(() -> texts(a.findViewById(R.id.tabdetail_error)).length() > 0));
    }
}
