package com.ixvoza.android.components.network;

import com.ixvoza.android.App;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.networkerror.SignInHandler;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.SignInResponse;
import com.ixvoza.android.util.NetUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import retrofit2.Call;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Adds the headers from HeadersInterceptor. For requests that need auth, it first signs in when
 * the session has no valid token.
 */
public class TokenAuthInterceptor extends HeadersInterceptor implements Interceptor {

    private final VodafoneApiService apiService;
    private final SignInHandler errorReporter;

    public TokenAuthInterceptor(AccountSession accountSession,
                                BillingCustomerStore billingCustomerStore,
                                AccountPreferences accountPreferences,
                                VodafoneApiService apiService,
                                SignInHandler errorReporter) {
        super(accountSession, billingCustomerStore, accountPreferences);
        this.apiService = apiService;
        this.errorReporter = errorReporter;
    }

    // Signs in again before the request when the session token is missing or expired.
    @Override
    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
        okhttp3.Response resp = null;
        // requiresToken is checked first, so session state is read only for requests that carry
        // the session token (a sign-in itself is signed without one).
        if (requiresToken(chain) && isTokenInvalid()) {
            Timber.d("Token Invalid, perform Login call.");
            final String identity = accountSession.getSelectedAccount().name;
            final String password = accountSession.getPassword(accountSession.getSelectedAccount());
            final Call<ApiResponse<SignInResponse>> signInCall = apiService.signInOpenId(identity, password);

            // execute() runs the sign-in synchronously on this request's thread. An IOException
            // from it leaves intercept, and the original request is not sent.
            if (handleSignInResponse(signInCall.execute())) {
                Timber.i("Token refreshed");
                resp = addHeaders(chain);
            } else {
                Timber.i("Token refresh failed");
                resp = addHeaders(chain);
            }
        } else {
            resp = addHeaders(chain);
        }
        return resp;
    }

    private boolean isTokenInvalid() {
        // isLoggedIn needs a token that is confirmed and not about to expire.
        return !accountSession.isLoggedIn();
    }

    private boolean handleSignInResponse(Response<ApiResponse<SignInResponse>> response) {
        boolean signedIn = false;
        if (NetUtils.isApiResponseValid(response)) {
            // The active account is looked up again here rather than reused from the credential
            // lookup.
            accountSession.storeSignIn(accountSession.getSelectedAccount(), response.body().object);
            signedIn = true;
        } else {
            Timber.w("SignIn call in refresh flow failed to succeed");
            // Failures go to the error reporter with the app instance as context. The method then
            // returns false without throwing.
            errorReporter.handleSignInFailure(App.getInstance(), response, "ApiController Auth Failed");
        }
        return signedIn;
    }
}
