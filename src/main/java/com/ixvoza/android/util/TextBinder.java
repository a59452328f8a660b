package com.ixvoza.android.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.valraro.tfutils.utils.TextViewUtils;

/**
 * Binds server text to a TextView as HTML (TextViewUtils.setHtmlText). With hideWhenEmpty a null
 * or empty text hides the view; otherwise an empty text leaves the view as it is.
 */
public final class TextBinder {

    private TextBinder() {
    }

    public static void setText(TextView view, String text) {
        setText(view, text, false);
    }

    public static void setText(TextView view, String text, boolean hideWhenEmpty) {
        TextViewUtils.setHtmlText(view, text, hideWhenEmpty);
    }

    public static void bind(TextView view, String text) {
        setText(view, text, false);
    }

    public static void bind(TextView view, String text, boolean hideWhenEmpty) {
        setText(view, text, hideWhenEmpty);
    }

    public static void bindText(TextView view, String text) {
        setText(view, text, false);
    }

    /**
     * With html false the text is shown as it is, tags included.
     */
    public static void bindText(TextView view, String text, boolean hideWhenEmpty, boolean html) {
        if (html) {
            setText(view, text, hideWhenEmpty);
        } else if (text != null && !text.isEmpty()) {
            view.setText(text);
        } else if (hideWhenEmpty) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * As bindText, but a tap on a link hands its URL to the callback instead of opening it.
     */
    public static void bindLinkedText(TextView view, String text, boolean hideWhenEmpty, boolean html,
            final StringCallback callback) {
        bindText(view, text, hideWhenEmpty, html);
        Spannable spannable = new SpannableString(view.getText());
        for (final URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    callback.onValue(span.getURL());
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
    }
}
