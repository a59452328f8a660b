package com.ixvoza.android.components.network;

import com.ixvoza.android.components.network.retry.Retry;
import com.ixvoza.android.pojo.Config;
import com.ixvoza.android.pojo.Dashboard;
import com.ixvoza.android.pojo.DeepLinkDetail;
import com.ixvoza.android.pojo.MsisdnResponse;
import com.ixvoza.android.pojo.ResolvedIpUrl;
import com.ixvoza.android.pojo.RoamingCountry;
import com.ixvoza.android.pojo.Store;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFNotification;
import com.ixvoza.android.pojo.WhatsNewItem;
import com.ixvoza.android.pojo.chatbot.ChatbotConversation;
import com.ixvoza.android.pojo.chatbot.ChatbotResponse;
import com.ixvoza.android.pojo.detail.DetailView;
import com.ixvoza.android.pojo.maps.Address;
import com.ixvoza.android.pojo.maps.LayerDetails;
import com.ixvoza.android.pojo.maps.MapInformation;
import com.ixvoza.android.pojo.maps.MapsMaintenanceInfo;
import com.ixvoza.android.pojo.maps.SubscribeResponse;
import com.ixvoza.android.pojo.maps.Subscription;
import com.ixvoza.android.pojo.response.AddProductOptions;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.pojo.response.AsyncObjectResponse;
import com.ixvoza.android.pojo.response.ChangePasswordResponse;
import com.ixvoza.android.pojo.response.DetailTabsResponse;
import com.ixvoza.android.pojo.response.DetailViewResponse;
import com.ixvoza.android.pojo.response.FamilyDataSettingsResponse;
import com.ixvoza.android.pojo.response.FormResponse;
import com.ixvoza.android.pojo.response.InviteRegistrationResponse;
import com.ixvoza.android.pojo.response.PasswordResetResponse;
import com.ixvoza.android.pojo.response.PasswordStrengthResult;
import com.ixvoza.android.pojo.response.PinValidationRegistrationResponse;
import com.ixvoza.android.pojo.response.RegistrationConfirmResponse;
import com.ixvoza.android.pojo.response.ScreenResponse;
import com.ixvoza.android.pojo.response.SignInResponse;
import com.ixvoza.android.pojo.response.TabsResponse;
import com.ixvoza.android.pojo.response.WrappedSignInResponse;
import com.ixvoza.android.pojo.screen.ScreenView;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit definition of the backend endpoints used by the app.
 */
public interface VodafoneApiService {

    /**
     * Application startup endpoint.
     *
     * @return the config object
     */
    @GET("/v3/general/appstartup")
    Single<Response<ApiResponse<Config>>> getAppStartupConfig();

    /**
     * Encoded paths are inserted without escaping, so slashes are kept and one argument can span
     * segments, e.g. "/v3/a/b". A leading slash resolves from the host root, not the base URL's
     * path.
     */
    @Headers({"AUTH: true", "TOKEN: true"})
    @POST("{path}")
    Call<String> postAtPath(@Path(value = "path", encoded = true) String path);

    /**
     * Fetches the given full URL as a string.
     *
     * @param url the full url to fetch
     * @return the body of the response as a string
     */
    @GET
    Call<String> fetchUrl(@Url String url);

    /**
     * Unlike most "{path}" endpoints here, this one declares no headers.
     */
    @GET("{path}")
    Single<JsonObject> getJsonAtPath(@Path(value = "path", encoded = true) String path);

    /**
     * Generic detail view endpoint.
     *
     * @param path the path, usually from the response of another endpoint
     * @return a fairly standardised object model containing elements for the UI layers
     */

    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<DetailView>> getDetailAtPath(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, String> options);

    /**
     * Generic list-of-tabs endpoint.
     *
     * @param path the path to lookup the tabs
     * @return the TabResponse object that contains a list of tabs
     */

    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true", "NOTIFICATIONS: true"})
    Single<Response<ApiResponse<TabsResponse>>> getTabsAtPath(@Path(value = "path", encoded = true) String path);

    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true", "NOTIFICATIONS: true"})
    Call<ApiResponse<AsyncObjectResponse>> getAsyncObjectAtPath(@Path(value = "path", encoded = true) String path);

    /**
     * A null useCase leaves the query parameter out entirely.
     */
    @GET("{path}")
    @Headers("DALNONEX_SCREEN_NAME: Phone Number - resolve by ip")
    Call<ApiResponse<ResolvedIpUrl>> resolvePhoneByIp(@Path(value = "path", encoded = true) String path,
                                                      @Query("useCase") String useCase);

    /**
     * Same URL shape as resolvePhoneByIp, but with no headers and no useCase parameter.
     */
    @GET("{path}")
    Call<ApiResponse<ResolvedIpUrl>> getResolvedIpAtPath(@Path(value = "path", encoded = true) String path);

    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<MsisdnResponse>> getMsisdnAtPath(@Path(value = "path", encoded = true) String path);

    /**
     * Portal destination endpoint.
     *
     * @param billingCustomerId the id to use for lookup
     * @return the URL of the portal
     */
    @GET("/v3/hybrid/{billingCustomerId}/portal")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<String>> getPortalUrl(@Path("billingCustomerId") String billingCustomerId,
                                           @Query("url") String launchUrl);

    /**
     * Deeplink portal destination endpoint.
     *
     * @param billingCustomerId The id to use for lookup
     * @param ssoAccessToken    The token required to do the lookup
     * @return the VFDestination object of the deeplink
     */
    @GET("/v3/deeplink/{billingCustomerId}/")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<VFDestination>> getDeepLinkDestination(@Path("billingCustomerId") String billingCustomerId,
                                                            @Query("url") String launchUrl,
                                                            @Query("ssoAccessToken") String ssoAccessToken);

    /**
     * The url value is escaped as a single query value, so its own & and = do not split it into
     * more parameters.
     */
    @GET("/v3/deeplink/details")
    @Headers("AUTH: true")
    Call<ApiResponse<DeepLinkDetail>> getDeepLinkDetails(@Query("url") String url);

    @GET("/v3/deeplink")
    @Headers("AUTH: true")
    Call<ApiResponse<VFDestination>> resolveDeepLink(@Query("url") String url);

    /**
     * Portal edit mode destination endpoint. Similar to the above "portal" endpoint but with an additional parameter "ssoAccessToken".
     *
     * @return the URL of the portal
     */

    @GET("/v3/hybrid/{billingCustomerId}/portalopenid")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<String>> getPortalOpenId(@Path("billingCustomerId") String billingCustomerId,
                                              @Query("url") String launchUrl,
                                              @Query("ssoAccessToken") String ssoAccessToken);

    /**
     * Sign-in endpoint.
     *
     * @param username the username provided to us by the user
     * @param password the password that the user has entered
     * @return the response containing SSO authentication object
     */

    @POST("/v3/account/signinopenid")
    @Headers({"AUTH: true"})
    @FormUrlEncoded
    Call<ApiResponse<SignInResponse>> signInOpenId(@Field("username") String username,
                                                   @Field("password") String password);

    /**
     * Sign-out endpoint.
     *
     * @param token the access token which will be used for sign-out
     * @return the response of the sign-out
     */

    @DELETE("/v3/account/logoutopenid/{token}")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<String>> logoutOpenId(@Path(value = "token", encoded = true) String token);

    /**
     * Refresh sign-in endpoint.
     *
     * @param username     the username provided to us by the user
     * @param refreshToken the refreshToken provided to us to revive old session
     * @return the response containing SSO authentication object
     */
    @Retry(code = 520, maxRetries = 1)
    @POST("/v3/account/signinrefresh")
    @Headers({"AUTH: true"})
    @FormUrlEncoded
    Call<ApiResponse<SignInResponse>> refreshSignIn(@Field("username") String username,
                                                    @Field("refreshToken") String refreshToken);

    /**
     * Get form endpoint.
     *
     * @param path the path of the form to retrieve
     * @return the response form that is also retrievable from the path
     */

    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<FormResponse>> getFormAtPath(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, String> requestParams);


    /**
     * Post form endpoint.
     * <p/>
     * This endpoint posts form data to the destination through a series of key value pairs
     *
     * @param path       the path to post the form to
     * @param formFields Key value pairs of the fields in the form
     * @return the response of the submission
     */

    @FormUrlEncoded
    @Headers({"AUTH: true", "TOKEN: true"})
    @POST("{path}")
    Call<ApiResponse<String>> postFormAtPath(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, String> formFields);


    /**
     * Post chatbot endpoint.
     *
     * @param path      the base path of the feature
     * @param messageId the id of the message, appended to the path
     * @return the result of the chatbot interaction
     */

    @Headers({"AUTH: true", "TOKEN: true"})
    @POST("{path}{messageId}")
    Call<ApiResponse<ChatbotConversation>> postChatbotAtPath(@Path(value = "path", encoded = true) String path, @Path("messageId") String messageId);

    /**
     * Unlike postChatbotAtPath, nothing is appended to the path here.
     */
    @Headers({"AUTH: true", "TOKEN: true"})
    @POST("{path}")
    Call<ApiResponse<ChatbotResponse>> postChatbotResponseAtPath(@Path(value = "path", encoded = true) String path);

    /**
     * PUT Json at this path.
     *
     * @param path the path of the object to change
     * @param body the body of json to upload
     * @return the response of the change
     */

    @Headers({"AUTH: true", "TOKEN: true"})
    @PUT("{path}")
    Call<ApiResponse<DetailViewResponse>> putJsonAtPath(@Path(value = "path", encoded = true) String path, @Body JsonObject body);

    /**
     * Get screen view endpoint.
     *
     * @param path the path of the screen view
     * @return the screen view that is also retrievable from the path
     */

    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<ScreenView>> getScreenAtPath(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, String> requestParams);

    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ResponseBody> downloadAtPath(@Path(value = "path", encoded = true) String path);

    /**
     * Download a stream of data.
     *
     * @param url the path of the stream to download, this must be a full, remote URL
     * @return a body object containing the contents of the url
     */

    @Streaming
    @GET
    Call<ResponseBody> downloadStreamUrl(@Url String url);

    /**
     * Fetch url.
     *
     * @param path the path of the url
     * @return the string of the returned object
     */

    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<String>> getUrlAtPath(@Path(value = "path", encoded = true) String path, @Query("url") String url, @Query("ssoAccessToken") String ssoAccessToken);

    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<DetailTabsResponse>> getDetailTabsAtPath(@Path(value = "path", encoded = true) String path);

    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<FamilyDataSettingsResponse>> getFamilyDataSettingsAtPath(@Path(value = "path", encoded = true) String path);

    /**
     * There is no leading slash, so this resolves against the base URL's path instead of replacing
     * it. Each list element adds its own pair, e.g. two roles give two "roles[]" parameters; null
     * elements and an empty list add none.
     */
    @GET("v3/general/whatsnew")
    Call<ApiResponse<List<WhatsNewItem>>> getWhatsNew(@Query("roles[]") List<String> roles, @Query("segments[]") List<String> segments);

    /**
     * The int is sent as decimal text, e.g. 2048 becomes bytesReceived=2048. It cannot exceed
     * 2147483647.
     */
    @FormUrlEncoded
    @Headers({"AUTH: true", "TOKEN: true"})
    @POST("{path}")
    Call<ApiResponse<Object>> reportBytesReceived(@Path(value = "path", encoded = true) String path, @Field("bytesReceived") int bytesReceived);

    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true", "NOTIFICATIONS: true"})
    Single<Response<ApiResponse<Dashboard>>> getDashboardAtPath(@Path(value = "path", encoded = true) String path);

    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true", "NOTIFICATIONS: true"})
    Single<Response<ApiResponse<ScreenResponse>>> getScreenResponseAtPath(@Path(value = "path", encoded = true) String path);

    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true"})
    Single<Response<ApiResponse<DetailViewResponse>>> getDetailViewAtPath(@Path(value = "path", encoded = true) String path);


    /**
     * Get the current ls/android labels and values from server
     *
     * @return a map of all defined ls/android labels/strings
     */


    @GET("/v3/general/ls/android/5.31.1")
    Single<Response<ApiResponse<Map<String, String>>>> getLsAndroidLabels();

    @GET("/v3/hybrid/hawaii")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<String>> getHawaiiDestination();

    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true", "NOTIFICATIONS: true"})
    Call<ApiResponse<List<VFNotification>>> getNotificationsAtPath(@Path(value = "path", encoded = true) String path);

    /**
     * Type and token are normal path segments, so they are percent-escaped. A "/" inside the token
     * stays within one segment.
     */
    @Headers({"AUTH: true", "TOKEN: true"})
    @POST("/v3/notification/pushtoken/{type}/{token}")
    Call<ApiResponse<String>> registerPushToken(@Path("type") String type, @Path("token") String token);

    /**
     * The extra "unregister" segment comes before type and token.
     */
    @DELETE("/v3/notification/pushtoken/unregister/{type}/{token}")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<String>> unregisterPushToken(@Path("type") String type, @Path("token") String token);

    /**
     * fetchDestinationAtPath below sends the same request with the same headers.
     */
    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<VFDestination>> getDestinationAtPath(@Path(value = "path", encoded = true) String path);

    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<VFDestination>> fetchDestinationAtPath(@Path(value = "path", encoded = true) String path);

    /**
     * Same request as getDestinationAtPath, but declares only AUTH, not TOKEN.
     */
    @GET("{path}")
    @Headers("AUTH: true")
    Call<ApiResponse<VFDestination>> getDestinationAtPathWithoutToken(@Path(value = "path", encoded = true) String path);

    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<List<Store>>> getStoresAtPath(@Path(value = "path", encoded = true) String path);

    /**
     * The three map-label endpoints declare no headers and take no arguments.
     */
    @GET("/v3/maintenance/getcoveragemaplabels")
    Call<ApiResponse<List<LayerDetails>>> getCoverageMapLabels();

    @GET("/v3/maintenance/getmaintenancemaplabels")
    Call<ApiResponse<List<LayerDetails>>> getMaintenanceMapLabels();

    @GET("/v3/maintenance/getrolloutmaplabels")
    Call<ApiResponse<List<LayerDetails>>> getRolloutMapLabels();

    /**
     * The int zoom is written as plain decimal text. mapIds is escaped as one segment, so any "/"
     * in it does not add segments.
     */
    @GET("/v3/maintenance/getmapmarkers/{latitude}/{longitude}/{zoom}/{mapIds}")
    Call<ApiResponse<List<MapsMaintenanceInfo>>> getMapMarkers(@Path("latitude") String latitude
        , @Path("longitude") String longitude
        , @Path("zoom") int zoom
        , @Path("mapIds") String mapIds);

    /**
     * The segment order differs from getMapMarkers: mapIds comes before range here, while zoom
     * comes before mapIds there.
     */
    @GET("/v3/maintenance/getmapinformation/{latitude}/{longitude}/{mapIds}/{range}")
    Call<ApiResponse<MapInformation>> getMapInformation(@Path("latitude") String latitude
        , @Path("longitude") String longitude
        , @Path("mapIds") String mapIds
        , @Path("range") int range);

    /**
     * These coordinates are doubles, not Strings as in the other map calls. They are formatted
     * with Double.toString, e.g. 52.37 becomes "52.37", and magnitudes below 0.001 use exponent
     * form, e.g. 0.0001 becomes "1.0E-4".
     */
    @GET("/v3/maintenance/subscribe/{latitude}/{longitude}/{range}")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<SubscribeResponse>> subscribeToMaintenance(@Path("latitude") double latitude
        , @Path("longitude") double longitude
        , @Path("range") int range);

    /**
     * The id is an int, written as decimal text.
     */
    @GET("/v3/maintenance/unsubscribe/{notificationId}")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<String>> unsubscribeNotification(@Path("notificationId") int notificationId);

    @GET("/v3/maintenance/getsubscriptions")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<List<Subscription>>> getSubscriptions();

    /**
     * The search text is escaped as one segment, e.g. "Main St 1" becomes "Main%20St%201".
     */
    @GET("/v3/maintenance/geocode/{search}")
    Call<ApiResponse<List<Address>>> geocodeAddress(@Path("search") String search);

    @FormUrlEncoded
    @POST("/v3/account/online/password/requestReset")
    @Headers({"AUTH: true", "DALNONEX_SCREEN_NAME: Login - forgot password"})
    Call<ApiResponse<String>> requestPasswordReset(@Field("username") String username);

    @FormUrlEncoded
    @POST("/v3/account/online/password/reset")
    @Headers({"AUTH: true", "DALNONEX_SCREEN_NAME: Login - forgot password"})
    Call<ApiResponse<PasswordResetResponse>> resetPassword(@Field("confirmationToken") String token,
                                                           @Field("newPassword") String password);


    /**
     * Same fields and headers as resetPassword, but posted to a path supplied by the caller.
     */
    @FormUrlEncoded
    @POST("{path}")
    @Headers({"AUTH: true", "DALNONEX_SCREEN_NAME: Login - forgot password"})
    Call<ApiResponse<PasswordResetResponse>> resetPasswordAtPath(@Path(value = "path", encoded = true) String path,
                                                                 @Field("confirmationToken") String token,
                                                                 @Field("newPassword") String password);

    /**
     * This POST carries no parameters; everything it sends comes from the headers.
     */
    @Headers({"AUTH: true", "TOKEN: true"})
    @POST("/v3/account/online/confirmation/resend")
    Call<ApiResponse<String>> resendConfirmation();


    @GET("{path}")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<List<RoamingCountry>>> getRoamingCountriesAtPath(@Path(value = "path", encoded = true) String path);

    /**
     * Post authorize ssid endpoint
     * This authorizes the given ssid by passing in the user's ssoAccessToken
     *
     * @return the response containing the status of the authorization
     */
    @POST("/v3/account/ssid/authorize")
    @Headers({"AUTH: true", "TOKEN: true"})
    @FormUrlEncoded
    Call<ApiResponse<String>> authorizeSsid(@Field("ssoAccessToken") String ssoAccessToken, @Field("ssid") String ssid);

    /**
     * Post revoke all sessions endpoint
     * This revokes all sessions of the account by passing in the user's password
     *
     * @return the response of the revocation
     */
    @POST("/v3/account/sessions/revoke/all")
    @Headers({"AUTH: true", "TOKEN: true", "DALNONEX_SCREEN_NAME: Sessions - revoke all sessions"})
    @FormUrlEncoded
    Call<ApiResponse<SignInResponse>> revokeAllSessions(@Field("password") String password);

    /**
     * Registration Endpoints
     */

    /**
     * This will send a confirmation SMS to the registrants phone number.
     *
     * @param msisdn the phone number provided by the user
     * @return the VFDestination object of the next step
     */

    @POST("/v3/registration/sms/send")
    @Headers({"AUTH: true", "DALNONEX_SCREEN_NAME: Registration - register phone number"})
    @FormUrlEncoded
    Call<ApiResponse<VFDestination>> sendRegistrationSms(@Field("phoneNumber") String msisdn);

    @GET("/v3/registration/password")
    @Headers({"AUTH: true", "DALNONEX_SCREEN_NAME: Password - check strength"})
    Observable<ApiResponse<PasswordStrengthResult>> checkPasswordStrength(@Query("password") String password);

    /**
     * Null query values are left out, not sent empty.
     */
    @GET("/v3/registration/admin/verify")
    @Headers({"AUTH: true", "DALNONEX_SCREEN_NAME: Registration - verify account"})
    Call<ApiResponse<VFDestination>> verifyAdminAccount(@Query("flowToken") String flowToken,
                                                        @Query("billingCustomerId") String billingCustomerId,
                                                        @Query("dateOfBirth") String dateOfBirth);

    @POST("{path}")
    @Headers("AUTH: true")
    @FormUrlEncoded
    Call<ApiResponse<PinValidationRegistrationResponse>> validatePinRegistration(
        @Path(value = "path", encoded = true) String path,
        @Field("flowToken") String flowToken,
        @Field("pin") String pin);

    @POST("{path}")
    @Headers("AUTH: true")
    @FormUrlEncoded
    Call<ApiResponse<RegistrationConfirmResponse>> confirmRegistration(@Path(value = "path", encoded = true) String path,
                                                                       @Field("confirmationToken") String token);

    /**
     * Same request as confirmRegistration, but also declares TOKEN.
     */
    @POST("{path}")
    @Headers({"AUTH: true", "TOKEN: true"})
    @FormUrlEncoded
    Call<ApiResponse<RegistrationConfirmResponse>> confirmRegistrationAuthed(@Path(value = "path", encoded = true) String path,
                                                                             @Field("confirmationToken") String token);

    /**
     * Same field names as validatePinRegistration, but it also declares TOKEN and returns a
     * WrappedSignInResponse.
     */
    @POST("{path}")
    @Headers({"AUTH: true", "TOKEN: true"})
    @FormUrlEncoded
    Call<ApiResponse<WrappedSignInResponse>> verifyPinAtPath(@Path(value = "path", encoded = true) String path,
                                                             @Field("flowToken") String token,
                                                             @Field("pin") String pin);

    @POST("/v3/registration/account/create")
    @Headers({"AUTH: true", "DALNONEX_SCREEN_NAME: Registration - create account"})

    @FormUrlEncoded
    Call<ApiResponse<WrappedSignInResponse>> createAccount(@Field("flowToken") String token, @Field("username") String username, @Field("password") String password);

    /**
     * A null invitationCode leaves the parameter off the URL.
     */
    @GET("{path}")
    @Headers("AUTH: true")
    Call<ApiResponse<InviteRegistrationResponse>> getInviteRegistration(@Path(value = "path", encoded = true) String path,
                                                                        @Query("invitationCode") String invitationCode);

    /**
     * Settings Edit endpoints
     */

    @GET("/v3/settings/sso/activesessions/destination")
    @Headers({"AUTH: true", "TOKEN: true"})
    Call<ApiResponse<VFDestination>> getActiveSessionsDestination();

    @POST("/v3/account/email/change")
    @Headers({"AUTH: true", "TOKEN: true", "DALNONEX_SCREEN_NAME: Settings - change email"})
    @FormUrlEncoded
    Call<ApiResponse<String>> changeEmail(@Field("newEmail") String newEmail, @Field("password") String password);

    @POST("/v3/account/online/password/changeopenid")
    @Headers({"AUTH: true", "TOKEN: true", "DALNONEX_SCREEN_NAME: Settings - change password"})
    @FormUrlEncoded
    Call<ApiResponse<ChangePasswordResponse>> changePasswordOpenId(@Field("oldPassword") String oldPassword,
                                                                   @Field("newPassword") String newPassword,
                                                                   @Field("ssoAccessToken") String ssoAccessToken);
    /**
     * Fixed product Registration endpoints
     */

    @POST("/v3/account/product/fixed/add")
    @Headers({"AUTH: true", "TOKEN: true", "DALNONEX_SCREEN_NAME: Fixed Product Registration - add"})
    @FormUrlEncoded
    Call<ApiResponse<WrappedSignInResponse>> addFixedProduct(
        @Field("customerId") String customerId,
        @Field("postalCode") String postalCode,
        @Field("houseNumber") int houseNumber,
        @Field("houseNumberExtension") String houseNumberExtension);

    /**
     * Mobile product registration endpoints
     */

    @GET("/v3/account/product/options")
    @Headers({"AUTH: true", "TOKEN: true", "DALNONEX_SCREEN_NAME: Product Registration - get product options"})
    Call<ApiResponse<AddProductOptions>> getProductOptions();

    /**
     * The argument is sent as the flowToken form field; the Java parameter name has no effect on
     * the request.
     */
    @POST("/v3/account/product/mobile/via-bearer")
    @Headers({"AUTH: true", "TOKEN: true"})
    @FormUrlEncoded
    Call<ApiResponse<WrappedSignInResponse>> addMobileProductViaBearer(@Field("flowToken") String path);

    /**
     * This will send an SMS for acceptance to a mobile product
     *
     * @param phoneNumber the msisdn to send confirmation to
     */

    @POST("/v3/account/product/mobile/via-sms")
    @Headers({"AUTH: true", "TOKEN: true", "DALNONEX_SCREEN_NAME: Mobile Product Registration - send sms"})
    @FormUrlEncoded
    Call<ApiResponse<VFDestination>> sendProductSms(@Field("phoneNumber") String phoneNumber);

}
