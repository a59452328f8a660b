/*
 * Renders a chat message given as HTML markup and makes its links open in the app's own web
 * screen. setText parses the markup with Html.fromHtml, pairs each resulting URLSpan with an href
 * taken from the raw string, and has replaceUrlSpan swap each URLSpan for a ClickableSpan that
 * starts WebActivity. onMeasure then narrows the measured width to fit the text, and the
 * requestLayout at the end of setText makes that measurement run again for new text.
 */
package com.ixvoza.android.ui.views;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.ui.web.WebActivity;
import com.ixvoza.android.util.ColorUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatbotTextView extends FontTextView {

    public ChatbotTextView(Context context) {
        this(context, null);
    }

    public ChatbotTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatbotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Shrink the measured width to the widest laid-out line
        final Layout layout = getLayout();
        if (null != layout) {
            final int w = (int) Math.ceil(getMaxLineWidth(layout))
                    + getCompoundPaddingLeft() + getCompoundPaddingRight();

            setMeasuredDimension(w, getMeasuredHeight());
        }

    }


    private float getMaxLineWidth(final Layout layout) {
        float max_width = 0.0f;
        final int lines = layout.getLineCount();
        for (int i = 0; i < lines; i++) {
            final float line_width = layout.getLineWidth(i);
            if (line_width > max_width) {
                max_width = line_width;
            }
        }

        return max_width;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        CharSequence input;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The text is read with toString(), so it must be non-null, and any spans it already
            // carries are dropped before parsing.
            input = Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            input = Html.fromHtml(text.toString());
        }

        SpannableStringBuilder spanned = new SpannableStringBuilder(input);

        URLSpan[] urlSpans = spanned.getSpans(0, input.length(), URLSpan.class);

        // Each link takes the next href of the raw markup, in document order
        Pattern pattern = Pattern.compile("href=\"(.*?)\"");
        // Example: for <a href="a">x</a> and <a href="b">y</a>, the first find gives "a" for x and
        // the second gives "b" for y. Only double-quoted href attributes match; once the matches
        // run out, the remaining links get a null url.
        Matcher matches = pattern.matcher(text);
        for (URLSpan span : urlSpans) {
            String url = null;
            if (matches.find()) {
                url = matches.group(1);
            }

            replaceUrlSpan(spanned, span, url);
        }

        super.setText(spanned, type);
        // Without a LinkMovementMethod, touches would not reach the ClickableSpans.
        setMovementMethod(LinkMovementMethod.getInstance());
        requestLayout();
    }

    protected void replaceUrlSpan(SpannableStringBuilder builder, URLSpan span, final String url) {
        // Start, end and flags are read before removeSpan, because a detached span no longer
        // reports a position.
        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        int flags = builder.getSpanFlags(span);
        ClickableSpan callback = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The gradient is fetched at click time, so the web screen uses what ColorUtils
                // returns then, not when the text was set.
                VFGradient gradient = ColorUtils.getGradient();
                getContext().startActivity(WebActivity.createIntentWithHeader(getContext(), url, "", gradient, false));
            }
        };

        builder.setSpan(callback, start, end, flags);
        builder.removeSpan(span);
    }

}
