/*
 * Shows a list of messages in a panel whose height animates between hidden (0), shrunk (20% of the
 * container's height) and expanded (85%), with a touch bar that can be tapped or dragged. `bind`
 * must run after inflation: it stores the response, sets forum mode when the container is a
 * `ForumScreen`, adds a spinner, colours the bar, fills the list and shrinks the panel. One
 * `onTouch` handler serves the touch bar, block view, overlay and both search buttons, and tells
 * taps from drags by time and distance. In forum mode a search request replaces the list with
 * results and then re-expands the panel. `state` records which height `keyboardListener` restores
 * when the keyboard closes.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixvoza.android.R;
import com.ixvoza.android.adapters.MessageAdapter;
import com.ixvoza.android.config.SessionManager;
import com.ixvoza.android.config.VodafoneApp;
import com.ixvoza.android.helpers.ScreenManager;
import com.ixvoza.android.net.ApiClient;
import com.ixvoza.android.pojo.ApiResponse;
import com.ixvoza.android.pojo.Message;
import com.ixvoza.android.pojo.MessageResponse;
import com.ixvoza.android.ui.screens.DashboardScreen;
import com.ixvoza.android.ui.screens.ForumScreen;
import com.ixvoza.android.utils.AnimationEndListener;
import com.ixvoza.android.utils.KeyboardListener;
import com.ixvoza.android.utils.ListenableAnimation;
import com.ixvoza.android.utils.MetadataHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageView extends RelativeLayout implements View.OnTouchListener {

    /**
     * Height to restore when the keyboard hides. Only `keyboardListener` reads it; `GONE` is only
     * the initial value, since `startHideAnimation` never sets it.
     */
    enum State {
        EXPANDED,
        SHRUNK,
        GONE
    }

    private MessageAdapter adapter;

    /**
     * Dialogs from `bind`. They are restored when search closes or fails, and `expand` marks each
     * of them seen.
     */
    private List<Message> messages;

    private RelativeLayout hotTopicsHolder;

    /**
     * When false, `onTouch` returns false for every event and does nothing.
     */
    private boolean touchEnabled = true;

    private DashboardScreen container;

    private View blockView;

    private View overlay;

    private ExpandableListView listView;

    private View touchBar;

    private HeightAnimation animation;

    private int touchBarColor;

    /**
     * True only while `collapseGroups` loops, so `trackGroupEvent` skips tracking for each group
     * it closes.
     */
    private boolean collapsing;

    private TextView titleView;

    /**
     * Set true by `expand` and false by shrinking, hiding or the keyboard opening. It decides what
     * a tap on the touch bar or the search button does and whether `expand` adds the overlay.
     */
    public boolean expanded;

    private boolean forumMode;

    private EditText searchField;

    private ImageView closeSearchButton;

    private ImageView searchButton;

    /**
     * True while the search field is shown. It blocks collapse gestures and keeps `expand` from
     * adding the overlay.
     */
    private boolean searchOpen;

    private SpinnerView spinner;

    private MessageResponse messageResponse;

    /**
     * Most recent shrink animation, checked by `showEmptyState` to decide whether to show its
     * popup now or when the animation ends.
     */
    private HeightAnimation shrinkAnimation;

    private Response.Listener<ApiResponse<List<Message>>> responseListener;

    private Response.ErrorListener errorListener;

    /**
     * Set when search closes while the keyboard is up, so `keyboardListener` unregisters itself on
     * its next call.
     */
    private boolean searchMode;

    private State state = State.GONE;

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In edit mode the slop is -1, and a distance is never below it, so no ACTION_UP counts as
        // a tap.
        if (isInEditMode()) {
            touchSlop = -1;
        } else {
            touchSlop = com.c.a.a.d.e.a(VodafoneApp.getInstance(), 40.0F);
        }

    }

    /**
     * Every touchable child gets this view as its touch listener, so `onTouch` must branch on the
     * view it is given. Edit mode skips the white tint because it needs real drawables.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        listView = (ExpandableListView)findViewById(R.id.hot_topic_list);
        hotTopicsHolder = (RelativeLayout)findViewById(R.id.hot_topics_holder);
        blockView = findViewById(R.id.hottopic_blockview);
        blockView.setOnTouchListener(this);
        touchBar = findViewById(R.id.hot_topic_touchbar);
        touchBar.setOnTouchListener(this);

        searchButton = (ImageView)touchBar.findViewById(R.id.hot_topic_search_button);
        if (!isInEditMode()) {
            searchButton.getDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
        }
        searchButton.setOnTouchListener(this);

        titleView = (TextView)touchBar.findViewById(R.id.hot_topic_title);

        searchField = (EditText)touchBar.findViewById(R.id.hot_topic_search_field);

        // Only the IME search action runs a search and is consumed; other actions return false and
        // get default handling.
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    handled = true;
                }
                return handled;
            }
        });
        // On gaining focus the panel fades to 0.01 alpha while the keyboard opens, and
        // `keyboardListener` is registered to restore full alpha once the panel has been relaid
        // out. Losing focus does nothing here.
        searchField.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setAlphas(0.01f);
                    invalidate();
                    ScreenManager.getInstance().getActivity().addKeyboardListener(keyboardListener);
                    MetadataHelper.showKeyboard(v, false);
                }

            }
        });

        closeSearchButton = (ImageView)touchBar.findViewById(R.id.hot_topic_close_search_button);
        closeSearchButton.setOnTouchListener(this);
        if (!isInEditMode()) {
            closeSearchButton.getDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
        }

    }

    /**
     * An empty term is ignored. Otherwise the list is cleared and a spinner shown, earlier
     * requests tagged "MESSAGE_VIEW" are cancelled so only the newest search answers, and the
     * request is sent.
     */
    private void performSearch() {
        String searchTerm = searchField.getText().toString();

        if (!TextUtils.isEmpty(searchTerm)) {
            // Makes the keyboard-hidden callback shrink the panel rather than restore a previous
            // height.
            state = State.SHRUNK;
            MetadataHelper.hideKeyboard(searchField);
            // Clears the list while the request runs. `populateList` still proceeds because it
            // checks the stored `messages`, not this argument.
            populateList(new ArrayList<Message>());
            spinner.show();
            responseListener = new Response.Listener<ApiResponse<List<Message>>>() {
                @Override
                public void onResponse(final ApiResponse<List<Message>> response) {
                    // On OK the panel animates to height 0. Only when that ends are the results
                    // shown, search is marked closed and the panel expands. NOT_FOUND shows the
                    // empty-search popup instead.
                    if (response.code == ApiResponse.OK) {
                        if (forumMode) {
                            ScreenManager.getInstance
                                    ().trackPath(getContext().getString(R.string.sc_forumsearchresults, response.object.size()));
                        }
                        spinner.hide();
                        startHideAnimation().setAnimationListener(new AnimationEndListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                populateList(response.object);
                                // Cleared before `expand` so that its `!expanded && !searchOpen`
                                // check adds the dimming overlay.
                                searchOpen = false;
                                expand();
                            }
                        });
                    } else if (response.code == ApiResponse.NOT_FOUND) {
                        ScreenManager.getInstance().trackPath(getContext().getString(R.string.sc_forumsearchresults, "0"));
                        showEmptyState(true);
                    }
                }
            };

            errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError volleyError) {
                    volleyError.getMessage();
                    spinner.hide();
                    // A failed request puts back the original dialogs from `bind`.
                    populateList(messages);
                }
            };

            VodafoneApp.getInstance().getNetworkQueues().cancelAll("MESSAGE_VIEW");
            ApiClient.getInstance().searchForum("MESSAGE_VIEW", searchTerm, responseListener, errorListener);

            ScreenManager.getInstance().trackPath(getContext().getString(R.string.sc_forumsearchkey) + searchTerm);
        }
    }

    /**
     * If the last shrink has finished, the popup anchored on the search button appears at once.
     * Otherwise it is deferred to that animation's end, so it is not shown while the panel is
     * still moving.
     */
    private void showEmptyState(boolean back) {
        spinner.hide();
        if (shrinkAnimation != null && shrinkAnimation.isFinished()) {

            container.showPopup(searchButton, MetadataHelper.getBrandString(R.string.support_hottopic_empty_search, R.string.support_hottopic_empty_search_corporate));
        } else {
            shrinkAnimation.addAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    container.showPopup(searchButton, MetadataHelper.getBrandString(R.string.support_hottopic_empty_search, R.string.support_hottopic_empty_search_corporate));
                }
            });
        }
    }

    /**
     * Order matters. `container` is needed by `addSpinner` for its colour; `touchBarColor` and
     * `messages` must be set before `populateList`, which passes the colour to the adapter and
     * does nothing while `messages` is null. `shrink` then animates the panel to 20% height.
     */
    public void bind(MessageResponse response, int touchBarColor, DashboardScreen container) {
        this.messageResponse = response;
        this.messages = response.dialogs;
        this.container = container;
        forumMode = this.container instanceof ForumScreen;

        // Outside forum mode the message is tracked as seen and search is unavailable.
        if (!forumMode) {
            ScreenManager.getInstance().trackPath(":" + messageResponse.trackingCode + ":" + getContext().getString(R.string.sc_message_seen) + ":" + response.title);
            searchButton.setVisibility(View.GONE);
        }

        addSpinner();

        this.touchBarColor = touchBarColor;

        setTouchBarColor(this.touchBarColor);

        populateList(messages);

        shrink();

    }

    /**
     * Centred in this view and placed below the touch bar, so it sits over the list area.
     */
    protected void addSpinner() {
        spinner = new SpinnerView(getContext());
        spinner.setCircleColor(container.getSpinnerColor());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT, -1);
        params.addRule(BELOW, R.id.hot_topic_touchbar);
        addView(spinner, params);
    }

    /**
     * Builds a fresh adapter over the given list on every call and re-attaches the group
     * listeners, which track expand and collapse only in forum mode. It does nothing until `bind`
     * has stored `messages`.
     */
    private void populateList(List<Message> messages) {
        if (this.messages != null && listView != null) {
            adapter = new MessageAdapter(messages, container, touchBarColor);
            listView.setAdapter(adapter);
            listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {

                    if (forumMode) {
                        trackGroupEvent(groupPosition, ":expand");
                    }
                }
            });

            listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    if (forumMode) {
                        trackGroupEvent(groupPosition, ":collapse");
                    }
                }
            });

        }
    }

    /**
     * Looks up the group's title in the current adapter and appends the action. The forum or
     * message resource string is used as a prefix. Nothing is tracked while `collapsing` is set.
     */
    private void trackGroupEvent(int groupPosition, String action) {
        String title = adapter.getMessage(groupPosition).title;
        if (!collapsing) {
            if (forumMode) {
                ScreenManager.getInstance().trackPath(getContext().getString(R.string.sc_forum) + title + action);
            } else {
                ScreenManager.getInstance().trackPath(getContext().getString(R.string.sc_message) + title + action);
            }
        }
    }

    /**
     * Adds a half-transparent black, full-size, clickable view to the container and routes its
     * touches to `onTouch`, so tapping or dragging outside the panel collapses it. `bringToFront`
     * keeps the panel above the overlay. `startShrinkAnimation` and `detach` remove it.
     */
    private void addOverlay() {

        overlay = new View(container.getContext());
        overlay.setBackgroundColor(0x80000000);
        overlay.setClickable(true);
        overlay.setOnTouchListener(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(params);

        container.addView(overlay);

        bringToFront();

    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    private void setTouchBarColor(int color) {
        touchBar.setBackgroundColor(color);
    }

    /**
     * Animates to height 0 only; `state` and the overlay are left as they are.
     */
    public void hide() {
        startHideAnimation();
    }

    public void shrink() {
        startShrinkAnimation();
    }

    public void setListEnabled(boolean enabled) {
        listView.setEnabled(enabled);
    }

    /**
     * Closes every group with `collapsing` set so that no per-group tracking fires, scrolls to the
     * top and shrinks. It then shows `blockView` again, so the next tap there expands the panel.
     */
    public void collapseGroups() {
        if (forumMode) {
            ScreenManager.getInstance().trackPath(getContext().getString(R.string.sc_forum_slidedown));
        }
        final int count = adapter.getGroupCount();
        collapsing = true;
        for (int i = 0; i < count; i++) {
            listView.collapseGroup(i);
        }
        collapsing = false;
        listView.setSelectionAfterHeaderView();
        startShrinkAnimation();
        blockView.setVisibility(VISIBLE);
    }

    /**
     * Opening shows the field and requests focus, which through the focus listener shows the
     * keyboard. Closing restores the original list and hides the spinner. If the keyboard is still
     * up, the shrink is left to `keyboardListener` once the keyboard hides; otherwise the panel
     * shrinks at once and the listener is unregistered.
     */
    protected void setSearchMode(boolean searchMode) {

        searchOpen = searchMode;

        searchField.setVisibility(searchMode ? VISIBLE : GONE);

        if (searchMode) {
            searchField.requestFocus();
        } else {
            if (ScreenManager.getInstance().getActivity().isKeyboardVisible()) {
                // Shrink once the keyboard has been hidden
                MetadataHelper.hideKeyboard(searchField);
                // Makes `keyboardListener` unregister itself after handling the coming hide event.
                this.searchMode = true;
                state = State.SHRUNK;
            } else {
                startShrinkAnimation();
                ScreenManager.getInstance().getActivity().removeKeyboardListener(keyboardListener);
            }
            populateList(messages);
            spinner.hide();
        }
        titleView.setVisibility(searchMode ? GONE : VISIBLE);
        closeSearchButton.setVisibility(searchMode ? VISIBLE : GONE);


    }

    public void setSearchButtonVisible(boolean visible) {
        if (visible) {
            searchButton.setVisibility(VISIBLE);
        } else {

            searchButton.setVisibility(GONE);
        }
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * Removes both the overlay and this view from the container.
     */
    public void detach() {
        container.removeView(overlay);
        container.removeView(this);
    }

    /**
     * Registered when the search field gains focus. When the keyboard shows, the panel shrinks to
     * just the touch bar's height, and full alpha is restored after the next layout. When the
     * keyboard hides, the panel returns to the height that `state` records.
     */
    private KeyboardListener keyboardListener = new KeyboardListener() {
        @Override
        public void onKeyboardVisibilityChanged(boolean show) {
            if (searchMode) {
                ScreenManager.getInstance().getActivity().removeKeyboardListener(keyboardListener);
                searchMode = false;
            }

            if (show) {
                hotTopicsHolder.getLayoutParams().height = (int)(touchBar.getHeight());
                expanded = false;
                hotTopicsHolder.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                            int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // A one-shot listener: it removes itself, so alpha is reset only after
                        // this layout.
                        hotTopicsHolder.removeOnLayoutChangeListener(this);
                        setAlphas(1.0f);
                    }
                });
                hotTopicsHolder.requestLayout();

            } else {
                switch (state) {

                    case EXPANDED:
                        expand();
                        break;
                    case SHRUNK:
                        startShrinkAnimation();
                        break;
                    case GONE:
                        startHideAnimation();
                        break;
                }
            }
        }
    };

    /**
     * Applies one alpha to the bar, the holder and all of their controls together. `0.01f` is used
     * while the keyboard opens and `1.0f` afterwards.
     */
    protected void setAlphas(float alpha) {
        touchBar.setAlpha(alpha);
        hotTopicsHolder.setAlpha(alpha);
        searchField.setAlpha(alpha);
        searchButton.setAlpha(alpha);
        closeSearchButton.setAlpha(alpha);
        titleView.setAlpha(alpha);
    }

    /**
     * Raw screen coordinates captured on ACTION_DOWN and compared on ACTION_UP to tell a tap from
     * a drag.
     */
    private float downX;

    private float downY;

    /**
     * Largest movement, in pixels, that still counts as a tap.
     */
    private final int touchSlop;

    /**
     * Every ACTION_DOWN notifies the container. The search and close buttons react only to
     * ACTION_DOWN. For other views, container touches are disabled first and re-enabled by
     * `expand`, a shrink or the fallback branch at the end.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = true;
        if (touchEnabled) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                container.onUserTouch();

            }
            if (v == searchButton) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // First press opens the search field. Once it is open, a collapsed panel runs
                    // the search, and an expanded one refocuses the field or brings the keyboard
                    // back.
                    if (!searchOpen) {
                        setSearchMode(true);
                    } else {
                        if (!expanded) {
                            performSearch();
                        } else {

                            if (!searchField.hasFocus()) {
                                searchField.requestFocus();
                            } else {
                                MetadataHelper.showKeyboard(searchField, false);
                            }

                        }
                    }

                }
            }
            else if (v == closeSearchButton) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setSearchMode(false);
                }
            } else {

                // Keeps the container's other views from reacting while this gesture is under way.
                container.setAllTouchEnabled(false);
                // Distance from the touch point to the bottom of the container, in screen coordinates
                final int dragHeight = (int)((container.getHeight() + SessionManager.getInstance().getTopOffset())) - (int)event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (v == touchBar) {
                            // The holder's height follows the finger plus half the bar's height.
                            // For example, with the container 1600 high, a top offset of 80 and
                            // rawY 1200, dragHeight is 480; with a 100 px bar the height becomes
                            // 530.
                            hotTopicsHolder.getLayoutParams().height = dragHeight
                                    + (int)(touchBar.getHeight() * 0.5);
                            hotTopicsHolder.requestLayout();
                        } else {
                            // Moves on other views are not consumed, so the list can still scroll.
                            consumed = false;
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // When expanded, only the touch bar records a down point. Touches on other
                        // views pass through to them.
                        if (!expanded || v == touchBar) {
                            downX = event.getRawX();
                            downY = event.getRawY();
                        } else {
                            consumed = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        // A positive deltaY means the finger moved up.
                        float deltaX = downX - event.getRawX();
                        float deltaY = downY - event.getRawY();

                        float touchMovedDistance = (float)Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));

                        // A tap is shorter than the tap timeout and moved less than `touchSlop`.
                        // For example, 3 px sideways and 4 px up gives a distance of 5.
                        if ((event.getEventTime() - event.getDownTime()) < ViewConfiguration.getTapTimeout() && touchMovedDistance < touchSlop) {

                            // Tapping the block view or the collapsed bar expands the panel and
                            // hides the block view until `collapseGroups` shows it again.
                            if (v == blockView || (v == touchBar && !expanded)) {
                                expand();
                                blockView.setVisibility(GONE);
                            } else if (v == touchBar && expanded && !searchOpen) {
                                collapseGroups();
                            } else if (v == overlay && !searchOpen) {
                                collapseGroups();
                            }

                        } else {

                            // A drag on the bar of more than 50 px up expands the panel, and more
                            // than 50 px down collapses it unless search is open. Anything
                            // smaller, such as deltaY 30, snaps back to the current height.
                            if (v == touchBar) {

                                if (deltaY > 50) {
                                    expand();
                                } else if (deltaY < -50 && !searchOpen) {
                                    collapseGroups();
                                } else {
                                    if (expanded) {
                                        expand();
                                    } else {
                                        startShrinkAnimation();
                                    }
                                    consumed = false;
                                }
                            } else if (v == overlay) {
                                if (!searchOpen) {
                                    collapseGroups();
                                }
                                consumed = false;
                            } else {
                                // No animation call runs on this path, so container touches are
                                // re-enabled here.
                                container.setAllTouchEnabled(true);
                                consumed = false;
                            }
                        }

                        break;
                    default:
                        consumed = false;
                        break;
                }
            }

        } else {
            consumed = false;
        }

        return consumed;

    }

    /**
     * Animates to 20% of the container's height over 800 ms; a 1500 px container gives 300. The
     * overlay is removed and the animation is kept for `showEmptyState`.
     */
    private HeightAnimation startShrinkAnimation() {
        container.removeView(overlay);
        animation = shrinkAnimation = new HeightAnimation(((int)(container.getHeight() * 0.2)));
        shrinkAnimation.setDuration(800);
        shrinkAnimation.setInterpolator(new DecelerateInterpolator());
        hotTopicsHolder.startAnimation(shrinkAnimation);
        expanded = false;
        state = State.SHRUNK;
        container.setAllTouchEnabled(true);
        return shrinkAnimation;
    }

    /**
     * Marks every dialog seen. Outside forum mode it also tracks the slide-up, stores the first
     * message's `lastUpdated`, which needs a non-empty list, and opens every group. The overlay is
     * added only when coming from a collapsed state with search closed, so it is never added
     * twice.
     */
    private void expand() {
        for (Message dialog : messages) {
            SessionManager.getInstance().markMessageSeen(dialog.id);
        }
        if (forumMode) {
            ScreenManager.getInstance().trackPath(getContext().getString(R.string.sc_forum_slideup));
        } else {

            ScreenManager.getInstance().trackPath
                    (":" + messageResponse.trackingCode + ":" + getContext().getString(R.string.sc_message_slideup) + ":" + titleView.getText()
                            .toString());
            SessionManager.getInstance().setLastMessageUpdate(messages.get(0).lastUpdated);
            final int count = adapter.getGroupCount();
            for (int i = 0; i < count; i++) {
                listView.expandGroup(i);
            }
        }
        if (!expanded && !searchOpen) {
            addOverlay();
        }
        // 85% of the container's height; 1500 px gives 1275.
        animation = new HeightAnimation((int)(container.getHeight() * 0.85));
        animation.setDuration(800);
        animation.setInterpolator(new DecelerateInterpolator());
        hotTopicsHolder.startAnimation(animation);
        expanded = true;
        state = State.EXPANDED;
        container.setAllTouchEnabled(true);
    }

    /**
     * Animates to 0 over 400 ms and returns the animation so callers can act when it ends.
     */
    private HeightAnimation startHideAnimation() {
        animation = new HeightAnimation(0);
        animation.setDuration(400);
        animation.setInterpolator(new DecelerateInterpolator());
        expanded = false;
        hotTopicsHolder.startAnimation(animation);
        return animation;
    }

    /**
     * Animates the height of the hot topics holder from its current height to a target height.
     */
    private class HeightAnimation extends ListenableAnimation {

        /**
         * Captured in `initialize` from the holder's height at that moment, so an animation starts
         * wherever a drag or an earlier animation left the holder.
         */
        private int startHeight;

        private int endHeight;

        private int targetHeight;

        /**
         * Set by the end listener added in the constructor; read through `isFinished`.
         */
        private boolean finished;

        public HeightAnimation(int targetHeight) {
            this.targetHeight = targetHeight;
            addAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    finished = true;
                }
            });
        }

        public boolean isFinished() {
            return finished;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            endHeight = targetHeight;
            startHeight = height;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // Linear blend of the two heights by interpolated time. From 300 to 1275 at 0.5 this
            // gives 300 + (int) 487.5 = 787.
            final int newHeight = startHeight + (int)((endHeight - startHeight) * interpolatedTime);

            hotTopicsHolder.getLayoutParams().height = newHeight;
            hotTopicsHolder.requestLayout();
        }

        /**
         * Returning true tells the framework that the animation changes the view's size.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

}
