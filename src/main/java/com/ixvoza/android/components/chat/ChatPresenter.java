/*
 * Drives a chat session over HTTP with Retrofit and reports each outcome to one attached
 * ChatListener. Setup is a chain of asynchronous calls. requestAccount fetches one base URI, and
 * its callback stores engagement URLs and fetches a second. That callback records the server clock
 * offset, follows 302 redirects, stores slot URLs and creates a session, which either reports
 * unavailability or loads available slots. Every request reads its URL from the ChatEndpoints
 * repository, and each callback updates the repository before the next step reads it. attach must
 * run before the flow so the listener, error text and retry thread exist; stop detaches the
 * listener and cancels pending retries.
 */
package com.ixvoza.android.components.chat;

import android.os.Handler;
import android.os.HandlerThread;

import com.ixvoza.android.SessionStore;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.api.ApiService;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.chat.AccountResponse;
import com.ixvoza.android.pojo.chat.AgentTyping;
import com.ixvoza.android.pojo.chat.AvailableSlots;
import com.ixvoza.android.pojo.chat.CreateSessionResponse;
import com.ixvoza.android.pojo.chat.Event;
import com.ixvoza.android.pojo.chat.EventsResponse;
import com.ixvoza.android.pojo.chat.InfoResponse;
import com.ixvoza.android.pojo.chat.request.ChatRequestObject;
import com.ixvoza.android.pojo.chat.request.CreateSessionRequest;
import com.ixvoza.android.pojo.chat.request.SendEventObject;
import com.ixvoza.android.pojo.chat.request.TranscriptRequest;
import com.ixvoza.android.pojo.chat.request.VisitorTyping;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public class ChatPresenter {

    /**
     * Holds the URLs each request reads by key; the callbacks write new ones into it as responses
     * arrive.
     */
    final ChatEndpoints repository;
    /**
     * ChatPresenterInjector assigns these three package-private fields; they must be set before
     * attach or any request runs.
     */
    ApiService chatApi;
    LocalizationManager messageCatalog;
    BillingCustomerStore customerStore;
    /**
     * Null before attach and after stop; every notification checks it, so late responses still
     * update the repository and session but reach no one.
     */
    ChatListener listener;
    /**
     * Generic failure text used by most error paths; it is set in attach, so it is null until
     * then.
     */
    CharSequence errorMessage;
    /**
     * Last successful session-creation response, exposed through getSession.
     */
    private CreateSessionResponse session;
    /**
     * Typing updates ignore success; failures fall through to the shared generic error report.
     */
    private final ActionCallback visitorTypingCallback = new ActionCallback() {
        @Override
        public void onSuccess(Response<Void> response) {
        }
    };
    /**
     * Background looper whose handler schedules delayed session-creation retries; it is recreated
     * on each attach.
     */
    private HandlerThread retryThread;
    private Handler retryHandler;
    /**
     * Number of 5xx retries of createSession in the current setup; reset to zero once slot URLs
     * are stored.
     */
    private int retryCount;
    private final ActionCallback sendMessageCallback = new ActionCallback() {
        @Override
        public void onSuccess(Response<Void> response) {
        }

        // Failed message sends are only logged and never reach the listener.
        @Override
        public void onFailure(Throwable t) {
            Timber.v(t, "Chat message not send");
        }
    };
    private final ActionCallback transcriptCallback = new ActionCallback() {
        @Override
        public void onSuccess(Response<Void> response) {
        }

        // Transcript failures show their own localized message instead of the generic one.
        @Override
        public void onFailure(Throwable t) {
            Timber.v(t, "Transcript not send");
            notifyError(messageCatalog.getHtml("general.error_message.email_chat_failed"));
        }
    };
    private final ResultCallback<AvailableSlots> availableSlotsCallback = new ResultCallback<AvailableSlots>() {
        @Override
        public void onSuccess(Response<AvailableSlots> response) {
            // Passes the server's available-slot count on to the listener as the retry value.
            notifyRetry(response.body().availableSlots);
        }
    };
    private final ResultCallback<EventsResponse> nextEventsCallback = new ResultCallback<EventsResponse>() {
        // True after a poll failure until the next success; it limits onPollFailed to one call per
        // run of failures.
        private boolean pollFailed;

        @Override
        public void onSuccess(Response<EventsResponse> response) {
            // On recovery from a failed poll, availability is reported true if the batch holds an
            // ended event and false otherwise; the ended batch is delivered before the
            // availability call, the other batch after it.
            if(pollFailed) {
                pollFailed = false;
                if (hasEnded(response.body())) {
                    handleEvents(response.body());
                    if (listener != null) {
                        listener.onAgentAvailability(true);
                    }
                } else {
                    if (listener != null) {
                        listener.onAgentAvailability(false);
                    }
                    handleEvents(response.body());
                }
            } else {
                handleEvents(response.body());
            }
        }

        @Override
        public void onFailure(Throwable t) {
            Timber.v(t);
            // Only the first failure in a row notifies the listener and later ones are just
            // logged; this replaces the generic error report.
            if (!pollFailed) {
                pollFailed = true;
                if (listener != null) {
                    listener.onPollFailed();
                }
            }
        }
    };
    private final ResultCallback<InfoResponse> chatInfoCallback = new ResultCallback<InfoResponse>() {
        @Override
        public void onSuccess(Response<InfoResponse> response) {
            handleInfo(response.body());
        }
    };
    private final ActionCallback chatRequestCallback = new ActionCallback() {
        @Override
        public void onSuccess(Response<Void> response) {
            // The created chat's URLs come from the Location header, not the body.
            handleRedirect(response.headers().get("Location"));
        }
    };
    private final ResultCallback<AgentTyping> agentTypingCallback = new ResultCallback<AgentTyping>() {
        @Override
        public void onSuccess(Response<AgentTyping> response) {
            handleAgentTyping(response.body());
        }
    };

    /**
     * The inject call must run first, because attach and every request use the injected fields.
     */
    public ChatPresenter(ChatEndpoints repository) {
        AppComponentHolder.getComponent().inject(this);
        this.repository = repository;
    }

    /**
     * Calling again replaces the listener and restarts the retry thread, which drops any pending
     * retry.
     */
    public void attach(ChatListener listener) {
        this.listener = listener;
        errorMessage = messageCatalog.getHtml("general.error_message.chat.availability_failed");
        startRetryThread();
    }

    /**
     * After stop, queued requests still complete and update state, but nothing is reported and 5xx
     * session failures are not retried.
     */
    public void stop() {
        this.listener = null;
        stopRetryThread();
    }

    private void startRetryThread() {
        // Stopping first keeps a repeated attach from leaving an earlier thread running.
        stopRetryThread();
        retryThread = new HandlerThread("NetworkRetryHandlerThread");
        retryThread.start();
        retryHandler = new Handler(retryThread.getLooper());
    }

    private void stopRetryThread() {
        // The null token removes every pending retry before the looper quits; the null check makes
        // repeated stops harmless.
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
            retryThread.quit();
            retryHandler = null;
        }
    }

    public CreateSessionResponse getSession() {
        return session;
    }

    /**
     * Entry point of setup; the result goes to accountCallback, which continues the chain.
     */
    public void requestAccount() {
        chatApi.getBaseUri("msdkgw", 1.0F)
                .enqueue(accountCallback);
    }

    public void loadAvailableSlots(String skillsQueue) {
        chatApi.getAvailableSlots(repository.getUrl("chat-available-slots"),
                                  skillsQueue)
                .enqueue(availableSlotsCallback);
    }

    public void sendChatRequest(ChatRequestObject object) {
        chatApi.sendChatRequest(repository.getUrl("chat-request"), 1, object)
                .enqueue(chatRequestCallback);
    }

    /**
     * Fetches one events batch from the current next URL, which handleEvents advances; nothing in
     * this class repeats the poll.
     */
    public void loadNextEvents() {
        chatApi.getEvents(repository.getUrl("next"), 1)
                .enqueue(nextEventsCallback);
    }

    public void loadChatInfo() {
        chatApi.getInfo(repository.getUrl("chat-info"), 1)
                .enqueue(chatInfoCallback);
    }

    public void sendVisitorTyping(VisitorTyping appTyping) {
        chatApi.sendTyping(repository.getUrl("visitor-typing"), 1, appTyping).enqueue(visitorTypingCallback);
    }

    public void sendMessage(SendEventObject eventObject) {
        chatApi.sendEvent(repository.getUrl("send-message"), 1, eventObject)
                .enqueue(sendMessageCallback);
    }

    public void sendTranscript(TranscriptRequest request) {
        chatApi.updateTranscript(repository.getUrl("transcript-request"), 1, request)
                .enqueue(transcriptCallback);
    }

    private void createSession() {
        // Builds the request from the active billing customer; the target URL was stored in the
        // repository by the earlier setup calls.
        BillingCustomer customer = customerStore.getActiveCustomer();
        CreateSessionRequest request = new CreateSessionRequest(customer);
        String customerType = repository.getUrl("chat-engagement");
        chatApi.createSession(customerType, request)
                .enqueue(sessionCallback);
    }

    private boolean hasEnded(EventsResponse response) {

        // Any missing level counts as not ended.
        if (response == null || response.events == null || response.events.event == null) {
            return false;
        }

        // Returns true as soon as one non-null event has state ended; null events are skipped.
        for (Event event : response.events.event) {
            if (event != null && "ended".equals(event.state)) {
                return true;
            }
        }

        return false;
    }

    private void notifyRetry(final int time) {
        if (listener != null) {
            listener.onRetry(time);
        }
    }

    private void handleRedirect(String location) {
        // Session URLs must be stored before both loads, since each reads its URL from the
        // repository.
        repository.putSessionUrls(location);

        loadChatInfo();
        loadNextEvents();
    }

    private void handleEvents(EventsResponse response) {
        // The next URL is advanced before notifying, so a poll started from the listener uses the
        // new URL.
        repository.updateNextUrl(response);
        if (listener != null) {
            listener.onEvents(response);
        }
    }

    private void handleInfo(InfoResponse response) {
        // Typing URLs come from the info response and are stored before the listener sees it.
        repository.updateTypingUrls(response);

        if (listener != null) {
            listener.onInfo(response);
        }
    }

    private void handleAgentTyping(AgentTyping body) {
        if (listener != null) {
            listener.onAgentTyping(body);
        }
    }

    private void notifyError(CharSequence message) {
        if (listener != null) {
            listener.onError(message);
        }
    }

    private final Callback<AccountResponse> accountCallback = new Callback<AccountResponse>() {
        @Override
        public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
            // Engagement URLs depend on the active customer as well as the response body.
            BillingCustomer customer = customerStore.getActiveCustomer();
            repository.putEngagementUrls(response.body(), customer);
            chatApi.getBaseUri("conversationVep", 1.0F).enqueue(conversationCallback);
        }

        @Override
        public void onFailure(Call<AccountResponse> call, Throwable t) {
            notifyError(errorMessage);
        }
    };

    final Callback<AccountResponse> conversationCallback = new Callback<AccountResponse>() {
        @Override
        public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
            // Matches the HTTP Date header format, with English day and month names regardless of
            // device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);

            // Store the offset between local and server time in seconds, 300 if the Date header can't be parsed
            try {
                Date theDate = sdf.parse(response.headers().get("Date"));

                // Positive when the device clock is ahead: local 12:00:10 against a server Date of
                // 12:00:00 gives 10, and sub-second differences are truncated.
                final long seconds = TimeUnit.SECONDS.convert(System.currentTimeMillis() - theDate.getTime(), TimeUnit.MILLISECONDS);
                SessionStore.getInstance().setTimestamp(seconds);
            } catch (ParseException e) {
                SessionStore.getInstance().setTimestamp(300L);
            }

            // A 302 is followed by requesting its Location URL with this same callback, so the
            // offset is measured again and redirects chain until a non-302 arrives.
            if (response.code() == 302) {
                chatApi.getUrl(response.headers().get("Location"))
                        .enqueue(this);
            } else if (response.isSuccessful() && response.body() != null) {
                repository.putSlotUrls(response.body());
                // Resetting here gives each completed setup a fresh three retries for session
                // creation.
                retryCount = 0;
                createSession();
            } else {
                notifyError(errorMessage);
            }
        }

        @Override
        public void onFailure(Call<AccountResponse> call, Throwable t) {
            notifyError(errorMessage);
        }
    };

    private final Callback<CreateSessionResponse> sessionCallback = new Callback<CreateSessionResponse>() {
        @Override
        public void onResponse(Call<CreateSessionResponse> call, Response<CreateSessionResponse> response) {
            // A visitor ID is saved for the active customer only when both the ID and the customer
            // exist.
            if (response.isSuccessful() && response.body() != null) {
                session = response.body();
                if (session.visitorId != null) {
                    BillingCustomer customer = customerStore.getActiveCustomer();
                    if (customer != null) {
                        String visitorId = session.visitorId;
                        customerStore.setChatSessionVisitorId(customer, visitorId);
                    }
                }

                if (listener != null) {
                    // When no listener is attached neither branch runs, so slots are not loaded.
                    if (session.status.equalsIgnoreCase("NotAvailable")) {
                        listener.onNotAvailable();
                    } else {
                        // Any status other than NotAvailable, compared case-insensitively, leads
                        // to loading slots for the session's skill.
                        listener.onChatEnded();
                        loadAvailableSlots(session.engagementDetails.skillName);
                    }
                }
            } else if (response.code() / 100 == 5 && retryCount < 3) {
                // Status 500 to 599 is retried at most three times, after delays of 5, 10 and 15
                // seconds; a fourth 5xx falls through to the error branch.
                retryCount++;
                // onConnecting fires only on the first retry of a setup.
                if (retryCount == 1 && listener != null) {
                    listener.onConnecting();
                }
                // With no handler, as after stop, the retry is skipped and no error is reported.
                if (retryHandler != null) {
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            createSession();
                        }
                    }, TimeUnit.SECONDS.toMillis(retryCount * 5));
                }
            } else {
                notifyError(errorMessage);
            }
        }

        @Override
        public void onFailure(Call<CreateSessionResponse> call, Throwable t) {
            notifyError(errorMessage);
        }
    };

    /**
     * Base for callbacks with a typed body; any failure reports the generic error unless a
     * subclass overrides onFailure.
     */
    abstract class ResultCallback<T> extends TypedCallback<T> {
        @Override
        public void onFailure(Throwable t) {
            notifyError(errorMessage);
        }
    }

    /**
     * Base for bodiless callbacks; failures report the generic error unless overridden, as the
     * message and transcript callbacks do.
     */
    abstract class ActionCallback extends BaseCallback {
        @Override
        public void onFailure(Throwable t) {
            notifyError(errorMessage);
        }
    }
}
