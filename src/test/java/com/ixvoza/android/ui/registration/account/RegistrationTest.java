package com.ixvoza.android.ui.registration.account;

import static com.ixvoza.android.ui.login.switchaccount.ScreensA.click;
import static com.ixvoza.android.ui.login.switchaccount.ScreensA.idleUntil;
import static com.ixvoza.android.ui.login.switchaccount.ScreensA.lastMessage;
import static com.ixvoza.android.ui.login.switchaccount.ScreensA.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.login.switchaccount.ScreensA;
import com.ixvoza.android.ui.registration.common.EmailConfirmationSendActivity;
import com.ixvoza.android.ui.views.FontPasswordEditText;
import com.ixvoza.android.ui.views.FontTextInputLayout;
import com.ixvoza.android.ui.views.pin.PinContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    static final StubServer stub = ScreensA.startStub();

    @Before
    public void pointAtStub() {
        ScreensA.pointAt(stub);
    }

    private static Intent enterNumber(String number) {
        Activity screen = Robolectric.buildActivity(MSISDNRegistrationActivity.class).setup().get();
        FontTextInputLayout input = screen.findViewById(R.id.registration_number_input);
        input.getEditText().setText(number);
        click(screen.findViewById(R.id.registration_number_continue_button));
        return nextStarted(screen);
    }

    private static void typePin(Activity screen, String pin) {
        PinContainer container = screen.findViewById(R.id.registration_number_validation_pin_container);
        container.requestFocus();
        for (char c : pin.toCharArray()) {
            int code = KeyEvent.KEYCODE_0 + (c - '0');
            container.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
    }

    private static String smsPin(String number) {
        Matcher pin = Pattern.compile("(\\d{6})").matcher(lastMessage(stub, number).substring(number.length()));
        assertTrue(pin.find());
        return pin.group(1);
    }

    @Test
    public void aNumberVerifiedBySmsPinGetsItsNewAccount() {
        Intent pinIntent = enterNumber("0612300001");
        assertEquals(PinValidationRegistrationActivity.class.getName(), pinIntent.getComponent().getClassName());

        Activity pinScreen = Robolectric.buildActivity(PinValidationRegistrationActivity.class, pinIntent).setup().get();
        typePin(pinScreen, smsPin("0612300001"));
        Intent credentialsIntent = nextStarted(pinScreen);
        assertEquals(CredentialsRegistrationActivity.class.getName(), credentialsIntent.getComponent().getClassName());

        Activity credentials = Robolectric.buildActivity(CredentialsRegistrationActivity.class, credentialsIntent).setup().get();
        ((android.widget.EditText) credentials.findViewById(R.id.create_account_email_field)).setText("nina@example.com");
        ((FontPasswordEditText) credentials.findViewById(R.id.create_account_password_field)).setText("Herfst2024!");
        ((FontPasswordEditText) credentials.findViewById(R.id.create_account_confirm_password_field)).setText("Herfst2024!");
        click(credentials.findViewById(R.id.create_account_continue));
        Intent next = nextStarted(credentials);
        assertEquals(EmailConfirmationSendActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(lastMessage(stub, "nina@example.com").contains("token="));
        assertNotNull(ScreensA.session().findAccountByName("nina@example.com"));

        Activity sent = Robolectric.buildActivity(EmailConfirmationSendActivity.class, next).setup().get();
        assertTrue(ScreensA.shows(sent, "We have sent an e-mail to nina@example.com"));
    }

    @Test
    public void aShortNumberIsRefusedBeforeAnySms() {
        Activity screen = Robolectric.buildActivity(MSISDNRegistrationActivity.class).setup().get();
        FontTextInputLayout input = screen.findViewById(R.id.registration_number_input);
        input.getEditText().setText("061234567");
        click(screen.findViewById(R.id.registration_number_continue_button));
        assertNotNull(input.getError());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aWrongPinKeepsTheScreenWithANewFlowToken() {
        Intent pinIntent = enterNumber("0612300041");
        String pin = smsPin("0612300041");
        PinValidationRegistrationActivity pinScreen =
                Robolectric.buildActivity(PinValidationRegistrationActivity.class, pinIntent).setup().get();
        typePin(pinScreen, pin.equals("000000") ? "111111" : "000000");
        assertTrue(idleUntil(() -> ScreensA.shows(pinScreen, "This code is not correct")));
        assertTrue(!pinScreen.isFinishing());

        typePin(pinScreen, pin);
        assertNotNull(nextStarted(pinScreen));
    }
}
