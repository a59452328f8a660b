/*
 * Declares the HTTP endpoints as a Retrofit interface: each method only builds a Call, and nothing
 * is sent until the caller runs execute or enqueue on it. Most methods take the full endpoint
 * through @Url, so the caller works out each address at runtime, and the int or String arguments
 * go into the query string. Nine of the twelve methods carry a fixed Authorization header. getUrl,
 * getBaseUri and createSession send none.
 */
package com.ixvoza.android.components.network.api;

import com.ixvoza.android.pojo.chat.AccountResponse;
import com.ixvoza.android.pojo.chat.AvailableSlots;
import com.ixvoza.android.pojo.chat.CreateSessionResponse;
import com.ixvoza.android.pojo.chat.EventsResponse;
import com.ixvoza.android.pojo.chat.InfoResponse;
import com.ixvoza.android.pojo.chat.request.ChatRequestObject;
import com.ixvoza.android.pojo.chat.request.CreateSessionRequest;
import com.ixvoza.android.pojo.chat.request.SendEventObject;
import com.ixvoza.android.pojo.chat.request.TranscriptRequest;
import com.ixvoza.android.pojo.chat.request.VisitorTyping;
import com.ixvoza.android.pojo.chat.survey.ChatSurveyObject;
import com.ixvoza.android.pojo.chat.survey.submit.ChatSubmitSurveyObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService
{
    /**
     * Fetches any absolute address without the Authorization header and parses the body as an
     * AccountResponse.
     */
    @GET
    Call<AccountResponse> getUrl(@Url String url);

    /**
     * The only method with a fixed path, which is resolved against the Retrofit base URL;
     * serviceName fills the path segment, and the float query is written as text, so 1.0f becomes
     * "1.0".
     */
    @GET("/api/account/ACCOUNT_ID/service/{serviceName}/baseURI.json")
    Call<AccountResponse> getBaseUri(@Path("serviceName") String serviceName,  @Query("version") float version);

    @GET
    @Headers("Authorization: LivePerson appKey=YOUR_APP_KEY")
    Call<InfoResponse> getInfo(@Url String url, @Query("v") int v);

    @Headers("Authorization: LivePerson appKey=YOUR_APP_KEY")
    @POST
    Call<Void> sendChatRequest(@Url String url, @Query("v") int v, @Body ChatRequestObject body);

    /**
     * The session request body goes out without the Authorization header that the other POST
     * methods add.
     */
    @POST
    Call<CreateSessionResponse> createSession(@Url String url, @Body CreateSessionRequest createSessionRequest);

    @GET
    @Headers("Authorization: LivePerson appKey=YOUR_APP_KEY")
    Call<AvailableSlots> getAvailableSlots(@Url String url, @Query("skill") String skillId);

    @Headers("Authorization: LivePerson appKey=YOUR_APP_KEY")
    @POST
    Call<Void> sendEvent(@Url String url, @Query("v") int v, @Body SendEventObject body);

    @GET
    @Headers("Authorization: LivePerson appKey=YOUR_APP_KEY")
    Call<EventsResponse> getEvents(@Url String url, @Query("v") int v);

    /**
     * Methods returning Call<Void> ignore any response body, so the caller sees only the status
     * and headers.
     */
    @Headers("Authorization: LivePerson appKey=YOUR_APP_KEY")
    @PUT
    Call<Void> sendTyping(@Url String url, @Query("v") int v, @Body VisitorTyping body);

    @Headers("Authorization: LivePerson appKey=YOUR_APP_KEY")
    @PUT
    Call<Void> updateTranscript(@Url String url, @Query("v") int v, @Body TranscriptRequest body);

    @Headers("Authorization: LivePerson appKey=YOUR_APP_KEY")
    @GET
    Call<ChatSurveyObject> getSurvey(@Url String url, @Query("v") int v);

    @Headers("Authorization: LivePerson appKey=YOUR_APP_KEY")
    @PUT
    Call<Void> submitSurvey(@Url String url, @Query("v") int v, @Body ChatSubmitSurveyObject body);
}
