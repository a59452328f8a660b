/*
 * Runs the chatbot dialogue shown in the activity's list. startConversation posts to a path and
 * stores the session expiry, the chatEndpoint for later turns and the first conversation. Each
 * conversation is a list of interactions played in order: the messages of one interaction appear
 * one at a time behind a timed typing loader, and then its options go to the view. When the user
 * chooses, the next local interaction plays if one is left; otherwise the option's messageId is
 * posted to chatEndpoint to fetch a new conversation. Failed requests swap in locally built error
 * conversations.
 */
package com.ixvoza.android.ui.chatbot;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Tracking;
import com.ixvoza.android.pojo.chatbot.ChatBotMessage;
import com.ixvoza.android.pojo.chatbot.ChatBotOption;
import com.ixvoza.android.pojo.chatbot.ChatbotConversation;
import com.ixvoza.android.pojo.chatbot.ChatbotInteraction;
import com.ixvoza.android.pojo.chatbot.ChatbotItem;
import com.ixvoza.android.pojo.chatbot.ChatbotResponse;
import com.ixvoza.android.pojo.response.ApiResponse;
import com.ixvoza.android.ui.animation.FadeSlideItemAnimator;
import com.ixvoza.android.ui.chatbot.adapter.ChatbotAdapter;
import com.ixvoza.android.util.NetUtils;
import com.ixvoza.android.util.ScreenTimerManager;

import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatBotConversationController {
    final RecyclerView recyclerView;
    final ChatbotAdapter adapter;
    final ChatbotView view;
    ApiClient networkClient;
    AnalyticsTracker optionsTracker;
    LocalizationManager messageHelper;
    BillingCustomerStore optInTracker;
    String chatEndpoint;
    /**
     * Shared between showNextMessage and the delayed runnables of scheduleInteraction; replacing
     * the current interaction resets it.
     */
    Iterator<ChatBotMessage> messageIterator;
    /**
     * Last bottom padding requested through animateScrollTo, used to skip repeated requests for
     * the same value.
     */
    int targetOffset;
    /**
     * Sum of vertical scroll deltas since the panel was last re-shown; negative values mean the
     * user scrolled up.
     */
    int scrollOffset;
    private ValueAnimator offsetAnimator;
    private int interactionIndex;
    private ChatbotConversation conversation;
    /**
     * Counts failures since the last successful load and chooses which error conversation to show.
     */
    private int errorCount;
    private final Context context;
    private ChatBotOption selectedOption;
    /**
     * True after the scroll listener has re-shown the panel at the bottom, so that scrolling up
     * can hide it again; it is reset once the hide threshold is crossed.
     */
    private boolean optionsRemoved;

    ChatBotConversationController(Activity activity, RecyclerView list, ChatbotView view) {
        // Injection comes first because the network client and trackers are used as soon as the
        // activity calls startConversation.
        AppComponentHolder.getComponent().inject(this);

        this.context = activity;
        this.recyclerView = list;
        this.view = view;
        this.adapter = new ChatbotAdapter(context);

        recyclerView.setLayoutManager(new SmoothScrollLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new FadeSlideItemAnimator());
        setupScrollListener();
    }

    // Shows the options again at the bottom of the list and hides them after scrolling up past a threshold
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (view.isLoaderShown()) {
                    // canScrollVertically(1) being false means the list is at its bottom edge.
                    if (!ChatBotConversationController.this.recyclerView.canScrollVertically(1)) {
                        if (!optionsRemoved) {
                            view.showLoader();
                            optionsRemoved = true;
                            scrollOffset = 0;
                        }
                    } else if (optionsRemoved) {
                        onScrolledBy(dy);
                    }
                }
            }
        });
    }

    private void onScrolledBy(int dy) {
        scrollOffset += dy;

        // The dimension is negated because upward scrolling gives negative dy. With a 100 px
        // threshold, scrolling up 60 then 50 gives -110, which is below -100 and hides the panel.
        int threshold = -context.getResources().getDimensionPixelSize(R.dimen.chat_options_remove_threshold);
        if (scrollOffset < threshold) {
            view.hideLoader();
            optionsRemoved = false;
        }
    }

    public void startConversation(String path) {
        adapter.showLoader(recyclerView);
        networkClient.postChatbotAtPath(path, new Callback<ApiResponse<ChatbotResponse>>() {
            @Override
            public void onResponse(Call<ApiResponse<ChatbotResponse>> call, final Response<ApiResponse<ChatbotResponse>> response) {
                // The screen timer is stopped on success and on failure alike.
                ScreenTimerManager.stopScreenTimer(ChatBotActivity.class.getCanonicalName());

                if (NetUtils.isApiResponseValid(response)) {
                    // Data is applied only after the typing loader has finished hiding, so new
                    // messages do not collide with its removal animation.
                    adapter.hideLoader(recyclerView, new ChatbotAdapter.HideCallback() {
                        @Override
                        public void onHidden() {
                            view.setLastSeen(response.body().object.sessionExpireTime);
                            chatEndpoint = response.body().object.chatEndpoint;
                            loadConversation(response.body().object.conversation);
                        }
                    });
                } else {
                    onRequestFailed();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ChatbotResponse>> call, Throwable t) {
                ScreenTimerManager.stopScreenTimer(ChatBotActivity.class.getCanonicalName());
                onRequestFailed();
            }
        });
    }

    final void showNextMessage() {
        // Reads the current interaction and advances the index in one step, so onOptionChosen can
        // compare the index with the size to see whether local interactions remain.
        final ChatbotInteraction interaction = conversation.interactions.get(interactionIndex++);

        messageIterator = interaction.messages.iterator();
        // Each interaction needs at least one message; next() on an empty iterator throws
        // NoSuchElementException.
        ChatBotMessage first = messageIterator.next();

        adapter.addMessage(new ChatbotItem(ChatbotItem.CHATBOT_TYPE.MESSAGE).setMessage(first));
        scrollToBottom();
        scheduleInteraction(interaction, 1000);
    }

    void onOptionChosen(ChatBotOption option) {
        // With two interactions, after the first has played the index is 1, which is less than 2,
        // so the second plays locally after a 1250 ms typing pause without any request.
        if (interactionIndex < conversation.interactions.size()) {
            adapter.showLoader(recyclerView);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.hideLoader(recyclerView, new ChatbotAdapter.HideCallback() {
                        @Override
                        public void onHidden() {
                            showNextMessage();
                        }
                    });
                }
            }, 1250);
        } else {
            // Stored for fetchNextConversation, for a later retry through onChatEndpointChanged,
            // and for failure tracking in useErrorConversation.
            selectedOption = option;
            fetchNextConversation();
        }
    }

    private void fetchNextConversation() {
        adapter.showLoader(recyclerView);
        // Needs chatEndpoint from a successful startConversation and a selectedOption carrying the
        // messageId to send.
        networkClient.postChatbotMessage(chatEndpoint, selectedOption.messageId, new Callback<ApiResponse<ChatbotConversation>>() {
            @Override
            public void onResponse(Call<ApiResponse<ChatbotConversation>> call, final Response<ApiResponse<ChatbotConversation>> response) {
                if (NetUtils.isApiResponseValid(response)) {
                    adapter.hideLoader(recyclerView, new ChatbotAdapter.HideCallback() {
                        @Override
                        public void onHidden() {
                            loadConversation(response.body().object);
                        }
                    });
                } else {
                    onRequestFailed();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ChatbotConversation>> call, Throwable t) {
                onRequestFailed();
            }
        });
    }

    public void showOptionItem(ChatBotOption option, View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The on-screen y of the tapped button lets the adapter start the echoed item where the
        // button was.
        int yPosition = location[1];

        adapter.addOption(new ChatbotItem(ChatbotItem.CHATBOT_TYPE.OPTION).setOption(option), yPosition);
    }

    private long messageDelay(ChatBotMessage message) {
        // 25 ms per character of the label, clamped to 750..2500 ms. A 50-char label gives
        // (49 * 25) = 1225. A 101-char label gives 2500. An empty label gives 0, clamped to 750.
        long delay = (long) ((message.label.length() - 1) * 25F);
        delay = Math.min(Math.max(delay, 750), 2500);
        return delay;
    }

    private void scheduleInteraction(final ChatbotInteraction interaction, int delay) {
        if (messageIterator.hasNext()) {
            // Each step waits for the delay, shows the typing loader for the message's reading
            // time plus 500 ms (a 50-char label gives 1725 ms), then adds the message and
            // schedules the next one 1000 ms later.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final ChatBotMessage message = messageIterator.next();

                    adapter.showLoader(recyclerView);
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.hideLoader(recyclerView, new ChatbotAdapter.HideCallback() {
                                @Override
                                public void onHidden() {
                                    adapter.addMessage(new ChatbotItem(ChatbotItem.CHATBOT_TYPE.MESSAGE).setMessage(message));
                                    scrollToBottom();
                                    scheduleInteraction(interaction, 1000);
                                }
                            });
                        }
                    }, messageDelay(message) + 500);
                }
            }, delay);
        } else {
            // Once the messages run out, the options reach the view after a 1250 ms pause.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setOptions(interaction.options);
                    scrollToBottom();
                }
            }, 1250);
        }
    }

    final void onRequestFailed() {
        errorCount++;
        // The first failure offers a single retry option. A second failure before any successful
        // load shows the longer retry conversation, because errorCount is reset only in
        // loadConversation.
        if (errorCount == 1) {
            useErrorConversation();
        } else {
            useRetryConversation();
        }
        // The error conversation is already in place when the loader finishes hiding, so
        // startFromBeginning plays it from its first interaction.
        adapter.hideLoader(recyclerView, new ChatbotAdapter.HideCallback() {
            @Override
            public void onHidden() {
                startFromBeginning();
            }
        });
    }

    final void startFromBeginning() {
        interactionIndex = 0;
        showNextMessage();
    }

    private void useErrorConversation() {
        if (selectedOption != null && selectedOption.tracking != null && selectedOption.tracking.state != null) {
            // Changes the option's own tracking object in place before sending it. This step is
            // skipped when no option has been sent yet.
            selectedOption.tracking.state.name = selectedOption.tracking.state.name + ":no_connection";
            optionsTracker.trackTracking(selectedOption.tracking);
        }

        ChatbotConversation conversation = new ChatbotConversation();
        ChatbotInteraction interaction = new ChatbotInteraction();
        String message = messageHelper.getString("chatbot.scenario.error.1a-1");
        String option = messageHelper.getString("chatbot.scenario.error.1b-1");

        interaction.messages.add(new ChatBotMessage(message, "text"));
        interaction.options.add(new ChatBotOption(option, ChatBotOption.Action.retry));
        conversation.interactions.add(interaction);
        this.conversation = conversation;
    }

    private void useRetryConversation() {
        ChatbotConversation conversation = new ChatbotConversation();
        ChatbotInteraction interaction = new ChatbotInteraction();
        String message = messageHelper.getString("chatbot.scenario.error.1c-1");
        String retry = messageHelper.getString("chatbot.scenario.error.1d-1");
        String chat = messageHelper.getString("chatbot.scenario.error.1e-1");

        interaction.messages.add(new ChatBotMessage(message, "text"));
        interaction.options.add(new ChatBotOption(retry, ChatBotOption.Action.retry));
        // A null action here leaves the outcome to the activity's callbacks; the second
        // interaction below follows locally through onOptionChosen because the index is still
        // below the size.
        interaction.options.add(new ChatBotOption(chat, null));
        conversation.interactions.add(interaction);

        interaction = new ChatbotInteraction();
        message = messageHelper.getString("chatbot.scenario.error.1f-1");
        chat = messageHelper.getString("chatbot.scenario.error.1f-2");

        interaction.messages.add(new ChatBotMessage(message, "text"));
        interaction.options.add(new ChatBotOption(chat, ChatBotOption.Action.errorClose));
        conversation.interactions.add(interaction);

        this.conversation = conversation;
    }

    void onChatEndpointChanged(String path) {
        // An empty endpoint means the first request never succeeded, so the whole start request is
        // repeated; otherwise only the last option is resent.
        if (TextUtils.isEmpty(chatEndpoint)) {
            startConversation(path);
        } else {
            fetchNextConversation();
        }
    }

    private void loadConversation(ChatbotConversation conversation) {
        this.conversation = conversation;
        // A successful load clears the failure count, so the next failure starts again with the
        // single-retry conversation.
        errorCount = 0;

        for (Tracking item : this.conversation.tracking) {
            optionsTracker.trackTracking(item);
        }

        startFromBeginning();
    }

    void animateScrollTo(final int targetOffset) {
        if (targetOffset != this.targetOffset) {
            this.targetOffset = targetOffset;

            // Cancelling a running animation keeps two animators from writing the padding at once.
            if (offsetAnimator != null) {
                offsetAnimator.cancel();
            }

            offsetAnimator = ValueAnimator.ofInt(adapter.getBottomPadding(), targetOffset);
            offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int offset = (int) animation.getAnimatedValue();
                    adapter.updateBottomPadding(recyclerView, offset);
                    if (ChatBotConversationController.this.targetOffset > 0) {
                        // While padding is being added, each frame scrolls as far down as possible
                        // to keep the last item above the panel.
                        recyclerView.scrollBy(0, Integer.MAX_VALUE);
                    }
                    // Scrolls caused by the padding animation also reach the scroll listener, so
                    // the offset is cleared and they never count toward the hide threshold.
                    scrollOffset = 0;
                }
            });
            offsetAnimator.setDuration(500);
            offsetAnimator.setInterpolator(new DecelerateInterpolator());
            offsetAnimator.start();
        }
    }

    void scrollToBottom() {
        // Targets getItemCount(), one past the last index, and leaves the scrolling itself to the
        // SmoothScrollLayoutManager set in the constructor.
        recyclerView.smoothScrollToPosition(adapter.getItemCount());
    }
}
