/*
 * Collects a six-digit PIN into a row of six PinItem cells. Hardware keys arrive through the key
 * listener, and the soft keyboard arrives through PinInputConnection, which turns delete and
 * editor-action requests into key events. The listener sends DEL to deleteLast and digit keys to
 * appendDigit, so pinBuilder's length always equals the number of filled cells. After the sixth
 * digit reaches a listener, completed blocks all keys until clear() resets it.
 */
package com.ixvoza.android.ui.views.pin;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.ixvoza.android.R;

import java.util.ArrayList;
import java.util.List;

public class PinContainer extends LinearLayout implements View.OnTouchListener {

    /**
     * Digits typed so far; its length is also the index of the next empty cell.
     */
    private StringBuilder pinBuilder;
    private List<PinItem> pinItems;
    /**
     * Set only when the sixth digit is delivered to a non-null listener, and cleared only by
     * clear().
     */
    private boolean completed;
    public PinListener listener;


    public PinContainer(Context context) {
        this(context, null);
    }

    public PinContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PinContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setListener(PinListener listener) {
        this.listener = listener;
    }

    private void init() {
        removeAllViews();

        int pinSize = 6;
        pinItems = new ArrayList<>();
        for (int i = 0; i < pinSize; i++) {
            // Inflated without attaching so that inflate returns the PinItem itself, which is what
            // makes the cast valid; it is then added by hand.
            PinItem item = (PinItem) LayoutInflater.from(getContext()).inflate(R.layout.pin_container_item, this, false);
            // Every cell forwards its touches to onTouch, so tapping any cell toggles the
            // keyboard.
            item.setOnTouchListener(this);
            addView(item);
            pinItems.add(item);
        }
        // Lets the container take focus on touch, so it receives key events and can open an input
        // connection.
        setFocusableInTouchMode(true);
        pinBuilder = new StringBuilder();
        setupKeyListener();
    }

    private void setupKeyListener() {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so each press counts once; while completed, every key
                // falls through.
                if (event.getAction() == KeyEvent.ACTION_DOWN && !completed) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        deleteLast();
                        return true;
                    } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                        // For a digit key the Unicode char is the digit itself; for example,
                        // KEYCODE_7 yields '7'.
                        char c = (char) event.getUnicodeChar();
                        appendDigit(c);
                        return true;
                    }
                }
                // Unhandled keys return false, so the system still processes them.
                return false;
            }
        });
    }

    /**
     * Does nothing on an empty PIN; for "123", pos is 2, the third cell is cleared and the builder
     * becomes "12".
     */
    private void deleteLast() {
        if (pinBuilder.length() > 0) {
            int pos = pinBuilder.length() - 1;
            pinItems.get(pos).clear();
            pinBuilder.delete(pos, pinBuilder.length());
        }
    }

    private void appendDigit(char c) {
        int pos = pinBuilder.length();
        // Digits beyond six are ignored; the sixth digit lands at pos 5 and makes the length 6.
        if (pos < 6) {
            PinItem item = pinItems.get(pos);
            item.setDigit(String.valueOf(c));
            pinBuilder.append(c);
            if (pinBuilder.length() == 6 && listener != null) {
                completed = true;
                listener.onPinComplete(pinBuilder.toString());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the container itself act like touches on a cell.
        return onTouch(this, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks the IME for a numeric keyboard.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        return new PinInputConnection(this, false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_UP; returning true for every event keeps the gesture coming here so
        // the UP is seen.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        return true;
    }

    /**
     * Empties the builder at once while the cells animate out from the right end: with six cells
     * the delays are 0, 50, … 250 ms.
     */
    public void clear() {
        if (pinBuilder.length() > 0) {
            pinBuilder.setLength(0);
            int delay = 0;
            for (int i = pinItems.size() - 1; i >= 0; i--) {
                pinItems.get(i).hideWithDelay(delay);
                delay += 50;
            }
        }
        completed = false;
    }

    private class PinInputConnection extends BaseInputConnection {

        PinInputConnection(View targetView, boolean fullEditor) {
            super(targetView, fullEditor);
        }

        @Override
        public boolean performEditorAction(int editorAction) {
            // Forwarded as ENTER key-down, which onKey does not handle.
            sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            return super.performEditorAction(editorAction);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Each delete request becomes a single DEL key whatever the lengths, so onKey removes
            // exactly one digit.
            sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public interface PinListener {
        void onPinComplete(String pin);
    }
}
