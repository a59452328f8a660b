/*
 * Tests the roaming country list under Robolectric against a stub server started once for the
 * class. The test signs in and opens the list from a destination whose meta carries the list URL
 * and a title. It waits for four rows, filters them with typed queries, then taps a row and checks
 * that the detail screen starts with that country's API path.
 */
package com.ixvoza.android.ui.roaming;

import static com.ixvoza.android.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.ScreenTestSupport;
import com.ixvoza.android.ui.detailview.DetailViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RoamingCountriesActivityTest {
    /**
     * Started when the class loads. A start failure is rethrown unchecked, so class setup fails
     * and no test here runs.
     */
    static StubServer stub;
    static { try { stub = StubServer.start(); } catch (IOException e) { throw new RuntimeException(e); } }

    @Test
    public void listsCountriesFindsThemByPrefixAndOpensOne() throws Exception {
        ScreenTestSupport.signIn("jan@example.com", "Welkom2024!");
        RoamingCountriesActivity a = ScreenTestSupport.startForResult(RoamingCountriesActivity.class, ScreenTestSupport.intent(
                "{usecase:{type:'roamingcountries',meta:[{key:'url',value:'/v3/roaming/countries'},{key:'title',value:'Roaming'}]}}"));
        RecyclerView list = a.findViewById(R.id.roaming_countries_list);
        // Rows arrive asynchronously, so this polls. It checks for an adapter first because the
        // list has none until the data is bound.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getChildCount() == 4));

        a.onQuerySubmit("berl");
        assertEquals(1, list.getAdapter().getItemCount());
        // This query matches no row here, so the empty view must show. The empty query below
        // brings all four rows back, again asynchronously.
        a.onQuerySubmit("land");
        assertEquals(View.VISIBLE, a.findViewById(R.id.roaming_countries_empty).getVisibility());
        a.onQuerySubmit("");
        assertTrue(waitFor(() -> list.getChildCount() == 4));

        // The second row (index 1) is the one whose detail path ends in "/de".
        list.getChildAt(1).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/v3/roaming/countries/de", started.getStringExtra("com.ixvoza.android.detailview.apipath"));
    }
}
