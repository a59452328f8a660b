/*
 * Robolectric test that renaming a subscription sticks. It signs in and takes the second
 * subscriber of the active customer. It opens ChangeSubscriptionNameActivity with a destination
 * whose meta carries that subscriber's id, types a new name and saves. It then checks that the
 * screen finishes and that the customer data reports the new display name.
 */
package com.ixvoza.android.ui.profile;

import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.login.switchaccount.ScreenSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChangeSubscriptionNameTest {

    static final StubServer stub = ScreenSteps.startStub();

    @Before
    public void pointAtStub() {
        ScreenSteps.pointAt(stub);
    }

    @Test
    public void theChosenSubscriptionKeepsItsNewName() throws Exception {
        ScreenSteps.signIn("jan@example.com", "Welkom2024!");
        // Index 1 means the active customer must have at least two subscribers, or get(1) throws.
        String subscriberId = ScreenSteps.customers().getActiveCustomer().subscribers.get(1).subscriberId;
        // The JSON looks like
        // {"usecase":{"type":"changesubscriptionname","meta":[{"key":"subscriberId","value":"<id>"}]}},
        // with the id spliced in unescaped.
        VFDestination destination = new Gson().fromJson("{\"usecase\":{\"type\":\"changesubscriptionname\",\"meta\":["
                + "{\"key\":\"subscriberId\",\"value\":\"" + subscriberId + "\"}]}}", VFDestination.class);
        Activity screen = Robolectric.buildActivity(ChangeSubscriptionNameActivity.class,
                ChangeSubscriptionNameActivity.createIntent(RuntimeEnvironment.getApplication(), destination)).setup().get();
        ((EditText) screen.findViewById(R.id.change_subscription_input)).setText("Werktelefoon");
        click(screen.findViewById(R.id.change_subscription_save));
        assertTrue(screen.isFinishing());
        // Customers are read again after saving, so the check covers stored data and not only the
        // text field.
        assertEquals("Werktelefoon", ScreenSteps.customers().getActiveCustomer().subscribers.get(1).displayName);
    }
}
