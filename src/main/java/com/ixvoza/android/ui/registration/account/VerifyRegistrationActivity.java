/*
 * Collects a customer number and a date of birth, sends them with a flow token to verify an admin
 * account, then follows the destination the server returns. createIntent stores the token and
 * picks one of two description keys, and onCreate shows that text. onCreate also keeps a Calendar,
 * which the date picker updates through onDateSet. onContinueClicked sends the calendar's date in
 * server format. The Retrofit callbacks restore the button and spinner before navigating or
 * showing an error.
 */
package com.ixvoza.android.ui.registration.account;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontEditText;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.ActivityResultHelper;
import com.ixvoza.android.util.NetUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public class VerifyRegistrationActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, Callback<ApiResponse<VFDestination>>
{
    @BindView( R.id.verify_account_description ) FontTextView mTextViewDescription;
    @BindView( R.id.verify_account_continue ) FontButton mContinueButton;
    @BindView( R.id.verify_account_birthday ) FontEditText mDateOfBirthView;
    @BindView( R.id.verify_account_customer_number ) FontEditText mCustomerNumber;
    @BindView( R.id.verify_account_container ) LinearLayout mContainer;

    @Inject ApiClient verifyService;
    @Inject LocalizationManager stringProvider;
    @Inject Gson gson;
    @Inject AnalyticsTracker analytics;

    /**
     * The field shows dates in the device locale. The server receives yyyy-MM-dd formatted with
     * Locale.US, so the digits stay ASCII on any device.
     */
    private static final SimpleDateFormat displayDateFormat = new SimpleDateFormat( "dd/MM/yyyy", Locale.getDefault() );
    private static final SimpleDateFormat serverDateFormat = new SimpleDateFormat( "yyyy-MM-dd", Locale.US );

    /**
     * Holds the current time from onCreate until the user picks a date, and that value is what
     * onContinueClicked sends.
     */
    private Calendar calendar;
    private String flowToken;
    private RequestHandle verifyCall = null;

    public static Intent createIntentFromDestination( Context context, VFDestination destination, boolean isMultiCtn )
    {
        return createIntent( context, destination.usecase.getValueForKey( "flowToken" ), isMultiCtn );
    }

    public static Intent createIntent( Context context, String flowToken, boolean isMultiCtn )
    {
        Intent intent = new Intent( context, VerifyRegistrationActivity.class );
        intent.putExtra( "com.ixvoza.android.ui.registration.account.token", flowToken );
        // The multi-CTN flag only changes which description text onCreate shows.
        intent.putExtra( "com.ixvoza.android.ui.registration.account.description_key", isMultiCtn ? "registration.verify_multi_ctn.description" : "registration.verify_new.description" );
        return intent;
    }


    @Override protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_verify_registration );
        AppComponentHolder.getComponent().inject( this );
        setTitle( stringProvider.getHtml( "registration.verify_registration.screen_title" ) );
        // The extra is a string key, not text; stringProvider resolves it to the localized HTML
        // description.
        mTextViewDescription.setText( stringProvider.getHtml( getIntent().getStringExtra( "com.ixvoza.android.ui.registration.account.description_key" ) ) );
        calendar = Calendar.getInstance();
        flowToken = getIntent().getStringExtra( "com.ixvoza.android.ui.registration.account.token" );
    }

    @Override protected void onDestroy()
    {
        if ( verifyCall != null )
        {
            verifyCall.cancel();
        }
        super.onDestroy();
    }

    @OnClick( R.id.verify_account_continue )
    void onContinueClicked()
    {
        // The button stays disabled and the spinner shown until onResponse or onFailure restores
        // them.
        mContinueButton.setEnabled( false );
        setSpinnerVisible( true );

        if ( verifyCall != null )
        {
            verifyCall.cancel();
        }

        // The customer number is sent as typed, with no trimming or checks. For a picked year Y,
        // month index 2 and day 5, the date goes out as Y-03-05.
        verifyCall = verifyService.verifyAdminAccount( flowToken, mCustomerNumber.getText().toString(), serverDateFormat.format( calendar.getTimeInMillis() ), this );
    }

    @OnClick( R.id.verify_account_birthday )
    void openCalendar()
    {
        hideKeyboard();
        // The picker opens on the date already in the field, or on parseDate's fallback when the
        // field is empty or unreadable.
        Calendar startTime = parseDate( mDateOfBirthView.getText().toString() );
        DatePickerDialog datePickerDialog = new DatePickerDialog( this, R.style.DialogTheme, this, startTime.get( Calendar.YEAR ), startTime.get( Calendar.MONTH ), startTime.get( Calendar.DAY_OF_MONTH ) );
        DatePicker datePicker = datePickerDialog.getDatePicker();
        datePicker.setMaxDate( getMaxBirthDate() );
        datePickerDialog.show();
    }

    private void hideKeyboard()
    {
        // Focus is cleared and the layout redone, then the soft keyboard is hidden from whichever
        // view still has focus. With no focused view, nothing is hidden.
        mCustomerNumber.clearFocus();
        mContainer.requestLayout();
        View currentFocus = getCurrentFocus();
        if ( currentFocus != null )
        {
            ( (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE ) ).hideSoftInputFromWindow( currentFocus.getWindowToken(), 0 );
        }
    }

    private Calendar parseDate( String dateString )
    {
        Calendar calendar = Calendar.getInstance();
        try
        {
            if ( dateString != null && !dateString.isEmpty() )
            {
                // Text not in dd/MM/yyyy form throws ParseException, which is only logged and
                // leaves the calendar at the current date and time.
                calendar.setTime( displayDateFormat.parse( dateString ) );
            }
            else
            {
                // No date entered yet: start the picker at January 1st, 30 years ago
                int year = calendar.get( Calendar.YEAR );
                // Month index 0 is January in Calendar. Only date fields change, so the time of
                // day stays at now.
                calendar.set( year - 30, 0, 1 );
            }
        }
        catch ( ParseException e )
        {
            Timber.d( "Failed to parse date" );
        }
        return calendar;
    }

    // Latest selectable birth date: today, 18 years ago
    private long getMaxBirthDate()
    {
        Calendar calendar = new GregorianCalendar();
        // Counts back from the present moment, time of day included. From a February 29th,
        // Calendar lands on February 28th of the non-leap year.
        calendar.add( Calendar.YEAR, -18 );
        return calendar.getTimeInMillis();
    }

    private String formatDate( Calendar calendar )
    {
        return displayDateFormat.format( calendar.getTimeInMillis() );
    }

    @Override public void onDateSet( DatePicker view, int year, int month, int day )
    {
        // DatePicker months are zero-based like Calendar's, so the month passes through unchanged.
        // The time of day from onCreate stays as it was.
        calendar.set( year, month, day );
        mDateOfBirthView.setText( formatDate( calendar ) );
    }

    private void navigateToDestination( VFDestination destination )
    {
        // DestinationNavigator turns the returned destination into an intent, which
        // ActivityResultHelper starts together with the destination.
        Intent nextScreenIntent = DestinationNavigator.createIntent( this, destination, null, analytics );
        ActivityResultHelper.startDetailActivity( this, nextScreenIntent, destination );
    }

    @Override public void onResponse( Call<ApiResponse<VFDestination>> call, Response<ApiResponse<VFDestination>> response )
    {
        // Spinner and button are restored before branching, so both outcomes leave the form usable
        // again.
        setSpinnerVisible( false );
        mContinueButton.setEnabled( true );
        if ( response.isSuccessful() )
        {
            VFDestination destination = response.body().object;
            navigateToDestination( destination );
        }
        else
        {
            CharSequence message = NetUtils.parseErrorMessage( response, gson );
            showToast( TextUtils.isEmpty( message ) ? stringProvider.getDashboardHttp500Text() : message, R.drawable.icon_toast_warning );
        }
    }

    @Override public void onFailure( Call<ApiResponse<VFDestination>> call, Throwable t )
    {
        setSpinnerVisible( false );
        mContinueButton.setEnabled( true );
        // The throwable and string provider go to BaseActivity's showError, which produces the
        // message.
        showError( stringProvider, t );
    }
}
