/*
 * Shows a vertical list of chatbot answer options that slide up into view and back down, and sends
 * a tapped option to a ChatbotOptionCallback. populateOptions inflates one row per option,
 * measures the list and moves every row below it by that height. animateIn then slides the rows up
 * with a staggered delay, and animateOut slides them back down in reverse order. A tap passes
 * through OptionClickListener, which uses the shared clickable flag so that only one tap is
 * handled per populated set, and then through handleOption to the callback. The animator list
 * holds the animations currently running, so each new animation pass cancels the previous one
 * first.
 */
package com.ixvoza.android.ui.chatbot.views;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.chatbot.ChatBotOption;
import com.ixvoza.android.ui.animation.DampedCosineInterpolator;
import com.ixvoza.android.util.TextBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatbotOptionView extends LinearLayout {
    /**
     * Package-private so that ChatbotOptionViewInjector can set it; OptionClickListener reads it
     * to track the option that was tapped.
     */
    AnalyticsTracker tracker;

    /**
     * Used without a null check by handleOption and by the animation listeners, so setCallBack
     * must run before any tap or animation.
     */
    private ChatbotOptionCallback callBack;
    /**
     * Animators started by the latest animateIn or animateOut; cancelAnimations stops and clears
     * them.
     */
    private List<ViewPropertyAnimatorCompat> animators;
    /**
     * Set by animateIn and cleared by animateOut, so a second animateIn call before animateOut
     * does nothing.
     */
    private boolean animatingIn;
    /**
     * Counts finished animations; in animateOut, onHideFinished fires once the count reaches the
     * number of options.
     */
    private int animationIndex;
    private List<ChatBotOption> options;

    /**
     * Read and cleared by OptionClickListener on the first tap, and set again by populateOptions,
     * so at most one option per populated set is handled.
     */
    boolean clickable;

    public ChatbotOptionView(Context context) {
        this(context, null);
    }

    public ChatbotOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatbotOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        AppComponentHolder.getComponent().inject(this);
        animators = new ArrayList<>();
        setPadding(0, getResources().getDimensionPixelSize(R.dimen.generic_views_space), 0,
                getResources().getDimensionPixelSize(R.dimen.view_spacing));
    }

    public void setCallBack(ChatbotOptionCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Presents a set of chatbot options to be selected by the user. Returns height of the view.
     */
    public int populateOptions(List<ChatBotOption> options) {
        // The view stays hidden until animateIn makes it visible, so the freshly built rows are
        // not drawn at their resting positions first.
        setVisibility(INVISIBLE);

        this.options = options;
        this.clickable = true;
        removeAllViews();

        for (ChatBotOption option : this.options) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.chatbot_option_view, this, false);
            TextView textView = (TextView) view.findViewById(R.id.chatbot_option_item_text);
            TextBinder.bind(textView, option.label);
            textView.setOnClickListener(OptionClickListener.create(this, option, view));
            addView(view);
        }

        // Zero width and height specs are unspecified measure specs, so the measured height is the
        // natural height of all rows together.
        measure(0, 0);
        int height = getMeasuredHeight();
        // Each row is pushed down by the full list height so that it starts below the visible
        // area; animateIn moves it back to 0.
        for (int i = 0; i < getChildCount(); ++i) {
            ViewCompat.setTranslationY(getChildAt(i), height);
        }
        return height;
    }

    /**
     * Dispatches on the option's action. Cookie and push options report whether the accept variant
     * was chosen. Any other action hides the tapped row and passes isClosingAction as the openMenu
     * flag.
     */
    final void handleOption(ChatBotOption chatBotOption, View view) {
        ChatBotOption.Action action = chatBotOption.getAction();

        switch (action) {
            case retry:
                callBack.onRetry(chatBotOption, view);
                break;
            case declineCookies:
            case acceptCookies:
                callBack.onCookiesChoice(chatBotOption, view, action == ChatBotOption.Action.acceptCookies);
                break;
            case declinePushNotifications:
            case acceptPushNotifications:
                callBack.onPushChoice(chatBotOption, view, action == ChatBotOption.Action.acceptPushNotifications);
                break;
            default:
                view.setVisibility(INVISIBLE);
                callBack.onClosingAction(chatBotOption, view, action.isClosingAction());
                break;
        }
    }

    public void animateIn() {
        // A repeated call while the rows are showing or sliding in is ignored; only animateOut
        // resets the flag.
        if (animatingIn) {
            return;
        }

        animatingIn = true;
        cancelAnimations();
        setVisibility(VISIBLE);

        int delay = 0;
        // Rows start 75 ms apart, top row first; with three rows, the starts fall at 0, 75 and 150
        // ms.
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);

            DampedCosineInterpolator interpolator = new DampedCosineInterpolator(0.3, 3.0f);

            ViewPropertyAnimatorCompat animator = ViewCompat.animate(c).translationY(0).setInterpolator(interpolator).setStartDelay(delay).setDuration(500).setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(View view) {
                    super.onAnimationStart(view);
                    // Runs once for each row's animation, so onShowStarted is called as many times
                    // as there are rows.
                    callBack.onShowStarted();
                }

                @Override
                public void onAnimationEnd(View view) {
                    super.onAnimationEnd(view);

                    animationIndex++;
                    if (options.size() >= animationIndex) {
                        animationIndex = 0;
                    }
                }
            });

            animators.add(animator);
            animator.start();
            delay += 75;
        }
    }

    public void animateOut(final boolean removeViews) {
        cancelAnimations();
        animatingIn = false;

        int delay = 0;
        final int delayBetweenAnimations = getDelayBetweenAnimations();
        animationIndex = 0;

        // Rows run bottom row first. Only visible rows widen the gap, so a row hidden by
        // handleOption starts at the same moment as the next one.
        for (int i = getChildCount() - 1; i >= 0; --i) {
            View c = getChildAt(i);
            // Read before the animation starts, because handleOption may already have hidden the
            // tapped row.
            final boolean visible = (c.getVisibility() == VISIBLE);

            ViewPropertyAnimatorCompat m = ViewCompat.animate(c).translationY(getHeight()).setDuration(500).setStartDelay(delay).setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                    animationIndex++;
                    // Each row's end adds one; when the count reaches the number of options, the
                    // counter resets and onHideFinished is reported.
                    if (animationIndex >= options.size()) {
                        animationIndex = 0;
                        callBack.onHideFinished();
                    }

                    if (removeViews) {
                        removeAllViews();
                    }
                }
            });

            animators.add(m);
            // Fading is added only when the rows are also to be removed.
            if (removeViews) {
                m.alpha(0.0F);
            }
            m.start();

            if (visible) {
                delay += delayBetweenAnimations;
            }
        }
    }

    /**
     * Gives 75 ms per row unless the total would exceed 300 ms, which caps it. For example, 6 rows
     * need 450 ms, so the gap becomes 300 / 6 = 50 ms. With no rows the check is false and no
     * division happens.
     */
    private int getDelayBetweenAnimations() {
        int delay = 75;
        int viewsDelay = getChildCount() * 75;

        if (viewsDelay > 300) {
            viewsDelay = 300;
            delay = viewsDelay / getChildCount();
        }
        return delay;
    }

    /**
     * Removing each entry through the iterator leaves the list empty, so it only ever holds
     * animators from the current pass.
     */
    private void cancelAnimations() {
        Iterator<ViewPropertyAnimatorCompat> iterator = animators.iterator();
        while (iterator.hasNext()) {
            iterator.next().cancel();
            iterator.remove();
        }
    }
}
