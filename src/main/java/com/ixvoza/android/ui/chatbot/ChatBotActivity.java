/*
 * Hosts one chatbot conversation screen: createIntent packs the server path, title and colour
 * gradient from a destination, and onCreate reads them back under the same keys, styles the screen
 * and hands the path to a ChatBotConversationController. The controller adds messages to the list
 * and calls back setOptions, showLoader, hideLoader and setLastSeen on this activity. The option
 * panel reports each choice through the ChatbotOptionCallback methods. A choice first records
 * actionPending, closeOnFinish and pendingOption and starts hiding the panel, and onHideFinished
 * later acts on that stored state. It either navigates away, finishes with a result, or asks the
 * controller for the next step.
 */
package com.ixvoza.android.ui.chatbot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;

import com.ixvoza.android.R;
import com.ixvoza.android.action.DestinationNavigator;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.ibmpush.sync.IbmPushRegistrar;
import com.ixvoza.android.ibmpush.sync.IbmPushTag;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.chatbot.ChatBotOption;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.chatbot.views.ChatbotOptionCallback;
import com.ixvoza.android.ui.chatbot.views.ChatbotOptionView;
import com.ixvoza.android.util.ColorUtils;

import java.util.List;

public class ChatBotActivity extends BaseActivity implements ChatbotView, ChatbotOptionCallback {
    ApiClient networkClient;
    AnalyticsTracker trackingHelper;
    AccountPreferences optInPreferences;
    BillingCustomerStore optInTracker;
    /**
     * Set while a chosen option waits for the panel's hide animation, and read in onHideFinished
     * to decide whether to act at all.
     */
    public boolean actionPending;
    ChatBotOption pendingOption;
    @BindView(R.id.chatbot_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.chatbot_option_container)
    ChatbotOptionView mOptionView;
    private ChatBotConversationController conversationController;
    private long sessionExpireTime;
    private int optionCount;
    /**
     * True from setOptions until a choice is made, and exposed through isLoaderShown so the
     * controller's scroll listener only re-shows or hides the panel while options are live.
     */
    private boolean optionsShown;
    private boolean closeOnFinish;

    public static Intent createIntent(Context context, VFDestination destination) {
        Intent intent = new Intent(context, ChatBotActivity.class);
        intent.putExtra("com.ixvoza.android.ui.chatbot.path", destination.usecase.getValueForKey("path"));
        intent.putExtra("com.ixvoza.android.uit.chatbot.title", destination.usecase.getValueForKey("title"));
        intent.putExtra("com.ixvoza.android.ui.chatbot.colors", destination.colors);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chatbot);
        // Injection runs after setContentView but before the controller is built, so the tracking
        // and preference fields are filled before any callback can reach them.
        AppComponentHolder.getComponent().inject(this);
        setTitle(getIntent().getStringExtra("com.ixvoza.android.uit.chatbot.title"));
        ColorUtils.applyGradient(this, (VFGradient) getIntent().getParcelableExtra("com.ixvoza.android.ui.chatbot.colors"));

        this.conversationController = new ChatBotConversationController(this, mRecyclerView, this);
        mOptionView.setCallBack(this);

        conversationController.startConversation(getIntent().getStringExtra("com.ixvoza.android.ui.chatbot.path"));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Close the chat once the server session (in seconds) has expired
        if (sessionExpireTime != 0 && sessionExpireTime < System.currentTimeMillis() / 1000) {
            finish();
        }
    }

    @Override
    public void setOptions(List<ChatBotOption> options) {
        actionPending = false;
        optionsShown = true;

        // The value returned here is later passed to animateScrollTo as the list's target bottom
        // padding, so the list makes room for the panel.
        optionCount = mOptionView.populateOptions(options);
        showLoader();
    }

    @Override
    public void showLoader() {
        // The controller's scroll listener also calls this when the user reaches the bottom again,
        // so it must stay safe to repeat.
        conversationController.animateScrollTo(optionCount);
        mOptionView.animateIn();
        mOptionView.bringToFront();
    }

    @Override
    public void hideLoader() {
        mOptionView.animateOut(false);
    }

    @Override
    public void setLastSeen(long sessionExpireTime) {
        this.sessionExpireTime = sessionExpireTime;
    }

    @Override
    public boolean isLoaderShown() {
        return optionsShown;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chatbot, menu);
        return true;
    }

    @Override
    public void onRetry(ChatBotOption option, View anchorView) {
        actionPending = false;
        optionsShown = false;

        // Echoes the tapped option into the list from the button's screen position, then drops the
        // extra bottom padding by animating to zero.
        conversationController.showOptionItem(option, anchorView);
        conversationController.animateScrollTo(0);
        mOptionView.animateOut(true);

        // Restarts the whole conversation if no chat endpoint was ever received; otherwise it
        // resends the last selected option.
        conversationController.onChatEndpointChanged(getIntent().getStringExtra("com.ixvoza.android.ui.chatbot.path"));
    }

    @Override
    public void onCookiesChoice(ChatBotOption option, View anchorView, boolean accept) {
        optInPreferences.setCookiesAllowed(accept);
        trackingHelper.trackCookieConsent("chatbot", accept);

        // Passing false makes onHideFinished continue the conversation with this option instead of
        // finishing the screen.
        onClosingAction(option, anchorView, false);
    }

    @Override
    public void onPushChoice(ChatBotOption option, View anchorView, boolean accept) {
        optInPreferences.setNotificationPushesEnabled(accept);
        IbmPushRegistrar.updateAttributes(this, new IbmPushTag("OptInTips", accept), new IbmPushTag("OptInPracticalAffairs", accept));
        trackingHelper.trackNotificationConsent("chatbot", accept);

        onClosingAction(option, anchorView, false);
    }

    @Override
    public void onClosingAction(ChatBotOption option, View anchorView, boolean finishActivity) {
        actionPending = true;
        optionsShown = false;
        closeOnFinish = finishActivity;
        conversationController.showOptionItem(option, anchorView);
        conversationController.animateScrollTo(0);
        pendingOption = option;
        mOptionView.animateOut(true);
        // Brings the list above the panel while it animates out, so the echoed option stays
        // visible; onHideFinished brings the panel back on top afterwards.
        mRecyclerView.bringToFront();
    }

    @Override
    public void onHideFinished() {
        if (actionPending) {
            // A destination takes priority over closeOnFinish: the screen navigates there and
            // reports success, and the return skips re-raising the panel.
            if (pendingOption.destination != null) {
                startActivity(DestinationNavigator.createIntent(this, pendingOption.destination, ColorUtils.getDefaultGradient(), trackingHelper));
                finishWithResult(true);
                return;
            } else if (closeOnFinish) {
                // The 750 ms delay lets the echoed option settle before closing; an error action
                // such as errorClose ends with RESULT_CANCELED, any other action with RESULT_OK.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishWithResult(!pendingOption.getAction().isErrorAction());
                    }
                }, 750);
            } else {
                conversationController.onOptionChosen(pendingOption);
            }
        }
        mOptionView.bringToFront();
    }

    @Override
    public void onShowStarted() {
        conversationController.scrollToBottom();
    }

    private void finishWithResult(boolean success) {
        setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }
}
