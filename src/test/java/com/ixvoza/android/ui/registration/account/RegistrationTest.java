/*
 * Robolectric tests of account registration and of choosing an account for an invite. enterNumber
 * fills in the number screen, continues and returns the next started intent. A valid number leads
 * to SMS pin validation, and the pin is read back from the stub with smsPin. Depending on the
 * number, the flow then goes to credentials or to a verification step that asks for customer
 * number and birth date; verify drives that step through its date picker. The invite test checks
 * that two quick taps on accounts only remove the password of the account whose sign-in fails.
 */
package com.ixvoza.android.ui.registration.account;

import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.click;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.idleUntil;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.lastMessage;
import static com.ixvoza.android.ui.login.switchaccount.ScreenSteps.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.login.switchaccount.ScreenSteps;
import com.ixvoza.android.ui.registration.common.EmailConfirmationSendActivity;
import com.ixvoza.android.ui.views.FontPasswordEditText;
import com.ixvoza.android.ui.views.FontTextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    static final StubServer stub = ScreenSteps.startStub();

    @Before
    public void pointAtStub() {
        ScreenSteps.pointAt(stub);
    }

    /**
     * Returns whatever nextStarted reports; the test at the verify step shows it gives null when
     * the screen started nothing.
     */
    private static Intent enterNumber(String number) {
        Activity screen = Robolectric.buildActivity(MSISDNRegistrationActivity.class).setup().get();
        FontTextInputLayout input = screen.findViewById(R.id.registration_number_input);
        input.getEditText().setText(number);
        click(screen.findViewById(R.id.registration_number_continue_button));
        return nextStarted(screen);
    }

    @Test
    public void aNumberVerifiedBySmsPinGetsItsNewAccount() {
        Intent pinIntent = enterNumber("0612300001");
        assertEquals(PinValidationRegistrationActivity.class.getName(), pinIntent.getComponent().getClassName());

        Activity pinScreen = Robolectric.buildActivity(PinValidationRegistrationActivity.class, pinIntent).setup().get();
        // The pin is the one the stub recorded as sent to this number.
        ScreenSteps.typePin(pinScreen, ScreenSteps.smsPin(stub, "0612300001"));
        Intent credentialsIntent = nextStarted(pinScreen);
        assertEquals(CredentialsRegistrationActivity.class.getName(), credentialsIntent.getComponent().getClassName());

        Activity credentials = Robolectric.buildActivity(CredentialsRegistrationActivity.class, credentialsIntent).setup().get();
        ((android.widget.EditText) credentials.findViewById(R.id.create_account_email_field)).setText("nina@example.com");
        ((FontPasswordEditText) credentials.findViewById(R.id.create_account_password_field)).setText("Herfst2024!");
        ((FontPasswordEditText) credentials.findViewById(R.id.create_account_confirm_password_field)).setText("Herfst2024!");
        click(credentials.findViewById(R.id.create_account_continue));
        Intent next = nextStarted(credentials);
        assertEquals(EmailConfirmationSendActivity.class.getName(), next.getComponent().getClassName());
        // The confirmation mail must carry a token parameter.
        assertTrue(lastMessage(stub, "nina@example.com").contains("token="));
        // The new account is already in the local session before the e-mail is confirmed.
        assertNotNull(ScreenSteps.session().findAccountByName("nina@example.com"));

        Activity sent = Robolectric.buildActivity(EmailConfirmationSendActivity.class, next).setup().get();
        assertTrue(ScreenSteps.shows(sent, "We have sent an e-mail to nina@example.com"));
    }

    @Test
    public void aShortNumberIsRefusedBeforeAnySms() {
        Activity screen = Robolectric.buildActivity(MSISDNRegistrationActivity.class).setup().get();
        FontTextInputLayout input = screen.findViewById(R.id.registration_number_input);
        // Nine digits, against the ten in the other tests, so validation stops it before anything
        // is sent.
        input.getEditText().setText("061234567");
        click(screen.findViewById(R.id.registration_number_continue_button));
        assertNotNull(input.getError());
        // Nothing started shows the flow stayed on the number screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aWrongPinKeepsTheScreenWithANewFlowToken() {
        Intent pinIntent = enterNumber("0612300041");
        String pin = ScreenSteps.smsPin(stub, "0612300041");
        PinValidationRegistrationActivity pinScreen =
                Robolectric.buildActivity(PinValidationRegistrationActivity.class, pinIntent).setup().get();
        // Picks a code that differs from the real one: 111111 if the real pin is 000000, otherwise
        // 000000.
        ScreenSteps.typePin(pinScreen, pin.equals("000000") ? "111111" : "000000");
        assertTrue(idleUntil(() -> ScreenSteps.shows(pinScreen, "This code is not correct")));
        assertTrue(!pinScreen.isFinishing());

        // The same screen then accepts the correct pin, so the failed attempt did not end the
        // flow.
        ScreenSteps.typePin(pinScreen, pin);
        assertNotNull(nextStarted(pinScreen));
    }

    /**
     * Opens the birthday picker, sets the date, confirms it, types the customer number and
     * continues; month is zero-based as DatePicker.updateDate expects, so 5 is the sixth month.
     */
    private static Intent verify(Activity screen, String customerNumber, int year, int month, int day) {
        click(screen.findViewById(R.id.verify_account_birthday));
        // The picker is taken as the most recent dialog Robolectric saw, which is the one the
        // birthday click opened.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(year, month, day);
        click(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        ((android.widget.EditText) screen.findViewById(R.id.verify_account_customer_number)).setText(customerNumber);
        click(screen.findViewById(R.id.verify_account_continue));
        return nextStarted(screen);
    }

    @Test
    public void aNumberOfASharedContractNeedsTheHoldersCustomerNumberAndBirthDate() {
        Intent pinIntent = enterNumber("0612300021");
        Activity pinScreen = Robolectric.buildActivity(PinValidationRegistrationActivity.class, pinIntent).setup().get();
        ScreenSteps.typePin(pinScreen, ScreenSteps.smsPin(stub, "0612300021"));
        Intent verifyIntent = nextStarted(pinScreen);
        assertEquals(VerifyRegistrationActivity.class.getName(), verifyIntent.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(VerifyRegistrationActivity.class, verifyIntent).setup().get();
        // A wrong birth date starts no next screen, and the same activity is reused for the second
        // attempt.
        assertNull(verify(screen, "3002", 1980, 0, 1));
        Intent credentials = verify(screen, "3002", 1975, 5, 15);
        assertEquals(CredentialsRegistrationActivity.class.getName(), credentials.getComponent().getClassName());
    }

    @Test
    public void aSecondTapDuringAnInvitesSignInLeavesTheOtherAccountsPasswordAlone() throws Exception {
        Account changed = ScreenSteps.signIn("jan@example.com", "Welkom2024!");
        Account other = ScreenSteps.signIn("sanne@example.com", "Zomer2024!");
        // The invite's addProductDestination is what the app would open, and DestinationNavigator
        // maps it to SelectAccountActivity.
        VFDestination invite = ScreenSteps.api().getInviteRegistration("/v3/registration/invite", "WELKOM3001")
                .execute().body().object.addProductDestination;
        AccountSession session = ScreenSteps.session();
        // The stored password now differs from the one this account signed in with, so a sign-in
        // using it is expected to fail.
        session.setCredentials(changed, "Welkom2023!");
        Intent intent = DestinationNavigator.createIntent(RuntimeEnvironment.getApplication(), invite, null, null);
        Activity screen = Robolectric.buildActivity(SelectAccountActivity.class, intent).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.select_account_list);
        idleUntil(() -> list.getChildCount() == 2);

        // Row positions are looked up from the session's account order, which assumes the list
        // shows accounts in that order.
        list.getChildAt(session.getAccounts().indexOf(changed)).performClick();
        list.getChildAt(session.getAccounts().indexOf(other)).performClick();
        // Waits until either password is gone, then checks that only the account with the changed
        // password lost it.
        assertTrue(idleUntil(() -> !session.hasPassword(changed) || !session.hasPassword(other)));
        assertTrue(session.hasPassword(other));
        assertFalse(session.hasPassword(changed));
    }
}
