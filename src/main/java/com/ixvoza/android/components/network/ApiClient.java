/*
 * Wraps a Retrofit service interface in two calling styles for the backend. Methods that return a
 * Single pass the service's Single through schedule. That runs the request on the io scheduler,
 * unwraps the ApiResponse envelope through ResponseMapper and parseResponse, and delivers the
 * object or a NetworkException on the Android main thread. Methods that take a Callback enqueue
 * the Retrofit Call directly and return a CallRequestHandle around it. Their callbacks get the raw
 * Response with its envelope, and nothing here unwraps it or converts errors.
 */
package com.ixvoza.android.components.network;

import com.google.gson.JsonObject;
import com.valraro.tfnetworkutils.request.CallRequestHandle;
import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.pojo.Config;
import com.ixvoza.android.pojo.Dashboard;
import com.ixvoza.android.pojo.MsisdnResponse;
import com.ixvoza.android.pojo.RoamingCountry;
import com.ixvoza.android.pojo.Store;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFNotification;
import com.ixvoza.android.pojo.chatbot.ChatbotConversation;
import com.ixvoza.android.pojo.chatbot.ChatbotResponse;
import com.ixvoza.android.pojo.detail.DetailView;
import com.ixvoza.android.pojo.maps.LayerDetails;
import com.ixvoza.android.pojo.maps.MapInformation;
import com.ixvoza.android.pojo.maps.MapsMaintenanceInfo;
import com.ixvoza.android.pojo.maps.SubscribeResponse;
import com.ixvoza.android.pojo.maps.Subscription;
import com.ixvoza.android.pojo.response.AddProductOptions;
import com.ixvoza.android.pojo.response.ApiErrorResponse;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.AsyncObjectResponse;
import com.ixvoza.android.pojo.response.ChangePasswordResponse;
import com.ixvoza.android.pojo.response.DetailTabsResponse;
import com.ixvoza.android.pojo.response.DetailViewResponse;
import com.ixvoza.android.pojo.response.FamilyDataSettingsResponse;
import com.ixvoza.android.pojo.response.FormResponse;
import com.ixvoza.android.pojo.response.InviteRegistrationResponse;
import com.ixvoza.android.pojo.response.PinValidationRegistrationResponse;
import com.ixvoza.android.pojo.response.RegistrationConfirmResponse;
import com.ixvoza.android.pojo.response.ScreenResponse;
import com.ixvoza.android.pojo.response.SignInResponse;
import com.ixvoza.android.pojo.response.TabsResponse;
import com.ixvoza.android.pojo.response.WrappedSignInResponse;
import com.ixvoza.android.pojo.screen.ScreenView;
import com.ixvoza.android.util.NetUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public class ApiClient {
    /**
     * Builds each Call or Single; this class only starts them and shapes the results, adding
     * nothing to the requests beyond the arguments each method passes in.
     */
    private final VodafoneApiService apiService;
    /**
     * Turns an error body into ApiErrorResponse so parseResponse can put the server's message into
     * the NetworkException; the Callback-style methods never use it.
     */
    private final Converter<ResponseBody, ApiErrorResponse> errorConverter;

    /**
     * Package-private, so instances come from inside this package with a service and converter
     * already configured.
     */
    ApiClient(VodafoneApiService apiService, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        this.apiService = apiService;
        this.errorConverter = errorConverter;
    }

    /**
     * As with the other Single methods, the request runs only once the Single is subscribed; the
     * unwrapped Config then arrives on the main thread, or a NetworkException arrives as onError.
     */
    public Single<Config> getAppStartupConfig() {
        return schedule(apiService.getAppStartupConfig());
    }

    /**
     * The result is the envelope's object typed as a label map; an invalid response or error body
     * becomes onError rather than an empty map.
     */
    public Single<Map<String, String>> getLsAndroidLabels() {
        return schedule(apiService.getLsAndroidLabels());
    }

    /**
     * Callback-style: the callback receives the full Retrofit Response, so it must check success
     * and read the ApiResponse envelope itself.
     */
    public RequestHandle resendConfirmation(Callback<ApiResponse<String>> callback) {
        return enqueue(apiService.resendConfirmation(), callback);
    }

    public RequestHandle changeEmail(String oldEmail, String newEmail, Callback<ApiResponse<String>> callback) {
        return enqueue(apiService.changeEmail(oldEmail, newEmail), callback);
    }

    public RequestHandle changePasswordOpenId(String newPassword, String verifyNewPassword,
            String passwordRetrievalToken, Callback<ApiResponse<ChangePasswordResponse>> callback) {
        return enqueue(apiService.changePasswordOpenId(newPassword, verifyNewPassword, passwordRetrievalToken),
                callback);
    }

    public RequestHandle authorizeSsid(String ssid, String password,  Callback<ApiResponse<String>> callback) {
        return enqueue(apiService.authorizeSsid(ssid, password), callback);
    }

    public Single<Dashboard> getDashboardAtPath(String path) {
        return schedule(apiService.getDashboardAtPath(path));
    }

    /**
     * The raw call is wrapped in NotificationFilteringCall before it is enqueued, so the callback
     * gets whatever that wrapper delivers and the returned handle wraps the wrapper, not the raw
     * call.
     */
    public RequestHandle getNotificationsAtPath(String path, Callback<ApiResponse<List<VFNotification>>> callback) {
        Call<ApiResponse<List<VFNotification>>> call = apiService.getNotificationsAtPath(path);

        return enqueue(new NotificationFilteringCall(call), callback);
    }

    public Single<ScreenResponse> getScreenResponseAtPath(String path) {
        return schedule(apiService.getScreenResponseAtPath(path));
    }

    public Single<TabsResponse> getTabsAtPath(String path) {
        return schedule(apiService.getTabsAtPath(path));
    }

    public Single<DetailViewResponse> getDetailViewAtPath(String path) {
        return schedule(apiService.getDetailViewAtPath(path));
    }

    public RequestHandle getDetailTabsAtPath(String path, Callback<ApiResponse<DetailTabsResponse>> callback) {
        return enqueue(apiService.getDetailTabsAtPath(path), callback);
    }

    public RequestHandle getFormAtPath(String path, Map<String, String> fields,
             Callback<ApiResponse<FormResponse>> callback) {
        return enqueue(apiService.getFormAtPath(path, fields), callback);
    }

    public RequestHandle getFamilyDataSettingsAtPath(String path,
            Callback<ApiResponse<FamilyDataSettingsResponse>> callback) {
        return enqueue(apiService.getFamilyDataSettingsAtPath(path), callback);
    }

    public RequestHandle postFormAtPath(String path, Map<String, String> fields, Callback<ApiResponse<String>> callback) {
        return enqueue(apiService.postFormAtPath(path, fields), callback);
    }

    public RequestHandle getAsyncObjectAtPath(String path, Callback<ApiResponse<AsyncObjectResponse>> callback) {
        return enqueue(apiService.getAsyncObjectAtPath(path), callback);
    }

    public RequestHandle putJsonAtPath(String path, JsonObject body,
            Callback<ApiResponse<DetailViewResponse>> callback) {
        return enqueue(apiService.putJsonAtPath(path, body), callback);
    }

    public RequestHandle getScreenAtPath(String path, Map<String, String> query,
             Callback<ApiResponse<ScreenView>> callback) {
        return enqueue(apiService.getScreenAtPath(path, query), callback);
    }

    public RequestHandle getDetailAtPath(String path, Map<String, String> query,
            Callback<ApiResponse<DetailView>> callback) {
        return enqueue(apiService.getDetailAtPath(path, query), callback);
    }

    public RequestHandle getHawaiiDestination(Callback<ApiResponse<String>> callback) {
        return enqueue(apiService.getHawaiiDestination(), callback);
    }

    public RequestHandle getPortalUrl(String portalUrl, String params, Callback<ApiResponse<String>> callback) {
        return enqueue(apiService.getPortalUrl(portalUrl, params), callback);
    }

    public RequestHandle getPortalOpenId(String portalUrl, String params, String hash, Callback<ApiResponse<String>> cb) {
        return enqueue(apiService.getPortalOpenId(portalUrl, params, hash), cb);
    }

    public RequestHandle getUrlAtPath(String path, String params, String hash,
            Callback<ApiResponse<String>> cb) {
        return enqueue(apiService.getUrlAtPath(path, params, hash), cb);
    }

    public RequestHandle subscribeToMaintenance(double lat, double lng, int pushDevice,
            Callback<ApiResponse<SubscribeResponse>> callback) {
        return enqueue(apiService.subscribeToMaintenance(lat, lng, pushDevice), callback);
    }

    public RequestHandle unsubscribeNotification(int notificationId, Callback<ApiResponse<String>> callback) {
        return enqueue(apiService.unsubscribeNotification(notificationId), callback);
    }

    public RequestHandle getMapMarkers(String path, String hash, int zoom, String products,
            Callback<ApiResponse<List<MapsMaintenanceInfo>>> callback) {
        return enqueue(apiService.getMapMarkers(path, hash, zoom, products), callback);
    }

    public RequestHandle getSubscriptions(Callback<ApiResponse<List<Subscription>>> callback) {
        return enqueue(apiService.getSubscriptions(), callback);
    }

    public RequestHandle getMapInformation(String path, String lonHash, String latHash, int zoom,
            Callback<ApiResponse<MapInformation>> callback) {
        return enqueue(apiService.getMapInformation(path, lonHash, latHash, zoom), callback);
    }

    public RequestHandle getCoverageMapLabels(Callback<ApiResponse<List<LayerDetails>>> callback) {
        return enqueue(apiService.getCoverageMapLabels(), callback);
    }

    public RequestHandle getMaintenanceMapLabels(Callback<ApiResponse<List<LayerDetails>>> callback) {
        return enqueue(apiService.getMaintenanceMapLabels(), callback);
    }

    public RequestHandle getRolloutMapLabels(Callback<ApiResponse<List<LayerDetails>>> callback) {
        return enqueue(apiService.getRolloutMapLabels(), callback);
    }

    /**
     * Calls the service's fetchDestinationAtPath, a different service method from the
     * getDestinationAtPath used by getDestinationAtPath further down.
     */
    public RequestHandle getDestinationByPath(String path, Callback<ApiResponse<VFDestination>> callback) {
        return enqueue(apiService.fetchDestinationAtPath(path), callback);
    }

    public RequestHandle getStoresAtPath(String path, Callback<ApiResponse<List<Store>>> callback) {
        return enqueue(apiService.getStoresAtPath(path), callback);
    }

    public RequestHandle getRoamingCountriesAtPath(String path,
            Callback<ApiResponse<List<RoamingCountry>>> callback) {
        return enqueue(apiService.getRoamingCountriesAtPath(path), callback);
    }

    public RequestHandle getDeepLinkDestination(String path, String params, String hash,
            Callback<ApiResponse<VFDestination>> callback) {
        return enqueue(apiService.getDeepLinkDestination(path, params, hash), callback);
    }

    public RequestHandle getMsisdnAtPath(String path, Callback<ApiResponse<MsisdnResponse>> callback) {
        return enqueue(apiService.getMsisdnAtPath(path), callback);
    }

    public RequestHandle reportBytesReceived(String path, long bytes, Callback<ApiResponse<Object>> callback) {
        return enqueue(apiService.reportBytesReceived(path, (int)bytes), callback);
    }

    /**
     * Fire and forget: the call is enqueued with EmptyCallbacks.create() and nothing is returned,
     * so the caller sees neither the outcome nor a handle to the request.
     */
    public void postAtPath(String path) {
        apiService.postAtPath(path).enqueue(EmptyCallbacks.create());
    }

    public RequestHandle postChatbotAtPath(String path, Callback<ApiResponse<ChatbotResponse>> callback) {
        return enqueue(apiService.postChatbotResponseAtPath(path), callback);
    }

    public RequestHandle postChatbotMessage(String path, String message,
            Callback<ApiResponse<ChatbotConversation>> callback) {
        return enqueue(apiService.postChatbotAtPath(path, message), callback);
    }

    public RequestHandle getActiveSessionsDestination(Callback<ApiResponse<VFDestination>> callback) {
        return enqueue(apiService.getActiveSessionsDestination(), callback);
    }

    /**
     * Uses the service's getDestinationAtPathWithoutToken variant; the enqueue-then-wrap steps
     * here and in the registration methods below are the same as the private enqueue helper,
     * written inline.
     */
    public RequestHandle getOptionalAtPath(String path, Callback<ApiResponse<VFDestination>> callback) {
        Call<ApiResponse<VFDestination>> call = apiService.getDestinationAtPathWithoutToken(path);
        call.enqueue(callback);
        return new CallRequestHandle(call);
    }

    public RequestHandle sendRegistrationSms(String path, Callback<ApiResponse<VFDestination>> callback) {
        Call<ApiResponse<VFDestination>> call = apiService.sendRegistrationSms(path);
        call.enqueue(callback);
        return new CallRequestHandle(call);
    }

    public RequestHandle verifyAdminAccount(String path, String username, String password,
            Callback<ApiResponse<VFDestination>> callback) {
        Call<ApiResponse<VFDestination>> call = apiService.verifyAdminAccount(path, username, password);
        call.enqueue(callback);
        return new CallRequestHandle(call);
    }

    /**
     * The envelope carries a WrappedSignInResponse; as with every Callback method here, HTTP
     * errors reach the callback as a Response and are not thrown.
     */
    public RequestHandle createAccount(String path, String username, String password,
            Callback<ApiResponse<WrappedSignInResponse>> callback) {
        Call<ApiResponse<WrappedSignInResponse>> call = apiService.createAccount(path, username, password);
        call.enqueue(callback);
        return new CallRequestHandle(call);
    }

    public RequestHandle validatePinRegistration(String path, String msisdn, String otp,
            Callback<ApiResponse<PinValidationRegistrationResponse>> callback) {
        Call<ApiResponse<PinValidationRegistrationResponse>> call =
                apiService.validatePinRegistration(path, msisdn, otp);
        call.enqueue(callback);
        return new CallRequestHandle(call);
    }

    public RequestHandle getInviteRegistration(String path, String msisdn, Callback<ApiResponse<InviteRegistrationResponse>> callback) {
        Call<ApiResponse<InviteRegistrationResponse>> call = apiService.getInviteRegistration(path, msisdn);
        call.enqueue(callback);
        return new CallRequestHandle(call);
    }

    public RequestHandle confirmRegistration(String path, String msisdn,
            Callback<ApiResponse<RegistrationConfirmResponse>> callback) {
        Call<ApiResponse<RegistrationConfirmResponse>> call = apiService.confirmRegistration(path, msisdn);
        call.enqueue(callback);
        return new CallRequestHandle(call);
    }

    /**
     * Differs from confirmRegistration only in calling the service's confirmRegistrationAuthed
     * method.
     */
    public RequestHandle confirmRegistrationAuthed(final String path, final String msisdn,
            final Callback<ApiResponse<RegistrationConfirmResponse>> callback) {
        Call<ApiResponse<RegistrationConfirmResponse>> call = apiService.confirmRegistrationAuthed(path, msisdn);
        call.enqueue(callback);
        return new CallRequestHandle(call);
    }

    public RequestHandle revokeAllSessions(String path, Callback<ApiResponse<SignInResponse>> callback) {
        Call<ApiResponse<SignInResponse>> call = apiService.revokeAllSessions(path);
        call.enqueue(callback);
        return new CallRequestHandle(call);
    }

    public RequestHandle getProductOptions(Callback<ApiResponse<AddProductOptions>> callback) {
        return enqueue(apiService.getProductOptions(), callback);
    }

    public RequestHandle getDestinationAtPath(String path, Callback<ApiResponse<VFDestination>> callback) {
        return enqueue(apiService.getDestinationAtPath(path), callback);
    }

    public RequestHandle sendProductSms(String path, Callback<ApiResponse<VFDestination>> callback) {
        return enqueue(apiService.sendProductSms(path), callback);
    }

    public RequestHandle addMobileProductViaBearer(String path, Callback<ApiResponse<WrappedSignInResponse>> callback) {
        return enqueue(apiService.addMobileProductViaBearer(path), callback);
    }

    public RequestHandle verifyPinAtPath(String path, String msisdn, String otp, Callback<ApiResponse<WrappedSignInResponse>> callback) {
        return enqueue(apiService.verifyPinAtPath(path, msisdn, otp), callback);
    }

    public RequestHandle addFixedProduct(String customerName, String serviceAccount, int otpCode, String path, Callback<ApiResponse<WrappedSignInResponse>> callback) {
        return enqueue(apiService.addFixedProduct(customerName, serviceAccount, otpCode, path), callback);
    }

    /**
     * The callback gets the raw ResponseBody with no ApiResponse envelope around it.
     */
    public RequestHandle downloadAtPath(String path, Callback<ResponseBody> callback) {
        return enqueue(apiService.downloadAtPath(path), callback);
    }

    /**
     * A Retrofit Call can be enqueued only once, so each public method builds a fresh Call before
     * coming here; enqueue returns at once, and the handle keeps that same in-flight Call.
     */
    private <T> RequestHandle enqueue(Call<T> call, Callback<T> callback) {
        call.enqueue(callback);
        return new CallRequestHandle(call);
    }

    /**
     * Order matters. subscribeOn puts the network call and the map step on the io scheduler, so
     * parsing error bodies also stays off the main thread, and observeOn moves only the final
     * value or error to the main thread. Each call gets a new ResponseMapper bound to this client.
     */
    private <T> Single<T> schedule(Single<Response<ApiResponse<T>>> apiResponseSingle) {
        return apiResponseSingle
                .subscribeOn(Schedulers.io())
                .map(ResponseMapper.create(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    <T> T parseResponse(Response<ApiResponse<T>> response) throws NetworkException, IOException {
        // Returns the envelope's object only when NetUtils accepts the response and the body
        // parsed to non-null; that object can still be null. Every other case throws, and the
        // Single turns the exception into onError.
        ApiResponse<T> apiResponse = response.body();
        if (NetUtils.isApiResponseValid(response) && apiResponse != null) {
            return apiResponse.object;
        }

        // Example: a 200 that NetUtils rejects has no error body in Retrofit, so it throws
        // NetworkException(200, null). A 404 whose error body converts gives NetworkException(404,
        // error.message). If the conversion itself throws an IOException, that exception
        // propagates instead.
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            ApiErrorResponse error = errorConverter.convert(errorBody);
            throw new NetworkException(response.code(), error.message);
        } else {
            throw new NetworkException(response.code(), null);
        }
    }
}
