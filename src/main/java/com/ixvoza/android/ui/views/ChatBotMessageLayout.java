/*
 * Shows a chatbot conversation one message at a time, adding each message as a child view and
 * sliding it in. startConversation must run first: it creates the message iterator and adds the
 * first message without animating it, and animateFirstMessage later starts that animation. Each
 * animation end tells the listener, then shows and animates the next message, or reports the
 * conversation finished when the iterator is exhausted, so one call chains through all messages.
 */
package com.ixvoza.android.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b.a.u;
import com.ixvoza.android.R;
import com.ixvoza.android.config.SessionManager;
import com.ixvoza.android.pojo.chatbot.ChatBotConversation;
import com.ixvoza.android.pojo.chatbot.ChatBotMessage;

import java.util.Iterator;
import java.util.Random;

public class ChatBotMessageLayout extends LinearLayout {

    private Iterator<ChatBotMessage> messageIterator;
    private final Context context;
    private ChatBotMessageListener listener;

    public ChatBotMessageLayout(Context context) {
        this(context, null);
    }

    public ChatBotMessageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBotMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setListener(ChatBotMessageListener listener) {
        this.listener = listener;
    }

    public void startConversation(ChatBotConversation conversation) {
        // showNextMessage and every animation end read this iterator, so they require this call
        // first.
        messageIterator = conversation.messages.iterator();
        if (messageIterator.hasNext()) {
            addView(createMessageView(messageIterator.next()));
        }
    }

    public void showNextMessage() {
        if (messageIterator.hasNext()) {
            View child = createMessageView(messageIterator.next());
            addView(child);
            animateMessageIn(child);
        }
    }

    private View createMessageView(ChatBotMessage message) {
        View child;

        // Image messages keep their default alpha, while text messages start fully transparent and
        // become visible only through animateMessageIn.
        switch (message.type) {
            case image:
                ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.chatbot_image_message, this, false);
                child = imageView;
                u.a(context)
                        .a(message.label)
                        .a(imageView);
                break;
            default:
                VodafoneTextView textView = (VodafoneTextView) LayoutInflater.from(context).inflate(R.layout.chatbot_message, this, false);
                child = textView;
                textView.setText(replaceNamePlaceholder(message.label));
                textView.setAlpha(0f);
                break;
        }
        return child;
    }

    /**
     * Replaces the placeholder token with the current user's display name, or removes it when no
     * user is signed in.
     */
    private String replaceNamePlaceholder(String label) {
        if (SessionManager.getInstance().getCurrentUser() != null) {
            return label.replace("<naam>", SessionManager.getInstance().getCurrentUser().displayName);
        } else {
            return label.replace("<naam>", "");
        }
    }

    public void animateFirstMessage() {
        animateMessageIn(getChildAt(0));
    }

    private void animateMessageIn(final View child) {
        // nextInt(751) yields 0 to 750, so each message waits between 750 and 1500 ms before
        // moving.
        int randomDelay = new Random().nextInt(751) + 750;
        final int messageDistance = 50;
        // Moves the view 50 pixels down so that animating its translation back to 0 slides it up
        // into place.
        child.setY(child.getY() + messageDistance);
        child.animate()
                .translationY(0)
                .alpha(1f)
                .setDuration(300)
                .setStartDelay(randomDelay)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The listener must be set before any message animation ends, as it is
                        // called without a null check.
                        listener.onMessageAnimated();
                        if (messageIterator.hasNext()) {
                            showNextMessage();
                        } else {
                            listener.onConversationFinished();
                        }
                    }
                }).start();
    }

    public interface ChatBotMessageListener {
        void onMessageAnimated();

        void onConversationFinished();

    }
}
