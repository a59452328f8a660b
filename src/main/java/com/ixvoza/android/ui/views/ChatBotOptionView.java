/*
 * Presents a chatbot conversation's answer options as buttons and reports the one the user picks.
 * showOptions adds hidden buttons tagged with their option, and animateOptionsIn fades them in one
 * after another, making each clickable only when its own animation ends. A click disables every
 * button, marks the chosen one, fades the others out and removes them; selectedView, removedCount
 * and optionSelected carry that progress until maybeNotifySelected reports the choice once.
 */
package com.ixvoza.android.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixvoza.android.R;
import com.ixvoza.android.pojo.chatbot.ChatBotConversation;
import com.ixvoza.android.pojo.chatbot.ChatBotOption;

import java.util.ArrayList;
import java.util.List;

public class ChatBotOptionView extends LinearLayout implements View.OnClickListener {

    private List<View> optionViews;
    private ChatBotOptionListener optionListener;
    private View selectedView;
    private boolean optionSelected;
    private int removedCount = 0;
    private final Context context;

    public ChatBotOptionView(Context context) {
        this(context, null);
    }

    public ChatBotOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBotOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.optionViews = new ArrayList<>();
    }

    public void setOnOptionListener(ChatBotOptionListener listener) {
        this.optionListener = listener;
    }

    public void showOptions(ChatBotConversation conversation) {
        for (ChatBotOption option : conversation.options) {
            // Each button's tag holds its option so the selection can be read back from the
            // clicked view.
            Button button = (ChatBotVodafoneButton) LayoutInflater.from(context).inflate(R.layout.chatbot_option, this, false);
            button.setText(option.label);
            button.setTransformationMethod(null);
            button.setAlpha(0f);
            button.setTag(option);
            addView(button);
            optionViews.add(button);

            // Runs inside the loop, so the listener hears once per option rather than once per
            // call, and it must be set first.
            optionListener.onOptionsShown();
        }
    }

    @Override
    public void onClick(View v) {
        // On API 16 and later a layout transition is installed before any removal, and its end
        // events drive maybeNotifySelected.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            final LayoutTransition transition = new LayoutTransition();
            transition.addTransitionListener(new LayoutTransition.TransitionListener() {
                @Override
                public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                }

                @Override
                public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    maybeNotifySelected();
                }
            });
            transition.setDuration(500);

            // Disappearing animation is turned off because the unselected views already fade
            // themselves out before removal.
            transition.disableTransitionType(LayoutTransition.DISAPPEARING);
            setLayoutTransition(transition);
        }

        for (final View option : optionViews) {
            // Clearing every listener stops a second option from being chosen while the first is
            // processed.
            option.setOnClickListener(null);
            if (v == option) {
                selectedView = option;
                option.setActivated(true);
                option.setOnClickListener(null);
                // With a single option nothing is removed, so the choice is reported here
                // directly.
                if (optionViews.size() == 1) {
                    optionListener.onOptionSelected((ChatBotOption) selectedView.getTag());
                }
            } else {
                // remove all views that weren't selected
                animateOptionOut(option);
            }
        }
    }

    public void animateOptionsIn() {
        int delay = 0;
        for (final View child : optionViews) {
            animateOptionIn(child, delay);
            // Options start 300 ms apart: 0, 300 and 600 ms for three options.
            delay += 300;
        }
    }

    private void animateOptionIn(final View child, int delay) {
        final int messageDistance = 50;
        child.setY(child.getY() + messageDistance);
        child.animate()
                .translationY(0)
                .alpha(1f)
                .setDuration(400)
                .setStartDelay(delay)
                .setListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        // Attaching the click listener only here keeps an option from being picked
                        // before it has faded in.
                        child.setOnClickListener(ChatBotOptionView.this);
                        super.onAnimationEnd(animation);
                    }
                }).start();
    }

    private void animateOptionOut(final View child) {
        child.animate()
                .alpha(0f)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        removeView(child);
                        removedCount++;
                    }
                }).start();
    }

    /**
     * Fires only once all but the selected view have been removed, for example two removals out of
     * three options, and optionSelected keeps later transition ends from repeating the report.
     */
    private void maybeNotifySelected() {
        if (optionViews.size() == removedCount + 1 && !optionSelected) {
            optionListener.onOptionSelected((ChatBotOption) selectedView.getTag());
            optionSelected = true;
        }
    }

    public interface ChatBotOptionListener {
        void onOptionsShown();

        void onOptionSelected(ChatBotOption option);

    }

}
