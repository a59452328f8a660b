/*
 * Robolectric tests of adding products to a signed-in account. customersOf counts the billing
 * customers a fresh API sign-in returns, which is how each test checks whether a product joined.
 * addFixed fills in the fixed-product form and continues. The mobile tests cover the number
 * lookup, which should run once the network turns mobile after the screen was paused and resumed,
 * and adding through an SMS pin.
 */
package com.ixvoza.android.ui.registration.product;

import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.click;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.idleUntil;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.login.switchaccount.ScreenSteps;
import com.valraro.tfutils.prefs.DeepLinkLogger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    static final StubServer stub = ScreenSteps.startStub();

    @Before
    public void pointAtStub() {
        ScreenSteps.pointAt(stub);
    }

    private static int customersOf(String username, String password) throws Exception {
        return ScreenSteps.api().signInOpenId(username, password).execute().body().object.billingCustomers.size();
    }

    /**
     * The screen is returned so callers can read its next started intent or wait on its spinner.
     */
    private static Activity addFixed(String customerId, String postalCode, String houseNumber) {
        Activity screen = Robolectric.buildActivity(AddFixedProductActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.add_fixed_product_customer_id)).setText(customerId);
        ((EditText) screen.findViewById(R.id.add_fixed_product_postal_code)).setText(postalCode);
        ((EditText) screen.findViewById(R.id.add_fixed_product_house_number)).setText(houseNumber);
        click(screen.findViewById(R.id.add_fixed_product_continue));
        return screen;
    }

    @Test
    public void aFixedProductFoundByItsAddressJoinsTheAccount() throws Exception {
        ScreenSteps.signIn("sanne@example.com", "Zomer2024!");
        Intent success = nextStarted(addFixed("3003", "1234 AB", "12"));
        assertEquals(AddProductSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The count is taken after adding, through a new sign-in, so it reflects the server's
        // state.
        assertEquals(2, customersOf("sanne@example.com", "Zomer2024!"));
        // Building the success screen checks that it sets up from the intent it was given.
        Robolectric.buildActivity(AddProductSuccessActivity.class, success).setup();
    }

    @Test
    public void aFixedProductAtAnotherAddressIsRefused() throws Exception {
        ScreenSteps.signIn("kees@example.com", "Lente2024!");
        Activity screen = addFixed("3003", "9999 ZZ", "12");
        // Once the spinner is gone the request has finished, so the checks that follow are not
        // racing it.
        assertTrue(idleUntil(() -> screen.findViewById(R.id.spinner).getVisibility() != View.VISIBLE));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The customer count stays at one, so the refused product was not added.
        assertEquals(1, customersOf("kees@example.com", "Lente2024!"));
    }

    @Test
    public void theNumberLookupRunsOnTheMobileNetworkAfterTheScreenCameBack() throws Exception {
        ScreenSteps.signIn("jan@example.com", "Welkom2024!");
        // Sets the lookup URL the screen reads from this preference store.
        DeepLinkLogger.setValue("msisdn_resolve_url", "/v3/msisdn/resolve");
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // The test starts on Wi-Fi, and then pauses and resumes the screen, all before the switch
        // to mobile.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityController<AddMobileProductActivity> screen = Robolectric.buildActivity(AddMobileProductActivity.class).setup();
        screen.pause().stop().start().resume();

        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Changing the shadow's network alone notifies nobody; the broadcast is what reaches the
        // app's receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A non-null destination means the lookup ran after the switch to mobile.
        assertTrue(idleUntil(() -> screen.get().destination != null));
    }

    @Test
    public void aMobileProductVerifiedBySmsPinJoinsTheAccount() throws Exception {
        ScreenSteps.signIn("jan@example.com", "Welkom2024!");
        // The API's answer to the SMS request is a destination, which DestinationNavigator maps to
        // the pin screen.
        VFDestination destination = ScreenSteps.api().sendProductSms("0612300001").execute().body().object;
        Intent intent = DestinationNavigator.createIntent(RuntimeEnvironment.getApplication(), destination, null, null);
        assertEquals(PinValidationProductActivity.class.getName(), intent.getComponent().getClassName());
        Activity pinScreen = Robolectric.buildActivity(PinValidationProductActivity.class, intent).setup().get();
        ScreenSteps.typePin(pinScreen, ScreenSteps.smsPin(stub, "0612300001"));
        Intent success = nextStarted(pinScreen);
        assertEquals(AddProductSuccessActivity.class.getName(), success.getComponent().getClassName());
        // Three billing customers after the pin shows the mobile product was added to the account.
        assertEquals(3, customersOf("jan@example.com", "Welkom2024!"));
    }
}
