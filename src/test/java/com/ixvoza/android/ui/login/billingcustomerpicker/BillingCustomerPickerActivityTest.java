/*
 * Robolectric tests of screens reached during sign-in, against a StubServer started when the class
 * loads, with StartSteps ending the process after every test. After sign-in and onboarding, the
 * picker test checks that its list holds two customers and an add-product tile, all visible on a
 * phone-sized screen. Clicking a customer there must lead to the dashboard. The push test launches
 * the app to fetch its texts, then checks the labels of the two push switches.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.ixvoza.android.R;
import com.ixvoza.android.StartSteps;
import com.ixvoza.android.ui.dashboard.DashboardActivity;
import com.ixvoza.android.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BillingCustomerPickerActivityTest {

    static StubServer stub;

    static {
        try {
            stub = StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void endProcess() throws Exception {
        StartSteps.endProcess();
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp")
    public void listsTheCustomersAndOpensTheDashboardOfThePickedOne() throws Exception {
        StartSteps.signIn("jan@example.com", "Welkom2024!");
        // The screen started after sign-in is taken and dropped before onboarding runs.
        StartSteps.next();
        StartSteps.onboard();
        BillingCustomerPickerActivity picker = Robolectric.buildActivity(BillingCustomerPickerActivity.class,
                BillingCustomerPickerActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        StartSteps.run(500);
        RecyclerView list = picker.findViewById(R.id.rolepicker_recycler);
        // the two customers and the tile that adds a product
        assertEquals(3, list.getAdapter().getItemCount());
        // all three show on a phone's screen
        assertEquals(3, list.getChildCount());
        // The last item's bottom must lie within the list's height, so nothing is cut off.
        assertTrue(list.getChildAt(2).getBottom() <= list.getHeight());
        // If item 0 is not a billing customer, item 1 is taken as the customer, e.g. when the tile
        // comes first.
        int customer = ((BillingCustomerPickerAdapter) list.getAdapter()).getItem(0).getItemType() == PickerItem.ItemType.BILLING_CUSTOMER ? 0 : 1;
        list.scrollToPosition(customer);
        StartSteps.run(100);
        // The view holder is looked up after scrolling, so it is not null for an on-screen
        // position.
        list.findViewHolderForAdapterPosition(customer).itemView.performClick();
        StartSteps.run(500);
        assertEquals(DashboardActivity.class.getName(), StartSteps.next().getComponent().getClassName());
    }

    @Test
    public void theTwoPushSwitchesSayWhatTheyAreFor() throws Exception {
        // the launcher's start fetches the texts
        StartSteps.launch(SplashActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixvoza.android"));
        // The push settings screen is built with no intent.
        Activity push = Robolectric.buildActivity(LoginPushSettingsActivity.class).setup().get();
        assertTrue(StartSteps.shows(push.findViewById(R.id.push_settings_information), "Practical messages"));
        assertTrue(StartSteps.shows(push.findViewById(R.id.push_settings_commercial), "Tips and offers"));
    }
}
