/*
 * Runs a scripted chat screen: a fetched conversation is shown one interaction at a time, each as
 * an animated message block followed by tappable options in mConvoContainer. Tapped options add
 * their tracking code to trail, then close the screen, jump to another interaction by message id,
 * or call a modify-blox endpoint first. Failed calls show locally built blocks whose option closes
 * the screen, and finish reports the whole trail through ScreenManager.
 */
package com.ixvoza.android.ui.activities;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.a.d;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixvoza.android.R;
import com.ixvoza.android.utils.MetadataHelper;
import com.ixvoza.android.helpers.ScreenManager;
import com.ixvoza.android.net.ApiClient;
import com.ixvoza.android.pojo.ApiResponse;
import com.ixvoza.android.pojo.chatbot.ChatBotConversation;
import com.ixvoza.android.pojo.chatbot.ChatBotMessage;
import com.ixvoza.android.pojo.chatbot.ChatBotOption;
import com.ixvoza.android.pojo.chatbot.ChatBotResponse;
import com.ixvoza.android.ui.views.ChatBotMessageLayout;
import com.ixvoza.android.ui.views.ChatBotOptionView;

import java.util.ArrayList;
import java.util.List;

public class ChatBotActivity extends d implements Response.ErrorListener, Response.Listener<ApiResponse<ChatBotResponse>> {

    @Bind(R.id.chatbot_toolbar)
    Toolbar mToolbar;

    @Bind(R.id.chatbot_loadinginidicator)
    View mLoadingIndicator;

    @Bind(R.id.chatbot_messagecontainer)
    LinearLayout mConvoContainer;

    @Bind(R.id.chatbot_scrollview)
    ScrollView mScrollView;

    private ApiClient apiService;
    private ChatBotResponse chatResponse;
    /**
     * Colon-separated header and the tracking code of every tapped option, reported once in
     * finish.
     */
    private StringBuilder trail;
    /**
     * Message block of the newest interaction; showLatestMessage needs it, and the block's finish
     * callback clears it.
     */
    private ChatBotMessageLayout messageLayout;
    private ChatBotMessage latestMessage;
    private ChatBotOptionView optionView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatbot);
        ButterKnife.bind(this);
        apiService = ApiClient.getInstance();
        mToolbar.setTitle(R.string.chatbot_title);
        a(mToolbar);
        g().a(true);
        trail = new StringBuilder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched until a conversation has arrived; a screen that returns to the front keeps the
        // one it shows, and its trail.
        if (chatResponse == null) {
            refreshConversation();
        }
    }

    /**
     * The activity is both listeners, so onResponse or onErrorResponse gets the result, and each
     * hides the indicator again.
     */
    private void refreshConversation() {
        mLoadingIndicator.setVisibility(View.VISIBLE);
        apiService.getChatBotConversation("getConversation", this, this);
    }

    @Override
    public void finish() {
        // reportTrail hands the accumulated trail to trackPath before the path is reset to an
        // empty string.
        super.finish();
        reportTrail();
        ScreenManager.getInstance().trackPath("");
        overridePendingTransition(R.anim.anim_stay, R.anim.chatbot_slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return true;
    }

    /**
     * Scans all interactions without stopping, so each one whose messageId matches adds its own
     * message and option blocks, and an unmatched id adds nothing. Messages animate only after the
     * option block is in place, and convo.messages must be non-empty.
     */
    private void showInteraction(int interactionId){
        for(ChatBotConversation convo : chatResponse.interactions){
            if(convo.messageId == interactionId){
                addMessageView(convo);
                addOptionView(convo);
                showLatestMessage();
                latestMessage = convo.messages.get(convo.messages.size()-1);
            }
        }
    }

    /**
     * The callbacks read the activity fields when they fire, so they act on whichever message and
     * option blocks are current then.
     */
    private void addMessageView(ChatBotConversation convo){
        messageLayout = (ChatBotMessageLayout) LayoutInflater.from(this).inflate(R.layout.chatbot_message_view, mConvoContainer, false);
        messageLayout.setListener(new ChatBotMessageLayout.ChatBotMessageListener() {
            @Override
            public void onConversationFinished() {
                // Options appear only after the messages finish; both fields stay null until the
                // next block is added.
                optionView.animateOptionsIn();
                messageLayout = null;
                optionView = null;
            }

            @Override
            public void onMessageAnimated() {
                ObjectAnimator.ofInt(mScrollView,"scrollY", mConvoContainer.getBottom()).setDuration(500).start();
            }
        });
        // Index childCount-1 inserts before the container's current last child, keeping that child
        // at the end; on an empty container it is -1, which ViewGroup treats as append.
        mConvoContainer.addView(messageLayout,mConvoContainer.getChildCount()-1);
        messageLayout.startConversation(convo);
    }

    private void addOptionView(ChatBotConversation convo){
        optionView = (ChatBotOptionView) LayoutInflater.from(this).inflate(R.layout.chatbot_option_view, mConvoContainer, false);
        mConvoContainer.addView(optionView,mConvoContainer.getChildCount()-1);
        optionView.setOnOptionListener(new ChatBotOptionView.ChatBotOptionListener() {
            @Override
            public void onOptionSelected(ChatBotOption option) {
                handleOption(option);
            }

            @Override
            public void onOptionsShown() {
                ObjectAnimator.ofInt(mScrollView,"scrollY", mConvoContainer.getBottom()).setDuration(500).start();
            }
        });
        optionView.showOptions(convo);
    }

    /**
     * The code is recorded before acting, so the closing option also lands in the trail that
     * finish reports. A bloxmodify option reaches its interaction only after the server call;
     * other types only extend the trail.
     */
    private void handleOption(ChatBotOption option) {
        appendTrail(option.trackingCode);
        switch (option.type) {
            case finish:
                finish();
                break;
            case message:
                showInteraction(option.messageId);
                break;
            case bloxmodify:
                modifyBlox(option);
                break;

        }
    }

    /**
     * Builds a one-message, one-option block whose finish option adds no_connection-close to the
     * trail and closes the screen.
     */
    private void showNoConnection(){
        List<ChatBotMessage> messages = new ArrayList<>();
        ChatBotMessage message = new ChatBotMessage();
        message.type = ChatBotMessage.MessageType.text;
        message.label = getString(R.string.chatbot_no_connection);
        messages.add(message);

        List<ChatBotOption> options = new ArrayList<>();
        ChatBotOption option = new ChatBotOption();
        option.label = getString(R.string.chatbot_no_connection_option);
        option.trackingCode = "no_connection-close";
        option.type = ChatBotOption.OptionType.finish;
        options.add(option);

        ChatBotConversation convo = new ChatBotConversation();
        // The raw casts hold because both lists were created as ArrayList.
        convo.messages = (ArrayList)messages;
        convo.options = (ArrayList)options;
        addMessageView(convo);
        addOptionView(convo);
        showLatestMessage();
    }

    private void showBloxError(ChatBotOption bloxModifyOption){
        List<ChatBotMessage> messages = new ArrayList<>();
        ChatBotMessage message = new ChatBotMessage();
        message.type = ChatBotMessage.MessageType.text;
        message.label = getString(R.string.chatbot_blox_error);
        messages.add(message);

        List<ChatBotOption> options = new ArrayList<>();
        // The tapped option itself is relabelled and turned into finish, keeping its trackingCode,
        // so tapping it records that code a second time and closes the screen.
        ChatBotOption option = bloxModifyOption;
        option.label = getString(R.string.chatbot_blox_error_option);
        option.type = ChatBotOption.OptionType.finish;
        options.add(option);

        ChatBotConversation convo = new ChatBotConversation();
        convo.messages = (ArrayList)messages;
        convo.options = (ArrayList)options;
        addMessageView(convo);
        addOptionView(convo);
        showLatestMessage();
    }

    /**
     * An OK code continues to the option's interaction; any other code or a Volley error ends in
     * showBloxError, after hiding the indicator.
     */
    private void modifyBlox(final ChatBotOption bloxOption){
        mLoadingIndicator.setVisibility(View.VISIBLE);
        String apiPath = (String)MetadataHelper.getValue(bloxOption.metadata, "apiPath");
        double bloxId = (double)MetadataHelper.getValue(bloxOption.metadata, "bloxId");
        // String.valueOf of the double carries a decimal part: a bloxId of 42 is sent as 42.0.
        apiService.modifyBlox("modifyBlox", apiPath, String.valueOf(bloxId), new Response.Listener<ApiResponse<Object>>() {
            @Override
            public void onResponse(ApiResponse<Object> objectApiResponse) {
                mLoadingIndicator.setVisibility(View.GONE);
                if(objectApiResponse.code == ApiResponse.OK){
                    showInteraction(bloxOption.messageId);
                } else {
                    showBloxError(bloxOption);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mLoadingIndicator.setVisibility(View.GONE);
                showBloxError(bloxOption);
            }
        });
    }

    private void showLatestMessage(){
        messageLayout.animateMessages();
    }

    /**
     * Each section gets a leading colon: with title T, subject b and version 2 the header gives
     * :Tb:2, and a tapped code yes extends it to :Tb:2:yes.
     */
    private void appendTrail(String trailSection){
        trail.append(":"+trailSection);
    }

    private void reportTrail(){
        ScreenManager.getInstance().trackPath(trail.toString());
    }

    /**
     * A failed fetch leaves chatResponse null and shows the no-connection block.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        mLoadingIndicator.setVisibility(View.GONE);
        showNoConnection();
    }

    @Override
    public void onResponse(ApiResponse<ChatBotResponse> response) {
        mLoadingIndicator.setVisibility(View.GONE);
        // Any code other than OK is handled like a failed fetch.
        if(response.code == ApiResponse.OK){
            chatResponse = response.object;
            appendTrail(getString(R.string.chatbot_title)+ response.object.subject + ":" + String.valueOf(response.object.version));
            // Every conversation opens at the interaction whose messageId is 1.
            showInteraction(1);
        } else {
            showNoConnection();
        }
    }
}
