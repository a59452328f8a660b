/*
 * Builds every networking object the Dagger factories hand out: the Gson, the header and token
 * interceptors, three OkHttpClient setups, three Retrofit setups, and the services, error
 * converters and ApiClient wrappers made from them. The module keeps no state and each method
 * builds from its arguments, so sharing depends on how the component scopes each binding. The
 * Retrofit builders read baseUrl() or liveChatBaseUrl() when they run, so a property set after a
 * Retrofit is built does not affect it.
 */
package com.ixvoza.android.components.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.networkerror.SignInHandler;
import com.ixvoza.android.components.network.retry.RetryCallAdapterFactory;
import com.ixvoza.android.components.network.api.ApiService;
import com.ixvoza.android.components.network.api.JsonHeaderInterceptor;
import com.ixvoza.android.components.network.api.MethodOverrideInterceptor;
import com.ixvoza.android.pojo.chat.Event;
import com.ixvoza.android.pojo.detail.DetailView;
import com.ixvoza.android.pojo.response.ApiErrorResponse;
import com.ixvoza.android.pojo.screen.ScreenView;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    /**
     * The backend's base URL: the setting ixvoza.baseUrl when it is set (tests and the start
     * command point it at the stand-in server), else the production host.
     */
    protected String baseUrl() {
        return System.getProperty("ixvoza.baseUrl", "https://m.carrier.example/");
    }

    /**
     * The live chat service's base URL: the setting ixvoza.liveChatBaseUrl when it is set, else the
     * production host.
     */
    protected String liveChatBaseUrl() {
        return System.getProperty("ixvoza.liveChatBaseUrl", "https://api.liveperson.net");
    }

    protected Gson createGson() {
        // Generic types are erased at run time, so anonymous TypeToken subclasses capture them.
        // The List<Event> token makes Gson use EventListDeserializer only where that exact
        // parameterized type is requested.
        final Type eventListType = new TypeToken<List<Event>>() {
        }.getType();
        final Type screenViewType = new TypeToken<ScreenView>() {
        }.getType();
        final Type detailViewType = new TypeToken<DetailView>() {
        }.getType();

        // The pattern has no time-zone field, so dates are formatted and parsed in the formatter's
        // default zone.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .registerTypeAdapter(eventListType, new EventListDeserializer())
                .registerTypeAdapter(screenViewType, new ScreenViewTypeAdapter())
                .registerTypeAdapter(detailViewType, new DetailViewTypeAdapter())
                .create();
    }

    protected ChainingInterceptor createHeaderInterceptor(AccountSession accountSession, BillingCustomerStore billingCustomerStore, AccountPreferences settings) {
        return new ChainingInterceptor(accountSession, billingCustomerStore, settings);
    }

    protected OkHttpClient createHeaderClient(ChainingInterceptor interceptor) {
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // The ChainingInterceptor is an application interceptor, run once per call even when
        // redirects follow. Each timeout below is 30 seconds instead of OkHttp's 10-second
        // default.
        clientBuilder.interceptors().add(interceptor);
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        return clientBuilder.build();
    }

    /**
     * Retrofit consults call adapter factories in the order they were added.
     * RetryCallAdapterFactory is asked first for each service method, and the RxJava2 factory only
     * when it returns no adapter.
     */
    protected Retrofit createRetrofit(Gson gson,
                                      OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addCallAdapterFactory(RetryCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * Retrofit.create returns a proxy whose methods become HTTP calls through the given Retrofit's
     * converters and call adapters.
     */
    protected VodafoneApiService createApiService(Retrofit retrofit) {
        return retrofit.create(VodafoneApiService.class);
    }

    /**
     * Retrofit's built-in converters skip ApiErrorResponse, so on a Retrofit from this module the
     * Gson converter is chosen. Error bodies therefore parse with the same Gson as normal
     * responses.
     */
    protected Converter<ResponseBody, ApiErrorResponse> createErrorConverter(Retrofit retrofit) {
        return retrofit.responseBodyConverter(ApiErrorResponse.class, new Annotation[0]);
    }

    /**
     * createFallbackApiClient has the same body; the two differ only in the arguments the
     * factories pass.
     */
    public ApiClient createApiClient(
            VodafoneApiService apiService,
            Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        return new ApiClient(apiService, errorConverter);
    }

    /**
     * TokenAuthInterceptor uses apiService for a blocking sign-in inside an intercepted request,
     * and errorReporter to report a sign-in that fails.
     */
    protected TokenAuthInterceptor createTokenInterceptor(
            AccountSession accountSession,
            BillingCustomerStore billingCustomerStore,
            AccountPreferences settings,
            VodafoneApiService apiService,
            SignInHandler errorReporter) {

        return new TokenAuthInterceptor(accountSession, billingCustomerStore, settings, apiService, errorReporter);
    }

    protected OkHttpClient createAuthClient(
            DownloadInterceptor cookieJar,
            TokenAuthInterceptor interceptor) {
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Application interceptors run in the order added, so the token interceptor sees each
        // request before ScreenNameInterceptor. The DownloadInterceptor runs after both as a
        // network interceptor, once per network request including each redirect.
        clientBuilder.interceptors().add(interceptor);
        clientBuilder.interceptors().add(new ScreenNameInterceptor());
        clientBuilder.addNetworkInterceptor(cookieJar);
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        return clientBuilder.build();
    }

    /**
     * Same as createRetrofit but with the converter added first. Converters and call adapters are
     * kept in separate lists, so the retry adapter still precedes the RxJava2 one.
     */
    protected Retrofit createFallbackRetrofit(Gson gson,
                                              OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RetryCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    protected VodafoneApiService createFallbackApiService(Retrofit retrofit) {
        return retrofit.create(VodafoneApiService.class);
    }

    protected Converter<ResponseBody, ApiErrorResponse> createFallbackErrorConverter(Retrofit retrofit) {
        return retrofit.responseBodyConverter(ApiErrorResponse.class, new Annotation[0]);
    }

    public ApiClient createFallbackApiClient(
            VodafoneApiService apiService,
            Converter<ResponseBody, ApiErrorResponse> errorConverter) {
        return new ApiClient(apiService, errorConverter);
    }

    /**
     * The interceptors run method-override first, then JSON-header. With redirects off, a 3xx
     * response reaches the caller unfollowed, and since no timeouts are set, OkHttp's defaults
     * apply.
     */
    protected OkHttpClient createDefaultClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new MethodOverrideInterceptor())
                .addInterceptor(new JsonHeaderInterceptor())
                .followRedirects(false)
                .build();
    }

    /**
     * Uses liveChatBaseUrl() and only the RxJava2 call adapter, so these service methods get no
     * RetryCallAdapterFactory wrapping.
     */
    protected Retrofit createLivePersonRetrofit(Gson gson,
                                                OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(liveChatBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }

    protected ApiService createLivePersonApi(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    /**
     * Returns a new DownloadInterceptor on each call, which createAuthClient later installs as a
     * network interceptor.
     */
    protected DownloadInterceptor createCookieJar() {
        return new DownloadInterceptor();
    }

    // Accepts either a single event object or an array of events.
    private static class EventListDeserializer implements JsonDeserializer {


        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseEvents(json, typeOfT, context);
        }

        /**
         * Traced: an array of two event objects gives a list of two, an empty array gives an empty
         * list, and a lone object gives a list of one. A string or number throws. typeOfT is
         * unused.
         */
        public List<Event> parseEvents(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            List<Event> list;

            if (json.isJsonArray()) {
                list = new ArrayList<>();
                final JsonArray arr = json.getAsJsonArray();
                for (JsonElement anArr : arr) {
                    // Parsing through the context applies this Gson's settings and adapters, the
                    // date format included, to each element.
                    list.add((Event) context.deserialize(anArr, Event.class));
                }
            } else if (json.isJsonObject()) {
                list = new ArrayList<>();
                list.add((Event) context.deserialize(json, Event.class));
            } else {
                // The message names the JsonElement subclass, such as JsonPrimitive, not the JSON
                // content.
                throw new JsonParseException("Unexpected JSON type: " + json.getClass());
            }

            return list;
        }

    }
}
