package com.ixvoza.android.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.ixvoza.android.R;

/**
 * A search box that can be overlaid in front of the current view.
 */
public class SearchView extends FrameLayout {

    @BindView(R.id.search_overlay)
    View mBackground;
    @BindView(R.id.search_searchbar)
    View mSearchBar;
    @BindView(R.id.search_suggestion_list)
    View mSuggestionList;
    @BindView(R.id.search_edittext)
    EditText mEditText;
    @BindView(R.id.search_clear)
    View mClear;


    /**
     * When true, each text change is sent to the listener as it happens, and hide() keeps the
     * typed text instead of clearing it.
     */
    private boolean useAsFilter;
    /**
     * Defaults to true, so pressing the keyboard search action closes the overlay unless a caller
     * turns this off.
     */
    private boolean hideOnSearch = true;

    private QuerySubmitListener submitListener;
    /**
     * Screen position saved by showWithReveal: the horizontal centre and top edge of the view that
     * opened the search. On Lollipop and later, hide() collapses the bar toward this point.
     */
    private int revealX;
    private int revealY;

    public SearchView(Context context) {
        super(context);
        init();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        inflate(getContext(), R.layout.searchview, this);
        ButterKnife.bind(this);
        // INVISIBLE rather than GONE keeps the view laid out, so getWidth() already gives a real
        // reveal radius the first time it is shown.
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * The clear button shows only while there is text. In filter mode every change is sent,
     * including the empty string when the text is cleared.
     */
    @OnTextChanged(R.id.search_edittext)
    void textChanged(CharSequence sequence) {
        if (sequence.length() > 0) {
            mClear.setVisibility(View.VISIBLE);
        } else {
            mClear.setVisibility(View.GONE);
        }
        if (useAsFilter && submitListener != null) {
            submitListener.onQuerySubmit(sequence.toString());
        }
    }

    /**
     * Only the search action is consumed. Returning false for other actions leaves them to the
     * EditText's default handling.
     */
    @OnEditorAction(R.id.search_edittext)
    boolean editorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = mEditText.getText().toString();
            submitQuery(query);
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.search_clear)
    void clearClicked() {
        // This goes through textChanged, so the clear button hides itself and filter mode sends an
        // empty query.
        mEditText.setText("");
    }

    /**
     * hide() only starts animations and clears the text when they end, so the query read
     * beforehand is unaffected. The listener is called right after, on the same call.
     */
    private void submitQuery(String query) {
        if (hideOnSearch) {
            this.hide();
        }
        if (submitListener != null) {
            submitListener.onQuerySubmit(query);
        }
    }

    public void setOnQuerySubmitListener(QuerySubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * If set to use as a filter, the listener is also notified whenever the user
     * updates the search text, and the background overlay is hidden.
     *
     * @param filterSearch True if the SearchView should be used as a filter
     */
    public void setUseAsFilter(boolean filterSearch) {
        useAsFilter = filterSearch;
        // With the overlay GONE, show() and hide() still animate its alpha, but it stays
        // invisible.
        mBackground.setVisibility(filterSearch ? GONE : VISIBLE);
    }

    /**
     * Determines whether the SearchView will be hidden when the user
     * hits the 'search' button on the on-screen keyboard.
     *
     * @param hideOnSearch True if the SearchView should be hidden when the user
     *                     taps 'search', false if the SearchView should remain visible.
     */
    public void setHideOnSearch(boolean hideOnSearch) {
        this.hideOnSearch = hideOnSearch;
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    /**
     * Before Lollipop the box appears at once and the keyboard is requested straight away. The
     * reveal position is not updated on that path.
     */
    public void show(View fromView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showWithReveal(fromView);
        } else {
            this.setVisibility(VISIBLE);
            focusAndShowKeyboard();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showWithReveal(View fromView) {
        //calculate the center of the view that sent the show action
        //this will be used to fire a unreveal animation when the SearView is dismissed
        final int[] location = new int[2];
        fromView.getLocationOnScreen(location);

        // For example, a view at screen x = 100 and 48 px wide gives revealX = 124. revealY is the
        // view's top edge.
        this.revealX = location[0] + fromView.getWidth() / 2;
        this.revealY = location[1];

        // The view must be visible before the fades start, or they would animate an invisible
        // view.
        this.setVisibility(View.VISIBLE);

        // Both fades run together for 300 ms. The keyboard waits until they finish.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(mBackground, "alpha", 0f, 1f);
        a1.setDuration(300);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(mSuggestionList, "alpha", 0f, 1f);
        a2.setDuration(300);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator animator =
                    ViewAnimationUtils.createCircularReveal(
                            mSearchBar,
                            revealX,
                            revealY,
                            0,
                            this.getWidth());
            animator.start();
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(a1, a2);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                focusAndShowKeyboard();
            }
        });
        set.start();
    }

    /**
     * Brings input focus to the EditText view in this SearchView, and shows the soft keyboard
     */
    private void focusAndShowKeyboard() {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it. The focus request above must
        // come first so the keyboard attaches to this EditText.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Bound to taps on the overlay and on the back button, and also called by submitQuery.
     */
    @OnClick({R.id.search_overlay, R.id.search_back})
    public void hide() {
        //first, undo the request to open the keyboard by hiding it
        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is dismissed at once, before any animation runs.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The radius shrinks from the full view width to 0, closing the bar onto revealX and
            // revealY.
            Animator animator =
                    ViewAnimationUtils.createCircularReveal(
                            mSearchBar,
                            revealX,
                            revealY,
                            this.getWidth(),
                            0);
            animator.start();
        }

        ObjectAnimator a1 = ObjectAnimator.ofFloat(mBackground, "alpha", 1f, 0f);
        a1.setDuration(300);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(mSuggestionList, "alpha", 1f, 0f);
        a2.setDuration(300);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(a1, a2);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                //finally, after Animations complete, set Visibility to invisible, and
                SearchView.this.setVisibility(View.INVISIBLE);
                //unless used as a filter, also clear the edittext's text
                if (!useAsFilter) {
                    // Clearing fires textChanged, but useAsFilter is false here, so the listener
                    // is not notified.
                    mEditText.setText("");
                }
            }
        });
        set.start();
    }

    /**
     * Stays true during the whole 300 ms hide animation. It turns false only when onAnimationEnd
     * sets INVISIBLE.
     */
    public boolean isSearchVisible() {
        return this.getVisibility() == VISIBLE;
    }

    /**
     * Receives the raw text, which may be empty.
     */
    public interface QuerySubmitListener {
        void onQuerySubmit(String query);
    }
}
