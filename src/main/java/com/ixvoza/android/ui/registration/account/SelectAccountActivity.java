/*
 * Lets the user pick one of the stored accounts, signs that account in with its saved credentials,
 * then sends a stored flow token to a stored URL. createIntent packs the destination's meta URL
 * and flow token into extras, and onCreate fills a list from AccountSession. A tap reaches
 * onItemClick, which either opens LoginActivity when no password is stored or starts the OpenID
 * sign-in. On success, onResponse stores the sign-in and posts the flow token, and
 * handleUrlSignInResponse opens the success screen. At most one sign-in call is outstanding,
 * tracked by signInCall, and onDestroy cancels both requests.
 */
package com.ixvoza.android.ui.registration.account;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindDimen;
import butterknife.BindView;

import com.google.gson.Gson;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.messaging.ItemClickSupport;
import com.ixvoza.android.messaging.VerticalSpacingDecoration;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.SignInResponse;
import com.ixvoza.android.pojo.response.WrappedSignInResponse;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.login.LoginActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerPickerActivity;
import com.ixvoza.android.ui.registration.product.AddProductSuccessActivity;
import com.ixvoza.android.util.NetUtils;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectAccountActivity extends BaseActivity implements ItemClickSupport.ItemClickListener, Callback<ApiResponse<SignInResponse>>
{
    /**
     * These are the extra keys under which createIntent saves the request path and flow token;
     * onResponse reads them back after sign-in.
     */
    private static final String URL_KEY = "com.ixvoza.android.ui.registration.account.url_key";
    private static final String FLOWTOKEN_KEY = "com.ixvoza.android.ui.registration.account.flowtoken_key";

    @BindView( R.id.select_account_list ) RecyclerView mRecyclerView;
    @BindDimen( R.dimen.billing_customer_picker_grid_spacing ) int mItemSpacing;

    @Inject LocalizationManager stringProvider;
    @Inject ApiClient signInService;
    @Inject VodafoneApiService apiClient;
    @Inject AccountSession accountRepository;
    @Inject Gson gson;
    @Inject BillingCustomerStore avatarLoader;
    @Inject InboxManager inboxManager;
    @Inject AccountPreferences accountCache;
    @Inject AnalyticsTracker analytics;

    /**
     * Set when a sign-in request is sent and reset to null by both callbacks. While it is set,
     * onItemClick starts no new request.
     */
    private Call<ApiResponse<SignInResponse>> signInCall;

    private SelectAccountAdapter adapter;
    private Account selectedAccount;
    /**
     * Account whose first sign-in request is in flight; later taps do not change it.
     */
    private Account signInAccount;
    /**
     * Handle for the flow-token request sent after a successful sign-in, kept so onDestroy can
     * cancel it.
     */
    private RequestHandle pendingRequest;

    public static Intent createIntent( Context context, VFDestination destination )
    {
        Intent intent = new Intent( context, SelectAccountActivity.class );
        intent.putExtra( URL_KEY, destination.usecase.getFullMetaUrl() );
        intent.putExtra( FLOWTOKEN_KEY, destination.usecase.getValueForKey( "flowToken" ) );
        return intent;
    }

    @Override protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_select_account );
        // Injection must happen here, because setTitle and showLoader read stringProvider,
        // accountRepository and avatarLoader.
        AppComponentHolder.getComponent().inject( this );
        setTitle( stringProvider.getHtml( "registration_via_invite.select_account.screen_title" ) );
        showLoader();
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling makes Retrofit call onFailure with a canceled call, which handleSignInFailure
        // detects, so no toast appears for a closed screen.
        if ( signInCall != null )
        {
            signInCall.cancel();
        }
        if ( pendingRequest != null )
        {
            pendingRequest.cancel();
        }
    }

    private void showLoader()
    {
        // The adapter gets the accounts and the avatar store, and ItemClickSupport routes row taps
        // to onItemClick.
        adapter = new SelectAccountAdapter( accountRepository, avatarLoader, accountRepository.getAccounts() );
        mRecyclerView.setLayoutManager( new LinearLayoutManager( this ) );
        ItemClickSupport.attachTo( mRecyclerView ).setOnItemClickListener( this );
        mRecyclerView.setAdapter( adapter );
        mRecyclerView.addItemDecoration( new VerticalSpacingDecoration( mItemSpacing ) );
    }

    @Override public void onItemClick( RecyclerView parent, int position, View view )
    {
        // The tapped account becomes the selected one in AccountSession even when no sign-in
        // follows, for example while another request is running.
        selectedAccount = adapter.getAccount( position );
        accountRepository.setSelectedAccount( selectedAccount );
        // With no stored password there is nothing to send, so LoginActivity opens in a new task
        // for that account instead of a network call.
        if ( TextUtils.isEmpty( accountRepository.getPassword( selectedAccount ) ) )
        {
            startActivity( LoginActivity.createAccountIntentNewTask( this, selectedAccount, true, null ) );
        }
        else if ( signInCall == null )
        {
            setSpinnerVisible( true );
            // The account is copied to signInAccount so the response is stored against the account
            // that sent it, even if the user taps another row meanwhile.
            signInAccount = selectedAccount;
            signInCall = apiClient.signInOpenId( accountRepository.getAccountName( signInAccount ), accountRepository.getPassword( signInAccount ) );
            signInCall.enqueue( this );
        }
    }

    @Override public void onResponse( Call<ApiResponse<SignInResponse>> call, Response<ApiResponse<SignInResponse>> response )
    {
        // Cleared first so that a later tap can start a fresh sign-in whatever the outcome.
        signInCall = null;
        if ( NetUtils.isApiResponseValid( response ) )
        {
            // The sign-in result is stored for the account that sent the request before the
            // flow-token request goes out.
            accountRepository.storeSignIn( signInAccount, response.body().object );
            String url = getIntent().getStringExtra( URL_KEY );
            String flowtoken = getIntent().getStringExtra( FLOWTOKEN_KEY );
            // The flow-token request goes to the URL saved in the intent. Its failure path clears
            // pendingRequest and shares handleSignInFailure with the sign-in call.
            pendingRequest = signInService.verifyPinAtPath( url, flowtoken, null, new Callback<ApiResponse<WrappedSignInResponse>>()
            {
                @Override public void onResponse( Call<ApiResponse<WrappedSignInResponse>> call, Response<ApiResponse<WrappedSignInResponse>> response )
                {
                    handleUrlSignInResponse( response );
                }

                @Override public void onFailure( Call<ApiResponse<WrappedSignInResponse>> call, Throwable t )
                {
                    pendingRequest = null;
                    handleSignInFailure( call );
                }
            } );
        }
        else
        {
            setSpinnerVisible( false );
            // A 401 means the stored credentials were rejected, so they are cleared for the
            // account that sent them.
            if ( response.code() == 401 )
            {
                accountRepository.clearCredentials( signInAccount, "Switch Account Auth Failed" );
            }
            CharSequence message = NetUtils.parseErrorMessage( response, gson );
            // Falls back to the generic HTTP 500 text when the error body yields no message.
            showToast( TextUtils.isEmpty( message ) ? stringProvider.getHttp500Message() : message, R.drawable.icon_toast_warning );
        }
    }

    private void handleUrlSignInResponse( Response<ApiResponse<WrappedSignInResponse>> response )
    {
        // On success the spinner stays visible while AddProductSuccessActivity opens with the
        // server's message and an intent for BillingCustomerPickerActivity.
        if ( response.isSuccessful() )
        {
            startActivity( AddProductSuccessActivity.createIntent( this, false, response.body().object.message, new Intent( this, BillingCustomerPickerActivity.class ) ) );
        }
        else
        {
            setSpinnerVisible( false );
            CharSequence message = NetUtils.parseErrorMessage( response, gson );
            showToast( TextUtils.isEmpty( message ) ? stringProvider.getDashboardHttp500Text() : message, R.drawable.icon_toast_warning );
        }
    }


    @Override public void onFailure( Call<ApiResponse<SignInResponse>> call, Throwable t )
    {
        signInCall = null;
        handleSignInFailure( call );
    }

    private void handleSignInFailure( Call call )
    {
        // The only cancel calls are in onDestroy, so for a cancelled call the spinner and toast
        // are skipped.
        if ( !call.isCanceled() )
        {
            setSpinnerVisible( false );
            showToast( stringProvider.getHttp500Message(), R.drawable.icon_toast_warning );
        }
    }
}
